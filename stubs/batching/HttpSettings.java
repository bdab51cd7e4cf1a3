/** Stand-in for the HTTP settings of the request queue. */
package batching;

public class HttpSettings {
    public static String logTag = "HttpSettings";

    public long timeoutMillis = 10000L;
}
