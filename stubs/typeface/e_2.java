/** Stand-in for androidx.core's reflective TypefaceCompat base: font family class b, factory method h. */
package typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.lang.reflect.Method;

import app.db.AppHelpers;
import fontprovider.FontEntry;
import fontres.FontInfo;

public abstract class e_2 extends AppHelpers {
    public Class b;
    public Method h;

    public abstract Typeface q0(Object families);

    public abstract Method v0(Class fontFamily) throws NoSuchMethodException;

    @Override
    public Typeface createFromFontInfo(Context context, FontInfo fontInfo, Resources resources, int style) {
        return null;
    }

    @Override
    public Typeface createFromFontFamilies(Context context, FontEntry[] fonts, int style) {
        return null;
    }
}
