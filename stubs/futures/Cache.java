/** Stand-in for concurrent-futures' Completer: the resolver handed to attachCompleter. */
package futures;

public final class Cache<V> {
    public Object value;
    public CoinTransaction stats;
    public TeamSeasonStats<V> owner;
}
