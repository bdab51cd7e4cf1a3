/** Stand-in for kotlinx.coroutines' ConflatedBufferedChannel: a buffered channel with an overflow policy. */
package channels;

public class ConflatedBufferedChannel<E> extends BufferedChannel<E> {
    public final BufferOverflow onBufferOverflow;

    public ConflatedBufferedChannel(int capacity, BufferOverflow onBufferOverflow, Object onUndeliveredElement) {
        super(capacity, onUndeliveredElement);
        this.onBufferOverflow = onBufferOverflow;
    }
}
