/** Stand-in for androidx.collection's SimpleArrayMap of the given capacity. */
package structures;

public final class Container {
    public final int capacity;

    public Container(int capacity) {
        this.capacity = capacity;
    }
}
