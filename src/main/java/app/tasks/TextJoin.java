package app.tasks;

import android.widget.TextView;

/** String joins the app calls for where-clauses, paths and labels. */
public final class TextJoin {

    /** Returns prefix followed by n, e.g. "_id=" + 5. */
    public static String prefixed(int n, String prefix) {
        return prefix + n;
    }

    /** Returns a followed by b. */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** Appends a and b to sb and returns its text. */
    public static String append(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Sets view to the text of sb with n and suffix appended. */
    public static void setText(StringBuilder sb, int n, String suffix, TextView view) {
        view.setText(sb.append(n).append(suffix).toString());
    }
}
