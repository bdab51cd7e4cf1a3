/*
 * Builds Typefaces with the public android.graphics.fonts API from three sources: resource font
 * entries, font files opened through a ContentResolver, and a single font resource. Each
 * multi-font builder puts every font that loads into one FontFamily, skips entries that throw
 * IOException, and returns null when none loads or anything else throws. The Typeface style comes
 * from findBestFont, which picks the family member nearest the requested style flags according to
 * styleDistance. findBestFontMatch always throws.
 */
package typeface;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import app.db.AppHelpers;
import fontprovider.FontEntry;
import fontres.FontFileEntry;
import fontres.FontInfo;

public final class TypefaceCompatApi29 extends AppHelpers {

    // Lower is closer: one point per 100 of weight difference, two for a different slant.
    public static int styleDistance(FontStyle requested, FontStyle actual) {
        // For example, a bold upright request (700) against a normal italic font (400) scores
        // 300/100 + 2 = 5. Integer division drops the remainder, so a 50-point weight gap scores
        // 0.
        return Math.abs(requested.getWeight() - actual.getWeight()) / 100
                + (requested.getSlant() == actual.getSlant() ? 0 : 2);
    }

    public static android.graphics.fonts.Font findBestFont(FontFamily family, int style) {
        // The BOLD bit selects weight 700 rather than 400, and the ITALIC bit selects the italic
        // slant rather than upright.
        final FontStyle targetStyle = new FontStyle(
                (style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD
                        : FontStyle.FONT_WEIGHT_NORMAL,
                (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
                        : FontStyle.FONT_SLANT_UPRIGHT);

        // A FontFamily cannot be built without a first font, so index 0 exists. A font replaces
        // the current best only on a strictly lower score, so ties keep the earlier font. For
        // BOLD|ITALIC with fonts 400 upright, 700 upright and 700 italic, the scores are 5, 2 and
        // 0, so the 700 italic font wins.
        android.graphics.fonts.Font bestFont = family.getFont(0);
        int bestScore = styleDistance(targetStyle, bestFont.getStyle());
        for (int i = 1; i < family.getSize(); ++i) {
            android.graphics.fonts.Font candidate = family.getFont(i);
            int score = styleDistance(targetStyle, candidate.getStyle());
            if (score < bestScore) {
                bestFont = candidate;
                bestScore = score;
            }
        }

        return bestFont;
    }

    @Override
    public final Typeface createFromFontInfo(Context context, FontInfo result,
            Resources resources, int style) {
        try {
            FontFamily.Builder b = null;
            for (final FontFileEntry fontFile : result.entries) {
                try {
                    final android.graphics.fonts.Font.Builder fontBuilder =
                            new android.graphics.fonts.Font.Builder(resources, fontFile.resourceId)
                            .setWeight(fontFile.weight)
                            .setSlant(fontFile.italic ? FontStyle.FONT_SLANT_ITALIC
                                    // only italic or normal
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(fontFile.ttcIndex)
                            .setFontVariationSettings(fontFile.variationSettings);
                    // The first font that loads seeds the family builder, and each later font is
                    // added to it.
                    if (b == null) {
                        b = new FontFamily.Builder(fontBuilder.build());
                    } else {
                        b.addFont(fontBuilder.build());
                    }
                } catch (IOException e) {
                    // An entry whose file fails to load is skipped, and the rest still form the
                    // family.
                    continue;
                }
            }

            if (b == null) {
                return null;
            }

            // Two fonts with the same weight and slant make addFont throw
            // IllegalArgumentException. The inner catch does not handle it, so the outer catch
            // returns null for the whole family.
            final FontFamily family = b.build();
            // CustomFallbackBuilder puts this family first in the fallback chain, and setStyle
            // fixes the style the Typeface reports.
            return new Typeface.CustomFallbackBuilder(family)
                .setStyle(findBestFont(family, style).getStyle())
                .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFontFamilies(Context context, FontEntry[] families, int style) {
        final ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder b = null;
            for (final FontEntry family : families) {
                // try-with-resources closes each descriptor when its iteration ends, including
                // through continue.
                try (ParcelFileDescriptor pfd =
                        resolver.openFileDescriptor(family.uri, "r", null)) {
                    // openFileDescriptor can return null; such an entry is skipped like a failed
                    // one.
                    if (pfd == null) {
                        continue;
                    }
                    final android.graphics.fonts.Font.Builder fontBuilder =
                            new android.graphics.fonts.Font.Builder(pfd)
                            .setWeight(family.weight)
                            .setSlant(family.italic ? FontStyle.FONT_SLANT_ITALIC
                                    // only italic or normal
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(family.ttcIndex);
                    if (b == null) {
                        b = new FontFamily.Builder(fontBuilder.build());
                    } else {
                        b.addFont(fontBuilder.build());
                    }
                } catch (IOException e) {
                    continue;
                }
            }
            if (b != null) {
                final FontFamily fontFamily = b.build();
                return new Typeface.CustomFallbackBuilder(fontFamily)
                        .setStyle(findBestFont(fontFamily, style).getStyle())
                        .build();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromResourcesFontFile(final Context context, final Resources resources,
            int resourceId, String path, int style) {
        // path and style are ignored, and the single font's own style becomes the Typeface style;
        // any failure gives null.
        try {
            final android.graphics.fonts.Font font = new android.graphics.fonts.Font.Builder(resources, resourceId)
                    .build();
            final FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final FontEntry findBestFontMatch(int ttcIndex, FontEntry[] fonts) {
        // Always throws an unchecked exception, so callers must not reach this method through this
        // class.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

}
