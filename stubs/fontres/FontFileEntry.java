/** Stand-in for androidx.core's FontResourcesParserCompat.FontFileResourceEntry. */
package fontres;

public final class FontFileEntry {
    public int resourceId;
    public int weight;
    public boolean italic;
    public String variationSettings;
    public int ttcIndex;
}
