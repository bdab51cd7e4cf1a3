/** Stand-in for androidx.webkit's feature marker. */
package features;

public interface Feature {
}
