/** Stand-in for a queued analytics request: its JSON payload. */
package batching;

public class QueuedRequest {
    public Object payload;
}
