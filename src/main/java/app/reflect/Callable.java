/*
 * Declares a reflective callable: its type parameters, parameters, return type, visibility and
 * modifier flags, invoked with positional arguments through call or with a map through callBy.
 */
package app.reflect;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;

public interface Callable extends KAnnotatedElement {
    List getTypeParameters();

    List getParameters();

    KType getReturnType();

    KVisibility getVisibility();

    Object call(Object... objArr);

    Object callBy(Map map);

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
