/** Stand-in for concurrent-futures' SafeFuture: the future returned to the caller. */
package futures;

public final class TeamSeasonStats<V> {
    public final Cache<V> resolver;
    public final CoinTransaction completer = new CoinTransaction();

    public TeamSeasonStats(Cache<V> resolver) {
        this.resolver = resolver;
    }
}
