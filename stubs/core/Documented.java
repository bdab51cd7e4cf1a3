/** Stand-in for a kotlin.reflect marker interface (no member is called). */
package core;

public interface Documented {
}
