/** Stand-in for the analytics backend: keeps the records it is given and logs them; nothing is sent. */
package backend;

import android.util.Log;

import java.util.ArrayList;

public class Backend {

    /** Each record as {name, value}. */
    public final ArrayList<String[]> records = new ArrayList<String[]>();

    public synchronized void keep(String name, String value) {
        records.add(new String[]{name, value});
        Log.d("Backend", name + " " + value);
    }
}
