/** Stand-in for androidx.core's FontResourcesParserCompat.FontFamilyFilesResourceEntry: the font files of a family. */
package fontres;

public final class FontInfo {
    public p.d_2[] a = new p.d_2[0];
}
