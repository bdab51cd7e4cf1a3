/*
 * Builds a Typeface from one font family by calling Typeface's hidden static
 * createFromFamiliesWithDefault through reflection. obtainCreateFromFamiliesWithDefaultMethod
 * looks up that method and makes it accessible. createFromFamiliesWithDefault wraps the family in
 * a one-element array of the inherited fontFamily class before invoking it, so fontFamily and the
 * looked-up method must be set first.
 */
package typeface;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final public class ReflectiveTypefaceFactory extends TypefaceCompatApi26{

    // Creates a typeface from a single font family through the hidden createFromFamiliesWithDefault method.
    @Override
    public final Typeface createFromFamiliesWithDefault(Object family) {
        try {
            final Object familyArray = Array.newInstance(fontFamily, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) this.createFromFamiliesWithDefaultMethod.invoke(null /* static method */, familyArray,
                    "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures reach the caller as an unchecked RuntimeException that wraps the
            // cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method obtainCreateFromFamiliesWithDefaultMethod(final Class fontFamily)
            throws NoSuchMethodException {
        // The parameter types must match the hidden signature exactly: an array of fontFamily, a
        // String and two ints. Any mismatch throws NoSuchMethodException to the caller.
        final Method m = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
                Array.newInstance(fontFamily, 1).getClass(), String.class, int.class, int.class);
        m.setAccessible(true);
        return m;
    }
}
