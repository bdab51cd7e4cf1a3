/** Stand-in for androidx.core's reflective TypefaceCompat base: the font family class and its factory method. */
package typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.lang.reflect.Method;

import app.db.AppHelpers;
import fontprovider.FontEntry;
import fontres.FontInfo;

public abstract class TypefaceCompatApi26 extends AppHelpers {
    public Class fontFamily;
    public Method createFromFamiliesWithDefaultMethod;

    public abstract Typeface createFromFamiliesWithDefault(Object family);

    public abstract Method obtainCreateFromFamiliesWithDefaultMethod(Class fontFamily) throws NoSuchMethodException;

    @Override
    public Typeface createFromFontInfo(Context context, FontInfo fontInfo, Resources resources, int style) {
        // Always null, unlike androidx, which builds the typeface.
        return null;
    }

    @Override
    public Typeface createFromFontFamilies(Context context, FontEntry[] fonts, int style) {
        // Likewise always null.
        return null;
    }
}
