/** Stand-in for a kotlin.reflect marker interface (no member is called). */
package meta;

public interface Named {
}
