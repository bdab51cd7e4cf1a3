/*
 * Runs one of many unrelated jobs through a single Runnable: the constructor stores a target
 * object and an integer kind, and run() switches on the kind, casts the target to the type that
 * branch expects and acts on it. The branches cover UI work such as auto-scroll frames, toolbar
 * menus, toasts and finishing activities. Others handle data and network work: table-invalidation
 * refresh, draining a task scheduler and sending queued requests in batches over HTTP. Still
 * others set up ad configuration in the shared AdManager state. Several kinds hand off to private
 * helpers that read the same target field. Kind 0 re-posts itself, while kinds 2 and 18 loop
 * within one run, so a single instance can do repeated work.
 */
package app.tasks

import ads.AdBalancerFetcher
import ads.AdManager
import ads.AdNetwork
import ads.BaseAdActivity
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.ConnectivityManager
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.ui.AppHelper
import app.ui.DatabaseHelper
import app.ui.DialogActionListener
import app.ui.ViewTask
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.work.impl.workers.ConstraintTrackingWorker
import batching.HttpSettings
import batching.QueuedRequest
import batching.RequestBatch
import batching.RequestBatcher
import batching.RequestQueueWorker
import callbacks.Completer
import com.ralrodex.admanager.ShowAppWall
import com.ralrodex.shingo.MyApplication
import com.ralrodex.shingo.ShowAboutBox
import com.ralrodex.shingo.ShowMatchView
import com.ralrodex.shingo.ShowReportPublish
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import constraints.ConstraintsTracker
import core.Holder
import futures.Resolver
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.StringTokenizer
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import logging.LoggerFactory
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import query.SimpleQuery
import scheduling.TaskScheduler
import schedulinglog.TaskLog
import tracking.ObserverWrapper
import tracking.TableTracker
import viewsupport.ViewSupport
import widgets.StatefulView
import workstore.WorkStore

class TaskRunner : Runnable {
    /**
     * Selects the branch of run(). Kinds 0 to 18 each have their own case, and any other value
     * falls to the final branch, which resolves target as a Resolver with null.
     */
    val kind: Int
    /**
     * The object the chosen branch casts and works on. It must match the kind, since each branch
     * casts with as, and a mismatch throws ClassCastException at that cast.
     */
    val target: Any

    /**
     * General constructor. Kotlin picks the more specific Holder overload at compile time only
     * when the argument's static type is Holder, so a Holder passed as Any still lands here and
     * keeps its kind.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // A holder always runs as kind 16, whatever kind is passed.
    constructor(target: Holder, kind: Int) {
        this.kind = 16
        this.target = target
    }

    /**
     * Runs the worker named in a ConstraintTrackingWorker's input data only if its constraints
     * hold now, and settles worker.future on every path. It sets failure when the class name is
     * null or empty, when the factory returns no delegate, or when no WorkSpec exists for the
     * worker id. It sets retry when constraints are unmet. Otherwise the delegate's own future is
     * handed on through a listener.
     */
    private fun runConstrainedWork() {
        val worker = target as ConstraintTrackingWorker
        var className = worker.inputData.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
        if (TextUtils.isEmpty(className)) {
            val logger = androidx.work.Logger.get()
            ConstraintTrackingWorker.TAG
            logger.error()
            worker.future.set(androidx.work.ResultFailure())
        } else {
            worker.delegate = worker.workerFactory.createWorkerWithDefaultFallback(
                worker.applicationContext,
                className,
                worker.workerParameters,
            )
            if (worker.delegate == null) {
                val logger = androidx.work.Logger.get()
                ConstraintTrackingWorker.TAG
                logger.debug()
                worker.future.set(androidx.work.ResultFailure())
            } else {
                // The spec is looked up by the worker's UUID string, the same key that is later
                // passed to areAllConstraintsMet.
                val workSpec = WorkStore.getInstance(worker.applicationContext).database.workSpecDao().getWorkSpec(worker.id.toString())
                if (workSpec == null) {
                    worker.future.set(androidx.work.ResultFailure())
                } else {
                    // The tracker is given only this one spec, so the check below reflects just
                    // this worker's constraints.
                    val trackers = ConstraintsTracker(worker.applicationContext, worker.taskExecutor, worker)
                    trackers.replace(Collections.singletonList(workSpec))
                    if (trackers.areAllConstraintsMet(worker.id.toString())) {
                        val logger = androidx.work.Logger.get()
                        ConstraintTrackingWorker.TAG
                        logger.debug()
                        try {
                            // startWork returns the delegate's own future. That future is handed,
                            // along with the worker, to a ProgressDialogTask of kind 10, which
                            // runs on the background executor once the future completes.
                            val innerFuture = worker.delegate.startWork()
                            innerFuture.addListener(
                                ProgressDialogTask(
                                    10,
                                    worker,
                                    innerFuture,
                                ),
                                worker.backgroundExecutor,
                            )
                        } catch (throwable: Throwable) {
                            val errorLogger = androidx.work.Logger.get()
                            ConstraintTrackingWorker.TAG
                            errorLogger.debug(throwable)
                            // When startWork throws, the result depends on areConstraintsUnmet read
                            // under lock. If it is set, it matches the unmet-constraints branch; if
                            // not, it matches the failure branches.
                            synchronized(worker.lock) {
                                if (worker.areConstraintsUnmet) {
                                    androidx.work.Logger.get().debug()
                                    worker.future.set(androidx.work.ResultRetry())
                                } else {
                                    worker.future.set(androidx.work.ResultFailure())
                                }
                            }
                        }
                    } else {
                        val logger = androidx.work.Logger.get()
                        ConstraintTrackingWorker.TAG
                        logger.debug()
                        // Unmet constraints give a retry result rather than failure, so the work
                        // can be scheduled again later.
                        worker.future.set(androidx.work.ResultRetry())
                    }
                }
            }
        }
    }

    /**
     * Parses the ad configuration string in target and rebuilds AdManager's banner and
     * interstitial lists and defaults. Entries are separated by '#', and each holds comma fields:
     * network name, format, priority and updateable flag. For "x,banner,0,no#y,banner,2,yes", x
     * becomes the default banner if isKnownNetwork accepts it, and y is added to the banner list.
     * Null, "no" or empty input only sets configLoaded.
     */
    private fun processAdConfig() {
        val adStr = target as String?
        if (adStr != null && adStr != "no" && adStr != "") {
            // Each entry is parsed inside its own try, so a malformed entry is skipped with a
            // stack trace while later entries still apply.
            val st = StringTokenizer(adStr, "#")
            while (st.hasMoreTokens()) {
                try {
                    val adDet = st.nextToken()
                    val st1 = StringTokenizer(adDet, ",")
                    // The name is lowercased for storage and matching. The format is compared
                    // ignoring case, so lowercasing it has no effect on which branch is chosen.
                    val adType = st1.nextToken().lowercase(Locale.getDefault())
                    val adFormatType = st1.nextToken().lowercase(Locale.getDefault())
                    // A "free" entry anywhere wins outright: it empties both lists and defaults,
                    // disables banners and returns before the init loops. This discards entries
                    // parsed earlier and skips later ones.
                    if (adType.equals("free", ignoreCase = true)) {
                        AdManager.setBannersEnabled(false)
                        AdManager.bannerNetworks.clear()
                        AdManager.interstitialNetworks.clear()
                        AdManager.defaultBannerNetwork = null
                        AdManager.defaultInterstitialNetwork = null
                        AdManager.configLoaded = true
                        return
                    }
                    // A non-numeric priority keeps the default of 1 but still consumes the token.
                    // A missing priority also keeps 1, but then the updateable read below throws
                    // and the whole entry is skipped.
                    var priority = 1
                    try {
                        priority = Integer.valueOf(st1.nextToken())
                    } catch (ignored: Exception) {
                    }
                    val updateable = st1.nextToken()
                    var ad: AdNetwork?
                    if (adFormatType.equals("banner", ignoreCase = true)) {
                        AdManager.setBannersEnabled(true)
                        ad = null
                        // Any existing entry with the same name, ignoring case, is removed first,
                        // so the new entry replaces it instead of duplicating it. The removal also
                        // happens when the new entry becomes the default or is rejected.
                        for (e in AdManager.bannerNetworks as ArrayList<AdNetwork>) {
                            if (e.name.equals(adType, ignoreCase = true)) {
                                ad = e
                                break
                            }
                        }
                        if (ad != null) {
                            AdManager.bannerNetworks.remove(ad)
                        }
                        ad = AdNetwork(adType, priority)

                        // Priority 0 marks the default banner and never enters the list. Other
                        // priorities join the list only when updateable is "yes" and the name is
                        // known.
                        if (priority == 0) {
                            Objects.toString(ad)
                            if (AdNetwork.isKnownNetwork(ad.name)) {
                                AdManager.defaultBannerNetwork = ad
                            }
                        } else {
                            if (updateable.equals("yes", ignoreCase = true)) {
                                Objects.toString(ad)
                                if (AdNetwork.isKnownNetwork(adType)) {
                                    AdManager.bannerNetworks.add(ad)
                                }
                            }
                        }
                    } else if (adFormatType.equals("interstitial", ignoreCase = true)) {
                        // Follows the same replace-then-place rules as the banner branch, but
                        // interstitial entries leave the banner enable flag untouched. Entries
                        // with any other format are ignored.
                        ad = null
                        for (e in AdManager.interstitialNetworks as ArrayList<AdNetwork>) {
                            if (e.name.equals(adType, ignoreCase = true)) {
                                ad = e
                                break
                            }
                        }
                        if (ad != null) {
                            AdManager.interstitialNetworks.remove(ad)
                        }
                        ad = AdNetwork(adType, priority)
                        if (priority == 0) {
                            Objects.toString(ad)
                            if (AdNetwork.isKnownNetwork(adType)) {
                                AdManager.defaultInterstitialNetwork = ad
                            }
                        } else {
                            if (updateable.equals("yes", ignoreCase = true)) {
                                Objects.toString(ad)
                                if (AdNetwork.isKnownNetwork(adType)) {
                                    AdManager.interstitialNetworks.add(ad)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Initialization runs only after every entry is parsed, once per list member and once
            // for each default. A default keeps whatever value it held before, which may be null,
            // when no priority-0 entry was accepted for it.
            for (e in AdManager.bannerNetworks as ArrayList<AdNetwork>) {
                AdManager.initAdNetwork(e)
            }
            for (e in AdManager.interstitialNetworks as ArrayList<AdNetwork>) {
                AdManager.initAdNetwork(e)
            }
            AdManager.initAdNetwork(AdManager.defaultBannerNetwork)
            AdManager.initAdNetwork(AdManager.defaultInterstitialNetwork)
            AdManager.configLoaded = true
        } else {
            AdManager.configLoaded = true
        }
    }

    private fun closeAboutBox() {
        val activity = target as ShowAboutBox
        activity.finish()
    }

    /**
     * Deletes the match shown in the ShowMatchView behind a DialogActionListener: its database row
     * by matchId and its report directory under AppHelper.matchesDir. With a network available, it
     * first compares the remote id read for match.uid against that uid. When the device is
     * offline, that comparison is skipped and the delete always goes ahead.
     */
    private fun deleteMatch() {
        val listener = target as DialogActionListener
        val showMatchView = listener.target as ShowMatchView
        if (AppHelper.isNetworkAvailable(showMatchView)) {
            var remoteId = ""
            try {
                // Any failure reading the remote id falls back to the empty string, which differs
                // from any non-empty uid string, so the delete proceeds.
                remoteId = ShowReportPublish.readRemoteId("" + showMatchView.match.uid)
            } catch (e: Exception) {
                remoteId = ""
            }
            // A published match is not deleted.
            if (remoteId == "" + showMatchView.match.uid) {
                // The toast and the ViewTask refresh are the only effects on this path; the
                // activity stays open.
                AppHelper.showToast(showMatchView, showMatchView.getResources().getString(2131558699), Toast.LENGTH_LONG)
                showMatchView.runOnUiThread(ViewTask(showMatchView, 0))
                return
            }
        }
        val dbHelper = DatabaseHelper(showMatchView)
        val db = dbHelper.writableDatabase
        try {
            // The row and the directory are removed in one try, so if the row delete throws, the
            // directory is kept. The database is closed in every case.
            db.delete("matches", "_id=" + showMatchView.matchId, null)
            val f = File(AppHelper.matchesDir + "/" + showMatchView.match.reportFile)
            AppHelper.deleteRecursively(f)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.close()
        }
        // The refresh is posted and the activity finished after the delete attempt whether or not
        // it succeeded, since failures are only printed.
        showMatchView.runOnUiThread(ViewTask(showMatchView, 0))
        showMatchView.finish()
    }

    private fun throwBuilderError() {
        throw NullPointerException((target as StringBuilder).toString())
    }

    private fun rethrowError() {
        throw RuntimeException((target as Exception))
    }

    private fun readHolderValue() {
        val value = (target as Holder).value
    }

    private fun invokeNullCallback() {
        val completer = target as Completer
        completer.complete(null)
    }

    /**
     * Runs scheduler tasks on this thread until awaitTaskToRun returns null, which ends the
     * runner. The await happens under the scheduler's monitor, while the task itself runs outside
     * it. Timing is measured only when the scheduler logger accepts FINE; otherwise startNs stays
     * -1 and is never read.
     */
    private fun drainTaskQueue() {
        while (true) {
            val scheduler = target as TaskScheduler
            val task = synchronized(scheduler) {
                scheduler.awaitTaskToRun()
            } ?: return
            // A null queue on the handed-out task throws here, before the task runs.
            val queue = task.queue!!
            val loggable = TaskScheduler.logger.isLoggable(Level.FINE)
            val startNs = if (loggable) {
                val now = System.nanoTime()
                TaskLog.log(task, queue, "starting")
                now
            } else {
                -1L
            }
            try {
                TaskScheduler.runTask(scheduler, task)
            } catch (throwable: Throwable) {
                // Keep draining on another thread before the failure propagates.
                try {
                    (scheduler.backend.value as ThreadPoolExecutor).execute(this)
                    throw throwable
                } finally {
                    // The failure line is written in finally, so it appears even when handing the
                    // runner to the executor throws in place of the original throwable.
                    if (loggable) {
                        TaskLog.log(task, queue, "failed a run in ".plus(TaskLog.formatDuration(System.nanoTime() - startNs)))
                    }
                }
            }
            if (loggable) {
                TaskLog.log(task, queue, "finished run in ".plus(TaskLog.formatDuration(System.nanoTime() - startNs)))
            }
        }
    }

    /**
     * Collects the ids in column 0 of every modification-log row flagged invalidated = 1, and
     * closes the cursor even if reading fails. The cleanup statement runs only when at least one
     * id was found, so an idle check leaves the table untouched. Returns an empty set when nothing
     * is flagged.
     */
    fun queryInvalidatedTableIds(): HashSet<Any> {
        val invalidatedTableIds = HashSet<Any>()
        val cursor: Cursor = (target as TableTracker).database.query(SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 2))
        try {
            while (cursor.moveToNext()) {
                val tableId = cursor.getInt(0)
                invalidatedTableIds.add(tableId)
            }
        } finally {
            cursor.close()
        }
        if (invalidatedTableIds.isNotEmpty()) {
            (target as TableTracker).cleanupStatement.execute()
        }

        return invalidatedTableIds
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Handles one frame of auto-scroll and does nothing once animating is false.
                // Otherwise it computes how far to scroll since the last frame, scrolls the target
                // and posts itself for the next animation frame. It keeps running until a stop
                // condition clears animating.
                val scrollHelper = target as ScrollHelper
                if (!scrollHelper.animating) {
                    return
                }
                val needsReset = scrollHelper.needsReset
                val scroller = scrollHelper.scroller
                // A pending reset restarts the ramp clock: start and last-delta time both become
                // now and stopTime becomes -1. The stop check below cannot fire until stopTime is
                // set positive again.
                if (needsReset) {
                    scrollHelper.needsReset = false
                    val now = AnimationUtils.currentAnimationTimeMillis()
                    scroller.startTime = now
                    scroller.stopTime = -1L
                    scroller.deltaTime = now
                    scroller.stopValue = 0.5f
                }
                // After stopTime, the scroll runs on for rampDownDuration ms. For example,
                // stopTime 1000 with a ramp-down of 500 ends the animation at the first frame
                // after 1500.
                if (scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + (scroller.rampDownDuration.toLong())) {
                    scrollHelper.animating = false
                    return
                }
                if (!scrollHelper.shouldAnimate()) {
                    scrollHelper.animating = false
                    return
                }
                val needsCancel = scrollHelper.needsCancel
                val targetView = scrollHelper.targetView
                // A single synthetic ACTION_CANCEL is sent to the target view when requested, and
                // the flag is cleared first so later frames skip it. The event is recycled after
                // use.
                if (needsCancel) {
                    scrollHelper.needsCancel = false
                    val now = SystemClock.uptimeMillis()
                    val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                    targetView.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
                if (scroller.deltaTime == 0.toLong()) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                }
                val time = AnimationUtils.currentAnimationTimeMillis()
                val t = scroller.valueAt(time)
                // Maps the ramp value t to 4t − 4t², which is 0 at t = 0 and t = 1 and peaks at 1
                // when t is 0.5. For example, t = 0.25 gives 0.75.
                val disp = t * 4.0f + -4.0f * t * t
                // This is the elapsed time since the previous frame. deltaTime moves to now right
                // after, so each frame counts only its own interval.
                val delta = time - scroller.deltaTime
                scroller.deltaTime = time
                // The product is truncated to Int: 16 ms at curve value 0.75 and velocity 2 gives
                // 24 pixels. A product below 1 scrolls nothing this frame.
                val deltaDisp = (delta * disp * scroller.velocity).toInt()
                ListScroller.scrollBy(scrollHelper.scrollTarget, deltaDisp)

                ViewSupport.postOnAnimation(targetView, this)
                return
            }
            1 -> {
                // Refreshes table invalidation state while holding the read lock of the database
                // close lock, so the database cannot close mid-query. The unlock in finally also
                // covers the early returns.
                val tracker = target as TableTracker
                val closeLock = tracker.database.closeLock.readLock()
                var tableIds: Set<Any>? = null
                try {
                    closeLock.lock()
                    if (!tracker.ensureInitialized()) {
                        return
                    }
                    // compareAndSet consumes the pending flag, so only one queued refresh proceeds
                    // until the flag is set true again. A refresh that finds the flag false stops
                    // here.
                    if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                        return
                    }
                    // The read is skipped while the writable connection is inside a transaction.
                    // The flag was already cleared above, so this refresh is dropped, not
                    // deferred.
                    if ((tracker.database.openHelper.writableDb().sqliteDatabase as SQLiteDatabase).inTransaction()) {
                        return
                    }
                    val database = tracker.database
                    // Without WAL, the query runs directly. With WAL, it runs in a non-exclusive
                    // transaction that is marked successful only if the query and cleanup finish,
                    // and that transaction is always ended.
                    if (!database.walEnabled) {
                        tableIds = queryInvalidatedTableIds()
                    } else {
                        val writableDatabase = database.openHelper.writableDb()
                        writableDatabase.beginTransactionNonExclusive()
                        try {
                            tableIds = queryInvalidatedTableIds()
                            writableDatabase.setTransactionSuccessful()
                        } finally {
                            writableDatabase.endTransaction()
                        }
                    }
                } catch (e: IllegalStateException) {
                    // Ignored; ids read so far are still used.
                } catch (e: SQLiteException) {
                    // Ignored; ids read so far are still used.
                } finally {
                    closeLock.unlock()
                }
                if (tableIds != null && tableIds.isNotEmpty()) {
                    synchronized(tracker.observers) {
                        val iterator = tracker.observers.iterator()
                        if (iterator.hasNext()) {
                            // Any registered observer makes this refresh fail.
                            val wrapper = (iterator.next() as Map.Entry<*, *>).value as ObserverWrapper
                            throw NullPointerException()
                        }
                    }
                }
                return
            }
            2 -> {
                (target as RequestQueueWorker).retryCount = 0
                // In each pass, the loop waits, drains the pending queue if it is ready and sends
                // the requests in batches. It then puts back unsent requests and decides under the
                // worker lock whether to continue. retryCount starts at 0 for each run.
                while ((target as RequestQueueWorker).running) {
                    val queueWorker = target as RequestQueueWorker
                    try {
                        var waitTimeMillis = queueWorker.intervalMillis
                        // Wait longer after repeated failures, up to five extra intervals.
                        if (queueWorker.retryCount > 1) {
                            // The extra wait grows with retryCount only from 2 on and is capped at
                            // five intervals. With a 1000 ms interval, retryCount 3 waits 4000 ms
                            // and retryCount 7 waits 6000 ms.
                            waitTimeMillis += Math.min(
                                queueWorker.retryCount * queueWorker.intervalMillis,
                                queueWorker.intervalMillis * 5L,
                            )
                        }
                        // The wait returns when wakeSignal is released or times out. The result is
                        // ignored, so both cases lead to the same send attempt, and an interrupt
                        // is only logged.
                        queueWorker.wakeSignal.tryAcquire(waitTimeMillis, TimeUnit.MILLISECONDS)
                    } catch (intEx: InterruptedException) {
                        LoggerFactory.getLogger(RequestQueueWorker.logTag)
                        Holder.logInterrupted()
                    }
                    val localQueueWorker = target as RequestQueueWorker
                    // Sending is attempted only when the queue reports ready for the current
                    // network state. Otherwise the pass goes straight to the keep-running check.
                    if (localQueueWorker.queue.isReady(RequestQueueWorker.isNetworkAvailable(localQueueWorker))) {
                        val requests = ArrayList<Any?>()
                        (target as RequestQueueWorker).queue.pending.drainTo(requests)
                        LoggerFactory.getLogger(RequestQueueWorker.logTag)
                        Holder.logQueue(requests.size)
                        val batcher = (target as RequestQueueWorker).batcher
                        val requestBatches: List<RequestBatch>
                        // Zero requests give no batches. One request gives a single batch from
                        // createSingle, or none if it returns null. More requests are split into
                        // chunks.
                        if (requests.isEmpty()) {
                            requestBatches = Collections.emptyList()
                        } else if (requests.size == 1) {
                            val single = batcher.createSingle(requests[0] as QueuedRequest)
                            requestBatches = if (single == null) Collections.emptyList() else Collections.singletonList(single)
                        } else {
                            // Requests are sent in batches of at most 20.
                            val batchCount = Math.ceil(requests.size * 1.0 / 20.0).toInt()
                            // batchCount only sizes the list. For example, 45 requests give
                            // ceil(45/20) = 3, for chunks 0–19, 20–39 and 40–44.
                            val batches = ArrayList<RequestBatch>(batchCount)
                            var start = 0
                            while (start < requests.size) {
                                val end = start + 20
                                val chunk = requests.subList(start, Math.min(end, requests.size))
                                val requestBatch: RequestBatch?
                                if (chunk.size == 1) {
                                    // A final chunk of one request goes through createSingle
                                    // instead of a JSON array body.
                                    requestBatch = batcher.createSingle(chunk[0] as QueuedRequest)
                                } else if (chunk.isNotEmpty()) {
                                    // A multi-request chunk becomes one JSON object whose
                                    // "requests" array holds each payload in queue order, sent to
                                    // batcher.url and counting chunk.size requests. A
                                    // JSONException drops that chunk's batch after logging.
                                    requestBatch = try {
                                        val body = JSONObject()
                                        val array = JSONArray()
                                        for (request in chunk) {
                                            array.put((request as QueuedRequest).payload)
                                        }
                                        body.put("requests", array)
                                        RequestBatch(batcher.url, body, chunk.size)
                                    } catch (e: JSONException) {
                                        LoggerFactory.getLogger(RequestBatcher.logTag)
                                        Holder.logBatchError(TextUtils.join(", ", chunk))
                                        null
                                    }
                                } else {
                                    requestBatch = null
                                }
                                if (requestBatch != null) {
                                    batches.add(requestBatch)
                                }
                                start = end
                            }
                            requestBatches = batches
                        }
                        var batchSuccessTotalCount = 0
                        for (requestBatch in requestBatches) {
                            val settings = (target as RequestQueueWorker).httpSettings
                            val httpTag = HttpSettings.logTag
                            var connection: HttpURLConnection? = null
                            var sent = false
                            try {
                                // Each batch opens its own connection, with the same timeout for
                                // connect and read. The connection is disconnected in finally
                                // whatever the outcome.
                                connection = URL(requestBatch.url).openConnection() as HttpURLConnection
                                LoggerFactory.getLogger(httpTag)
                                Holder.logRequest(connection.url.toExternalForm())
                                LoggerFactory.getLogger(httpTag)
                                Holder.logRequest(requestBatch)
                                connection.connectTimeout = settings.timeoutMillis.toInt()
                                connection.readTimeout = settings.timeoutMillis.toInt()
                                val body = requestBatch.body
                                if (body != null) {
                                    // With a body, the JSON is written as UTF-8 and the writer is
                                    // closed before responseCode is read. Close errors are only
                                    // logged.
                                    connection.doOutput = true
                                    connection.setRequestProperty("Content-Type", "application/json")
                                    connection.setRequestProperty("charset", "utf-8")
                                    val json = body.toString()
                                    var writer: BufferedWriter? = null
                                    try {
                                        writer = BufferedWriter(OutputStreamWriter(connection.outputStream, "UTF-8"))
                                        writer.write(json)
                                    } finally {
                                        if (writer != null) {
                                            try {
                                                writer.close()
                                            } catch (e: IOException) {
                                                LoggerFactory.getLogger(httpTag)
                                                Holder.logCloseError()
                                            }
                                        }
                                    }
                                } else {
                                    connection.doOutput = false
                                }
                                val responseCode = connection.responseCode
                                LoggerFactory.getLogger(httpTag)
                                Holder.logRequest(responseCode)
                                // Only 200 and 204 count as delivered. Any other code reads the
                                // error stream into one string for the log, with lines joined
                                // without separators.
                                sent = responseCode == 204 || responseCode == 200
                                if (sent) {
                                    val inputStream: InputStream? = connection.inputStream
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close()
                                        } catch (e: IOException) {
                                            LoggerFactory.getLogger(httpTag)
                                            Holder.logCloseError()
                                        }
                                    }
                                } else {
                                    val builder = StringBuilder()
                                    var reader: BufferedReader? = null
                                    try {
                                        reader = BufferedReader(InputStreamReader(connection.errorStream))
                                        while (true) {
                                            val line = reader.readLine() ?: break
                                            builder.append(line)
                                        }
                                    } finally {
                                        if (reader != null) {
                                            try {
                                                reader.close()
                                            } catch (e: IOException) {
                                                LoggerFactory.getLogger(httpTag)
                                                Holder.logCloseError()
                                            }
                                        }
                                    }
                                    LoggerFactory.getLogger(httpTag)
                                    Holder.logErrorResponse(responseCode, builder.toString())
                                }
                            } catch (e: Exception) {
                                LoggerFactory.getLogger(httpTag)
                                Holder.logSendError()
                                // Any exception during the exchange, including a failed read of
                                // the error stream, counts the batch as not sent.
                                sent = false
                            } finally {
                                connection?.disconnect()
                            }
                            // The first unsent batch stops the pass and raises retryCount, which
                            // lengthens the next wait. Later batches are not tried in this pass.
                            if (!sent) {
                                LoggerFactory.getLogger(RequestQueueWorker.logTag)
                                Holder.logQueue()
                                (target as RequestQueueWorker).retryCount++
                                break
                            }
                            // Each delivered batch adds its request count and resets retryCount.
                            // The next batch is tried only while the network is still available.
                            batchSuccessTotalCount += requestBatch.count
                            (target as RequestQueueWorker).retryCount = 0
                            if (RequestQueueWorker.isNetworkAvailable(target as RequestQueueWorker)) {
                                continue
                            }
                            LoggerFactory.getLogger(RequestQueueWorker.logTag)
                            Holder.logQueue()
                            break
                        }
                        val queueTag = RequestQueueWorker.logTag
                        LoggerFactory.getLogger(queueTag)
                        Holder.logQueue(batchSuccessTotalCount)
                        if (batchSuccessTotalCount < requests.size) {
                            LoggerFactory.getLogger(queueTag)
                            Holder.logQueue(requests.size - batchSuccessTotalCount)
                            val store = (target as RequestQueueWorker).queue
                            // Requests from index batchSuccessTotalCount on go back through
                            // offerFirst, last first so they keep their order, ahead of anything
                            // queued since the drain. With 45 drained and two batches sent, 5 are put back.
                            val remaining = requests.subList(batchSuccessTotalCount, requests.size)
                            for (request in remaining.asReversed()) {
                                store.pending.offerFirst(request as QueuedRequest)
                            }
                            val retryWorker = target as RequestQueueWorker
                            retryWorker.queue.isReady(RequestQueueWorker.isNetworkAvailable(retryWorker))
                        }
                    }
                    // Stop once nothing is left to send or no interval is set.
                    val keepRunning = synchronized((target as RequestQueueWorker).lock) {
                        val store = (target as RequestQueueWorker).queue
                        val empty: Boolean
                        if (store.pending.isEmpty()) {
                            val storage = store.storage
                            var storageEmpty: Boolean
                            synchronized(storage) {
                                // Storage is loaded at most once, on the first check that finds
                                // the pending queue empty. This happens under the storage's own
                                // monitor, nested inside the worker lock.
                                if (!storage.loaded) {
                                    storage.load()
                                    storage.loaded = true
                                }
                                storageEmpty = storage.items.isEmpty()
                            }
                            empty = storageEmpty
                        } else {
                            empty = false
                        }
                        // A negative intervalMillis stops the loop even with items left. Stopping
                        // sets running to false before the loop breaks.
                        if (!empty && (target as RequestQueueWorker).intervalMillis >= 0L) {
                            true
                        } else {
                            (target as RequestQueueWorker).running = false
                            false
                        }
                    }
                    if (!keepRunning) {
                        break
                    }
                }
                return
            }
            3 -> {
                // Forwards a back press to the full-screen display. Only an IllegalStateException
                // with exactly that message is swallowed; any other is rethrown.
                val fullScreen = target as FullScreenWebViewDisplay
                try {
                    androidx.activity.ComponentActivityAccess.onBackPressed(fullScreen)
                } catch (e: IllegalStateException) {
                    if (TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                        // Dropped once the state has been saved.
                    } else {
                        throw e
                    }
                }
            }
            4 -> {
                val liveData = target as LiveData
                val data: Any?
                synchronized(liveData.dataLock) {
                    data = liveData.pendingData
                    liveData.pendingData = LiveData.NOT_SET
                }
                // pendingData is read and replaced under the lock, and the call with the taken
                // value happens after the lock is released.
                liveData.setValue(data)
            }
            5 -> {
                val view = target as StatefulView
                // pendingTask is cleared before the state refresh, so the view holds no reference
                // to this runner while drawableStateChanged runs.
                view.pendingTask = null
                view.drawableStateChanged()
            }
            6 -> {
                val toolbar = target as Toolbar
                // Nothing happens when the toolbar has no menu view or the menu view has no
                // presenter.
                val menuView = toolbar.menuView
                if (menuView != null) {
                    val presenter = menuView.presenter
                    presenter?.hideOverflowMenu()
                }
            }
            7 -> {
                runConstrainedWork()
            }
            8 -> {
                processAdConfig()
            }
            9 -> {
                val appWall = target as ShowAppWall
                // Builds a custom toast layout from resources and shows it briefly, centered
                // vertically. The !! calls throw if the inflated layout lacks either child view.
                val layout = appWall.layoutInflater.inflate(2131361892, appWall.findViewById<ViewGroup>(2131231441))
                val image = layout.findViewById<ImageView>(2131231442)!!
                image.setImageResource(2131165699)
                val text = layout.findViewById<TextView>(2131231443)!!
                text.setText("No Connection")
                val toast = Toast(appWall.applicationContext)
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                toast.setDuration(Toast.LENGTH_SHORT)
                toast.setView(layout)
                toast.show()
            }
            10 -> {
                val activity = target as BaseAdActivity
                // A finishing activity skips the interstitial.
                if (!activity.isFinishing) {
                    activity.showInterstitial()
                }
            }
            11 -> {
                // application and started are set on every run. The setup below runs only while
                // configLoaded is false, so a run after processAdConfig has finished changes
                // nothing else.
                AdManager.application = target as MyApplication
                AdManager.started = true
                if (!AdManager.configLoaded) {
                    AdManager.loadSettings()

                    AdManager.appCode = "1"
                    if (AdManager.audience == "") {
                        AdManager.audience = "all"
                    }
                    // Without a saved config, both defaults are set to a network built from the
                    // same literal with priority 1, each only if isKnownNetwork accepts the name.
                    if (!AdManager.hasSavedConfig()) {
                        val bannerNetwork: AdNetwork = AdNetwork("unity", 1)
                        Objects.toString(bannerNetwork)
                        if (AdNetwork.isKnownNetwork(bannerNetwork.name)) {
                            AdManager.defaultBannerNetwork = bannerNetwork
                        }
                        val interstitialNetwork: AdNetwork = AdNetwork("unity", 1)
                        Objects.toString(interstitialNetwork)
                        if (AdNetwork.isKnownNetwork(interstitialNetwork.name)) {
                            AdManager.defaultInterstitialNetwork = interstitialNetwork
                        }
                    }
                    AdManager.httpClient = OkHttpClient()

                    // The cookie manager becomes the process-wide default CookieHandler and
                    // accepts all cookies, so HttpURLConnection requests in the process consult
                    // it.
                    AdManager.cookieManager = CookieManager()
                    CookieHandler.setDefault(AdManager.cookieManager)
                    AdManager.cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
                    val cm = AdManager.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // The balancer fetch starts on a new thread only when the active network is
                    // connected or connecting. Otherwise nothing is fetched on this run.
                    if (cm.activeNetworkInfo?.isConnectedOrConnecting == true) {
                        val t = Thread(AdBalancerFetcher())
                        t.start()
                    }
                }
            }
            12 -> {
                closeAboutBox()
            }
            13 -> {
                deleteMatch()
            }
            14 -> {
                throwBuilderError()
            }
            15 -> {
                rethrowError()
            }
            16 -> {
                readHolderValue()
            }
            17 -> {
                invokeNullCallback()
            }
            18 -> {
                drainTaskQueue()
            }
            else -> {
                // Any kind outside 0 to 18, such as 19 or a negative value, resolves the target
                // with null.
                val resolver = target as Resolver
                resolver.resolve(null)
            }
        }
    }
}
