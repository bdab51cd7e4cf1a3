/** Stand-in for WorkManager's ListenableWorker.Result.failure(). */
package androidx.work;

public final class ResultFailure {
}
