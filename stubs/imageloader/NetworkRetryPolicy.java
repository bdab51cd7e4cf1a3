/** Stand-in for the image loader's network retry rule (internals MessageHandler type 3 reaches; no job does). */
package imageloader;

public class NetworkRetryPolicy extends RetryPolicy {
}
