/** Stand-in for WorkManager's ConstraintTrackingWorker: the fields its run step reads and writes. */
package androidx.work.impl.workers;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {
    public static String TAG = "ConstraintTrkngWrkr";

    public Context applicationContext;
    public UUID id = UUID.randomUUID();
    public Data inputData = new Data();
    public WorkerFactory workerFactory;
    public Object workerParameters;
    public Object taskExecutor;
    public Executor backgroundExecutor;
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public Settable future = new Settable();
    public Worker delegate;

    /** Input data: string values by key. */
    public static class Data {
        public final java.util.Map<String, String> values = new java.util.HashMap<>();

        public String getString(String key) {
            return values.get(key);
        }
    }

    /** Creates the delegate worker by class name. */
    public interface WorkerFactory {
        Worker createWorkerWithDefaultFallback(Context context, String className, Object parameters);
    }

    /** The delegate worker. */
    public interface Worker {
        ListenableFuture startWork();
    }

    /** Holds the result once set. */
    public static class Settable {
        public Object result;

        public boolean set(Object value) {
            result = value;
            return true;
        }
    }
}
