package app.reflect;

import core.Documented;

public interface FunctionDescriptor extends Callable, Documented {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    /**
     * Redeclared from Callable with the same contract.
     */
    @Override
    boolean isSuspend();
}
