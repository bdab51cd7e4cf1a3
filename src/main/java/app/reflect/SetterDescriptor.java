package app.reflect;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KMutableProperty;

/**
 * Adds no members beyond those of KMutableProperty.Setter and Function1.
 */
public interface SetterDescriptor extends KMutableProperty.Setter, Function1 {
}
