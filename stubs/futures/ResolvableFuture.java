/** Stand-in for concurrent-futures' ResolvableFuture, completed once. */
package futures;

public final class ResolvableFuture {
    public Object value;
    public Throwable exception;
    public boolean done;

    /**
     * Runs no listeners, unlike concurrent-futures.
     */
    public synchronized boolean setException(Throwable t) {
        if (done) {
            return false;
        }
        exception = t;
        done = true;
        return true;
    }
}
