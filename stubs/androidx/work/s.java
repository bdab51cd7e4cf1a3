/** Stand-in for WorkManager's Logger: the shared instance and its log calls, which log nothing. */
package androidx.work;

public class s {
    private static final s INSTANCE = new s();

    public static s c() {
        return INSTANCE;
    }

    public void a(Throwable... throwables) {
    }

    public void b() {
    }
}
