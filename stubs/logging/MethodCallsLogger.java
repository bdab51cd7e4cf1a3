/** Stand-in for androidx.lifecycle's MethodCallsLogger: a map of method name to call mask. */
package logging;

import java.util.HashMap;

public class MethodCallsLogger {

    public final HashMap calls = new HashMap();
}
