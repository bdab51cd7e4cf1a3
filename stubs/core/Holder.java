/** Stand-in for a value holder with the request queue's log calls (JDK logging at FINE). */
package core;

import java.util.logging.Logger;

public class Holder {
    private static final Logger LOG = Logger.getLogger("Holder");

    public Object value;

    public static void logInterrupted() {
        LOG.fine("interrupted");
    }

    public static void logQueue() {
        LOG.fine("queue");
    }

    public static void logQueue(int count) {
        LOG.fine("queue " + count);
    }

    public static void logBatchError(String requests) {
        LOG.fine("batch error " + requests);
    }

    public static void logRequest(Object request) {
        LOG.fine("request " + request);
    }

    public static void logCloseError() {
        LOG.fine("close error");
    }

    public static void logErrorResponse(int code, String body) {
        LOG.fine("error response " + code + " " + body);
    }

    public static void logSendError() {
        LOG.fine("send error");
    }
}
