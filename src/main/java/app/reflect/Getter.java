package app.reflect;

import meta.Annotated;

/**
 * A function that is also Annotated; it adds no members.
 */
public interface Getter extends FunctionBase, Annotated {
}
