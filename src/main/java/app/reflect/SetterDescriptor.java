package app.reflect;

import meta.Named;

/**
 * Adds no members beyond those of Descriptor and Named.
 */
public interface SetterDescriptor extends Descriptor, Named {
}
