/** Stand-in for a kotlin.reflect marker interface (no member is called). */
package app.reflect;

public interface Descriptor {
}
