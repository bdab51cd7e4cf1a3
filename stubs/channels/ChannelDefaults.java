/** Stand-in for kotlinx.coroutines' Channel constants. */
package channels;

public final class ChannelDefaults {
    public static final int CHANNEL_DEFAULT_CAPACITY = 64;
}
