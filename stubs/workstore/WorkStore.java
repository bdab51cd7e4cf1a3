/** Stand-in for WorkManager's WorkManagerImpl: its database of work specs. */
package workstore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class WorkStore {
    private static WorkStore instance;

    public final Database database = new Database();

    public static synchronized WorkStore getInstance(Context context) {
        // Ignores the context and creates an empty store; WorkManager instead initializes from its
        // configuration or throws.
        if (instance == null) {
            instance = new WorkStore();
        }
        return instance;
    }

    /** The work database. */
    public static final class Database {
        private final Dao dao = new Dao();

        public Dao workSpecDao() {
            return dao;
        }
    }

    /** Work specs by id. */
    public static final class Dao {
        public final Map<String, Object> specs = new HashMap<>();

        public Object getWorkSpec(String id) {
            return specs.get(id);
        }
    }
}
