/** Stand-in for androidx.core's FontResourcesParserCompat.FontFamilyFilesResourceEntry: the font files of a family. */
package fontres;

public final class FontInfo {
    public FontFileEntry[] entries = new FontFileEntry[0];
}
