/*
 * A readable property with a value, a delegate and a getter, callable with no arguments.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface Property extends PropertyBase, Function0 {
    Object get();

    Object getDelegate();

    Getter getGetter();
}
