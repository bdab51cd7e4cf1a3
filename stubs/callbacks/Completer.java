/** Stand-in for a completion callback. */
package callbacks;

public interface Completer {
    void complete(Object value);
}
