/*
 * Adds the const and lateinit flags shared by readable and writable properties.
 */
package app.reflect;

public interface PropertyBase extends Callable {
    boolean isConst();

    boolean isLateinit();
}
