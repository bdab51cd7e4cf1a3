/** Stand-in for androidx.lifecycle's ProcessLifecycleOwner: its Lifecycle keeps the observers added and dispatches no event. */
package androidx.lifecycle;

import java.util.ArrayList;

public class ProcessLifecycleOwner implements LifecycleOwner {

    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();

    public static LifecycleOwner get() {
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Records observers; no event is ever sent to them. */
    public static final class ProcessLifecycle extends Lifecycle {

        public final ArrayList<LifecycleObserver> observers = new ArrayList<LifecycleObserver>();
        public State state = State.INITIALIZED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    }
}
