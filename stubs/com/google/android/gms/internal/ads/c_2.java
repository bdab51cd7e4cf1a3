/** Stand-in for the outlined string helpers of Google Mobile Ads' c_2: string joins the app calls for where-clauses, paths and labels. */
package com.google.android.gms.internal.ads;

import android.widget.TextView;

public final class c_2 {

    /** Returns prefix followed by n, e.g. "_id=" + 5. */
    public static String d(int n, String prefix) {
        return prefix + n;
    }

    /** Returns a followed by b. */
    public static String g(String a, String b) {
        return a + b;
    }

    /** Appends a and b to sb and returns its text. */
    public static String i(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Sets view to the text of sb with n and suffix appended. */
    public static void s(StringBuilder sb, int n, String suffix, TextView view) {
        view.setText(sb.append(n).append(suffix).toString());
    }
}
