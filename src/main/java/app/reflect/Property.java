package app.reflect;

import meta.Annotated;

/**
 * Read side of a property; MutableProperty extends it with a setter.
 */
public interface Property extends PropertyBase, Annotated {
    Object get();

    Object getDelegate();

    Getter getGetter();
}
