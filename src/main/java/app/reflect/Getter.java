package app.reflect;

import kotlin.jvm.functions.Function0;

/**
 * A function that is also a Function0; it adds no members.
 */
public interface Getter extends FunctionBase, Function0 {
}
