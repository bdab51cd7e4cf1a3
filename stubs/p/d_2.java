/** Stand-in for androidx.core's FontResourcesParserCompat.FontFileResourceEntry. */
package p;

public final class d_2 {
    public int f;
    public int b;
    public boolean c;
    public String d;
    public int e;
}
