/*
 * Adds function modifier flags to Callable and makes each descriptor a Kotlin Function.
 */
package app.reflect;

import kotlin.Function;

public interface FunctionDescriptor extends Callable, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
