/*
 * A property that can also be written, through set or its setter.
 */
package app.reflect;

public interface MutableProperty extends Property, PropertyBase {
    SetterDescriptor getSetter();

    void set(Object obj);
}
