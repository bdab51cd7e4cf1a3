/** Stand-in for androidx.webkit's WebViewFeatureInternal holder: reading DEFAULT loads the registry. */
package features;

public final class FeatureRegistry {
    public static final FeatureRegistry DEFAULT = new FeatureRegistry();
}
