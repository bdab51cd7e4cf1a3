/*
 * Bridges an OutcomeReceiver callback to a coroutine continuation: the receiver is itself the
 * AtomicBoolean flag, and whichever of onResult or onError first flips it from false to true
 * resumes the continuation.
 */
package androidx.core.os

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Forwards only the first result or error to [continuation].
 */
class ContinuationOutcomeReceiver(
    val continuation: kotlin.coroutines.Continuation<Any>,
) : AtomicBoolean(false), OutcomeReceiver<Any, Throwable> {

    override fun onError(error: Throwable) {
        if (compareAndSet(false, true)) continuation.resumeWith(Result.failure(error))
    }

    override fun onResult(result: Any) {
        if (compareAndSet(false, true)) continuation.resumeWith(Result.success(result))
    }

    /**
     * Reports whether an outcome has already been delivered.
     */
    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
    }
}
