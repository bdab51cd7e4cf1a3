/** Stand-in for a future's resolver. */
package futures;

public interface Resolver {
    void resolve(Object value);
}
