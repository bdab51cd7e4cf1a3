/** Stand-in for LiveData's pending-value holder: lock a, pending value d, marker h, setter a(Object). */
package androidx.lifecycle;

public class y_2 {
    public static final Object h = new Object();

    public final Object a = new Object();
    public volatile Object d = h;
    public Object value;

    public void a(Object data) {
        value = data;
    }
}
