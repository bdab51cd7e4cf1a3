/** Stand-in for a logger factory: the JDK logger of that name. */
package logging;

import java.util.logging.Logger;

public final class LoggerFactory {
    public static Logger getLogger(String name) {
        return Logger.getLogger(name);
    }
}
