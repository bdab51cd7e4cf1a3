/** Stand-in for concurrent-futures' Resolver interface: attaches the completer, returns a debug tag. */
package futures;

public interface ListItem {
    Object attachCompleter(Cache<?> completer) throws Exception;
}
