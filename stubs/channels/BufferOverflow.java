/** Stand-in for kotlinx.coroutines' BufferOverflow. */
package channels;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST
}
