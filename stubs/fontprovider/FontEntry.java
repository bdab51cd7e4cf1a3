/** Stand-in for androidx.core's FontsContractCompat.FontInfo: one font from a provider. */
package fontprovider;

import android.net.Uri;

public final class FontEntry {
    public Uri uri;
    public int ttcIndex;
    public int weight;
    public boolean italic;
}
