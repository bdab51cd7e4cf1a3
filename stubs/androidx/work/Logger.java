/** Stand-in for WorkManager's Logger: the shared instance and its log calls, which log nothing. */
package androidx.work;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    public void debug(Throwable... throwables) {
    }

    public void error() {
    }
}
