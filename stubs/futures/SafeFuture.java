/** Stand-in for concurrent-futures' SafeFuture: the future returned to the caller. */
package futures;

public final class SafeFuture<V> {
    public final Completer<V> completer;
    public final ResolvableFuture delegate = new ResolvableFuture();

    public SafeFuture(Completer<V> completer) {
        this.completer = completer;
    }
}
