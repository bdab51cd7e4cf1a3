/** Stand-in for Room's InvalidationTracker.ObserverWrapper. */
package tracking;

public final class ObserverWrapper {
}
