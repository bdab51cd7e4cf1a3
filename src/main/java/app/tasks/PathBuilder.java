package app.tasks;

/**
 * Joins a number into text: paths such as "suits/12.png", titles such as "5 - Name" and
 * where-clauses.
 */
public final class PathBuilder {

    /** Returns prefix, i and suffix joined, e.g. "players like '%ID" + 3 + "%'". */
    public static String format(int i, String prefix, String suffix) {
        return prefix + i + suffix;
    }

    /** Appends i and suffix to sb and returns its text. */
    public static String buildPath(StringBuilder sb, int i, String suffix) {
        return sb.append(i).append(suffix).toString();
    }

    /** Appends i and suffix to sb and returns its text. */
    public static String appendPrefix(StringBuilder sb, int i, String suffix) {
        return sb.append(i).append(suffix).toString();
    }
}
