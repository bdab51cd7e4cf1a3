/** Stand-in for concurrent-futures' Resolver interface: attaches the completer, returns a debug tag. */
package futures;

public interface CompleterResolver {
    Object attachCompleter(Completer<?> completer) throws Exception;
}
