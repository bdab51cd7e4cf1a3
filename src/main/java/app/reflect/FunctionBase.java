/*
 * Joins FunctionDescriptor members under one name and declares nothing more.
 */
package app.reflect;

public interface FunctionBase extends FunctionDescriptor {
}
