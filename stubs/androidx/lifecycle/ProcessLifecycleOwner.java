/** Stand-in for androidx.lifecycle's ProcessLifecycleOwner: its Lifecycle dispatches no event. */
package androidx.lifecycle;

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

    /** No event is ever sent to its observers. */
    public static final class ProcessLifecycle extends Lifecycle {

        public State state = State.INITIALIZED;

        /**
         * Unlike the real Lifecycle, this stub drops observers, so they never get an event.
         */
        @Override
        public void addObserver(LifecycleObserver observer) {
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    }
}
