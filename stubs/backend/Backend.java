/** Stand-in for the analytics backend: logs the records it is given; nothing is sent. */
package backend;

import android.util.Log;

public class Backend {

    public synchronized void keep(String name, String value) {
        Log.d("Backend", name + " " + value);
    }
}
