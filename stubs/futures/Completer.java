/** Stand-in for concurrent-futures' Completer: the completer handed to attachCompleter. */
package futures;

public final class Completer<V> {
    public Object tag;
    public ResolvableFuture cancellationFuture;
    public SafeFuture<V> future;
}
