/** Stand-in for kotlinx.coroutines' BufferedChannel: its capacity and undelivered-element callback. */
package channels;

public class BufferedChannel<E> {
    public final int capacity;
    public final Object onUndeliveredElement;

    public BufferedChannel(int capacity, Object onUndeliveredElement) {
        this.capacity = capacity;
        this.onUndeliveredElement = onUndeliveredElement;
    }
}
