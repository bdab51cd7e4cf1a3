/** Stand-in for LiveData's pending-value holder: its lock, pending value, not-set marker and setter. */
package androidx.lifecycle;

public class LiveData {
    public static final Object NOT_SET = new Object();

    public final Object dataLock = new Object();
    public volatile Object pendingData = NOT_SET;
    public Object data;

    public void setValue(Object value) {
        data = value;
    }
}
