/** Stand-in for androidx.webkit's ApiFeature: a named feature and where it is supported. */
package features;

import java.util.HashSet;
import java.util.Set;

public class FeatureInfo implements Feature {
    public static final Set<Feature> instances = new HashSet<>();

    public final String name;
    public final boolean frameworkSupported;
    public final boolean librarySupported;

    /**
     * Fixed here; androidx.webkit checks the API level and asks the installed WebView.
     */
    public FeatureInfo(String name, boolean frameworkSupported, boolean librarySupported) {
        this.name = name;
        this.frameworkSupported = frameworkSupported;
        this.librarySupported = librarySupported;
        instances.add(this);
    }

    public boolean isFrameworkSupported() {
        return frameworkSupported;
    }

    public boolean isLibrarySupported() {
        return librarySupported;
    }
}
