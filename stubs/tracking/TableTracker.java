/** Stand-in for Room's InvalidationTracker over one SQLite database. */
package tracking;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import query.SimpleQuery;

public class TableTracker {
    public Database database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final Map<Object, ObserverWrapper> observers = new LinkedHashMap<>();
    public SQLiteStatement cleanupStatement;

    public boolean ensureInitialized() {
        // Only checks that the connection is open; Room's version also opens the writable database
        // to set up tracking, and answers false until that has run.
        return database != null && database.openHelper.db.isOpen();
    }

    /** The tracked database: its close lock, open helper and WAL flag. */
    public static class Database {
        public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
        public OpenHelper openHelper;
        public boolean walEnabled;

        public Cursor query(SimpleQuery query) {
            // Binds no arguments, ignoring argCount, and skips Room's main-thread check.
            return openHelper.db.rawQuery(query.sql, null);
        }
    }

    /** Gives the writable connection. */
    public static class OpenHelper {
        public SQLiteDatabase db;

        public Connection writableDb() {
            return new Connection(db);
        }
    }

    /** The writable connection. */
    public static class Connection {
        public final SQLiteDatabase sqliteDatabase;

        public Connection(SQLiteDatabase db) {
            this.sqliteDatabase = db;
        }

        public void beginTransactionNonExclusive() {
            sqliteDatabase.beginTransactionNonExclusive();
        }

        public void setTransactionSuccessful() {
            sqliteDatabase.setTransactionSuccessful();
        }

        public void endTransaction() {
            sqliteDatabase.endTransaction();
        }
    }
}
