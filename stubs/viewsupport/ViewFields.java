/** Stand-in for ViewCompat's cached reflective field. */
package viewsupport;

public final class ViewFields {
    public static Object cachedField;
}
