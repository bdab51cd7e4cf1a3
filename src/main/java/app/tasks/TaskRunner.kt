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
import androidx.lifecycle.y_2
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
import viewsupport.ViewFields
import viewsupport.ViewSupport
import widgets.StatefulView
import workstore.WorkStore

/**
 * One Runnable serves many jobs. kind picks the branch in run(), and target must be of the type
 * that branch casts to, or run() throws ClassCastException. Any kind outside 0 to 18 resolves
 * target as a Resolver with null.
 */
class TaskRunner : Runnable {
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // A holder always runs as kind 16, whatever kind is passed.
    constructor(target: Holder, kind: Int) {
        this.kind = 16
        this.target = target
    }

    private fun runConstrainedWork() {
        val worker = target as ConstraintTrackingWorker
        // An empty or missing class name fails the work without creating a delegate.
        var className = worker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
        if (TextUtils.isEmpty(className)) {
            val logger = androidx.work.s.c()
            ConstraintTrackingWorker.j
            logger.b()
            worker.g.i(androidx.work.o_2())
        } else {
            worker.i = worker.workerFactory.a(
                worker.applicationContext,
                className,
                worker.c,
            )
            // A null from the factory takes the same path as an empty name.
            if (worker.i == null) {
                val logger = androidx.work.s.c()
                ConstraintTrackingWorker.j
                logger.a()
                worker.g.i(androidx.work.o_2())
            } else {
                val workSpec = WorkStore.getInstance(worker.applicationContext).database.workSpecDao().getWorkSpec(worker.id.toString())
                if (workSpec == null) {
                    worker.g.i(androidx.work.o_2())
                } else {
                    val trackers = ConstraintsTracker(worker.applicationContext, worker.taskExecutor, worker)
                    trackers.replace(Collections.singletonList(workSpec))
                    // Constraints are checked once here, against this work's own spec only.
                    if (trackers.areAllConstraintsMet(worker.id.toString())) {
                        val logger = androidx.work.s.c()
                        ConstraintTrackingWorker.j
                        logger.a()
                        try {
                            val innerFuture = worker.i.startWork()
                            // The listener runs on backgroundExecutor once the delegate's future
                            // completes.
                            innerFuture.addListener(
                                androidx.work.n_2(
                                    10,
                                    worker,
                                    innerFuture,
                                ),
                                worker.backgroundExecutor,
                            )
                        } catch (throwable: Throwable) {
                            val errorLogger = androidx.work.s.c()
                            ConstraintTrackingWorker.j
                            errorLogger.a(throwable)
                            // When startWork throws, the result depends on f read under lock d. If
                            // f is set, it matches the unmet-constraints branch; if not, it
                            // matches the failure branches.
                            synchronized(worker.d) {
                                if (worker.f) {
                                    androidx.work.s.c().a()
                                    worker.g.i(androidx.work.p_2())
                                } else {
                                    worker.g.i(androidx.work.o_2())
                                }
                            }
                        }
                    } else {
                        val logger = androidx.work.s.c()
                        ConstraintTrackingWorker.j
                        logger.a()
                        worker.g.i(androidx.work.p_2())
                    }
                }
            }
        }
    }

    /**
     * Parses "#"-separated entries of "type,format,priority,updateable", for example
     * "unity,banner,2,yes#unity,interstitial,0,no". null, empty and "no" only mark the config
     * loaded.
     */
    private fun processAdConfig() {
        val adStr = target as String?
        if (adStr != null && adStr != "no" && adStr != "") {
            val st = StringTokenizer(adStr, "#")
            while (st.hasMoreTokens()) {
                try {
                    val adDet = st.nextToken()
                    val st1 = StringTokenizer(adDet, ",")
                    // Names are lowercased with the default locale. A missing field throws
                    // NoSuchElementException, and the outer catch skips only that entry.
                    val adType = st1.nextToken().lowercase(Locale.getDefault())
                    val adFormatType = st1.nextToken().lowercase(Locale.getDefault())
                    // A "free" entry at any position clears every network and default and returns
                    // at once. initNetwork is then never called and later entries are not read.
                    if (adType.equals("free", ignoreCase = true)) {
                        AdManager.setBannersEnabled(false)
                        AdManager.bannerNetworks.clear()
                        AdManager.interstitialNetworks.clear()
                        AdManager.defaultBannerNetwork = null
                        AdManager.defaultInterstitialNetwork = null
                        AdManager.configLoaded = true
                        return
                    }
                    var priority = 1
                    try {
                        // A non-numeric priority keeps 1. A missing one also keeps 1, but then
                        // updateable is missing too and the entry is dropped.
                        priority = Integer.valueOf(st1.nextToken())
                    } catch (ignored: Exception) {
                    }
                    val updateable = st1.nextToken()
                    var ad: AdNetwork?
                    if (adFormatType.equals("banner", ignoreCase = true)) {
                        AdManager.setBannersEnabled(true)
                        ad = null
                        for (e in AdManager.bannerNetworks as ArrayList<AdNetwork>) {
                            if (e.name.equals(adType, ignoreCase = true)) {
                                ad = e
                                break
                            }
                        }
                        // Any earlier entry of the same name is removed first, so the last entry
                        // wins. If the new one has priority 0, is not "yes" or is unsupported, the
                        // name is left out of the list.
                        if (ad != null) {
                            AdManager.bannerNetworks.remove(ad)
                        }
                        ad = AdNetwork(adType, priority)

                        // Priority 0 sets the default whatever updateable says; only other
                        // priorities depend on "yes".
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
            for (e in AdManager.bannerNetworks as ArrayList<AdNetwork>) {
                AdManager.initAdNetwork(e)
            }
            for (e in AdManager.interstitialNetworks as ArrayList<AdNetwork>) {
                AdManager.initAdNetwork(e)
            }
            // The defaults are initialised after the lists, and either may still be null here.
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

    private fun deleteMatch() {
        val temp = target as DialogActionListener
        val showMatchView = temp.target as ShowMatchView
        // The published check runs only when online. Offline, the match is deleted without it.
        if (AppHelper.isNetworkAvailable(showMatchView)) {
            var d = ""
            try {
                d = ShowReportPublish.readRemoteId("" + showMatchView.match.uid)
            } catch (e: Exception) {
                d = ""
            }
            // A published match is not deleted.
            if (d == "" + showMatchView.match.uid) {
                AppHelper.showToast(showMatchView, showMatchView.getResources().getString(2131558699), Toast.LENGTH_LONG)
                showMatchView.runOnUiThread(ViewTask(showMatchView, 0))
                return
            }
        }
        val mdh = DatabaseHelper(showMatchView)
        val db = mdh.writableDatabase
        // The row is deleted before its files. The database is closed even if either step throws,
        // and the view is refreshed and finished either way.
        try {
            db.delete("matches", "_id=" + showMatchView.matchId, null)
            val f = File(AppHelper.matchesDir + "/" + showMatchView.match.reportFile)
            AppHelper.deleteRecursively(f)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.close()
        }
        showMatchView.runOnUiThread(ViewTask(showMatchView, 0))
        showMatchView.finish()
    }

    private fun throwBuilderError() {
        // This throws on every call, and the message is the builder's current text.
        throw NullPointerException((target as StringBuilder).toString())
    }

    private fun rethrowError() {
        throw RuntimeException((target as Exception))
    }

    private fun readHolderValue() {
        val value = (target as Holder).value
    }

    private fun invokeNullCallback() {
        val strategy = target as Completer
        strategy.complete(null)
    }

    private fun drainTaskQueue() {
        while (true) {
            val taskRunner = target as TaskScheduler
            // awaitTaskToRun is called while holding the scheduler's monitor, and a null result
            // ends the drain.
            val task = synchronized(taskRunner) {
                taskRunner.awaitTaskToRun()
            } ?: return
            val queue = task.queue!!
            val loggable = TaskScheduler.logger.isLoggable(Level.FINE)
            // startNs is -1 when FINE logging is off and is read only when it is on.
            val startNs = if (loggable) {
                val taskRunnerAlso = queue.scheduler.backend
                val now = System.nanoTime()
                TaskLog.log(task, queue, "starting")
                now
            } else {
                -1L
            }
            try {
                TaskScheduler.runTask(taskRunner, task)
            } catch (throwable: Throwable) {
                // Keep draining on another thread before the failure propagates.
                try {
                    (taskRunner.backend.value as ThreadPoolExecutor).execute(this)
                    // The original throwable is rethrown after the runner is resubmitted, and the
                    // finally logs the failure first.
                    throw throwable
                } finally {
                    if (loggable) {
                        val taskRunnerAlso = queue.scheduler.backend
                        TaskLog.log(task, queue, "failed a run in ".plus(TaskLog.formatDuration(System.nanoTime() - startNs)))
                    }
                }
            }
            if (loggable) {
                val taskRunnerAlso = queue.scheduler.backend
                TaskLog.log(task, queue, "finished run in ".plus(TaskLog.formatDuration(System.nanoTime() - startNs)))
            }
        }
    }

    /**
     * This reads the id in column 0 of every row flagged invalidated = 1. The cleanup statement
     * runs only when at least one id was found, so an empty result leaves the log untouched. The
     * cursor is closed even if reading throws.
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
                val elasticEdgeEffect = target as ScrollHelper
                if (!elasticEdgeEffect.animating) {
                    return
                }
                val hadImpact = elasticEdgeEffect.needsReset
                val springs = elasticEdgeEffect.scroller
                // After needsReset the ramp restarts from now. stopTime -1 keeps the stop check
                // below from firing.
                if (hadImpact) {
                    elasticEdgeEffect.needsReset = false
                    val now = AnimationUtils.currentAnimationTimeMillis()
                    springs.startTime = now
                    springs.stopTime = -1L
                    springs.deltaTime = now
                    springs.stopValue = 0.5f
                }
                // The animation stops only after the ramp-down that follows stopTime has fully
                // elapsed. With stopTime 1000 and rampDownDuration 500, it ends after 1500.
                if (springs.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > springs.stopTime + (springs.rampDownDuration.toLong())) {
                    elasticEdgeEffect.animating = false
                    return
                }
                if (!elasticEdgeEffect.shouldAnimate()) {
                    elasticEdgeEffect.animating = false
                    return
                }
                val pullReleased = elasticEdgeEffect.needsCancel
                val owner = elasticEdgeEffect.targetView
                // The target view gets one synthetic ACTION_CANCEL. needsCancel is cleared so the
                // event is not sent again.
                if (pullReleased) {
                    elasticEdgeEffect.needsCancel = false
                    val now = SystemClock.uptimeMillis()
                    val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                    owner.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
                // A deltaTime of 0 is treated as not started.
                if (springs.deltaTime == 0.toLong()) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                }
                val time = AnimationUtils.currentAnimationTimeMillis()
                val t = springs.valueAt(time)
                // disp = 4t - 4t². It is 0 at t = 0 and t = 1 and peaks at 1.0 at t = 0.5. For
                // example, t = 0.25 gives 0.75.
                val disp = t * 4.0f + -4.0f * t * t
                // delta is the time since the previous frame. With 16 ms, disp 1.0 and velocity
                // 0.5 the scroll is 8, truncated toward zero.
                val delta = time - springs.deltaTime
                springs.deltaTime = time
                val deltaDisp = (delta * disp * springs.velocity).toInt()
                val number = deltaDisp
                ListScroller.scrollBy(elasticEdgeEffect.scrollTarget, number)

                val runnable = ViewFields.cachedField
                // The runner reposts itself for the next frame. The loop ends only through the
                // returns above.
                ViewSupport.postOnAnimation(owner, this)
                return
            }
            1 -> {
                val observer = target as TableTracker
                // The read lock is held while the log is read, and it is released in finally on
                // every return path.
                val closeLock = observer.database.closeLock.readLock()
                var tableIds: Set<Any>? = null
                try {
                    closeLock.lock()
                    if (!observer.ensureInitialized()) {
                        return
                    }
                    // Clearing the flag first means concurrent runs refresh only once. The early
                    // returns after this point use up the request without reading the log.
                    if (!observer.pendingRefresh.compareAndSet(true, false)) {
                        return
                    }
                    // The refresh is skipped while the writable connection is inside a
                    // transaction.
                    if ((observer.database.openHelper.writableDb().sqliteDatabase as SQLiteDatabase).inTransaction()) {
                        return
                    }
                    val database = observer.database
                    // With WAL on, the read and the cleanup statement run in one non-exclusive
                    // transaction, so they commit or roll back together.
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
                // tableIds stays null when an early return or an exception came before the query
                // finished.
                if (tableIds != null && tableIds.isNotEmpty()) {
                    synchronized(observer.observers) {
                        val iterator = observer.observers.iterator()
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
                while ((target as RequestQueueWorker).running) {
                    val queueWorker = target as RequestQueueWorker
                    try {
                        var waitTimeMillis = queueWorker.intervalMillis
                        // Wait longer after repeated failures, up to five extra intervals.
                        if (queueWorker.retryCount > 1) {
                            // With intervalMillis 1000, retryCount 3 waits 4000 ms and retryCount
                            // 8 waits 6000 ms. Six intervals is the cap, and counts 0 and 1 wait a
                            // single interval.
                            waitTimeMillis += Math.min(
                                queueWorker.retryCount * queueWorker.intervalMillis,
                                queueWorker.intervalMillis * 5L,
                            )
                        }
                        // This returns early when wakeSignal is released, so new work need not
                        // wait out the interval. A timeout is ignored and the loop goes on either
                        // way.
                        queueWorker.wakeSignal.tryAcquire(waitTimeMillis, TimeUnit.MILLISECONDS)
                    } catch (intEx: InterruptedException) {
                        LoggerFactory.getLogger(RequestQueueWorker.logTag)
                        Holder.logInterrupted()
                    }
                    val localQueueWorker = target as RequestQueueWorker
                    if (localQueueWorker.queue.isReady(RequestQueueWorker.isNetworkAvailable(localQueueWorker))) {
                        val requests = ArrayList<Any?>()
                        (target as RequestQueueWorker).queue.pending.drainTo(requests)
                        LoggerFactory.getLogger(RequestQueueWorker.logTag)
                        Holder.logQueue(requests.size)
                        val batcher = (target as RequestQueueWorker).batcher
                        val requestBatches: List<RequestBatch>
                        if (requests.isEmpty()) {
                            requestBatches = Collections.emptyList()
                        } else if (requests.size == 1) {
                            val single = batcher.createSingle(requests[0] as QueuedRequest)
                            requestBatches = if (single == null) Collections.emptyList() else Collections.singletonList(single)
                        } else {
                            // Requests are sent in batches of at most 20.
                            val batchCount = Math.ceil(requests.size * 1.0 / 20.0).toInt()
                            val batches = ArrayList<RequestBatch>(batchCount)
                            var start = 0
                            // For 45 requests the chunks are 0 to 19, 20 to 39 and 40 to 44, so
                            // three batches. A final chunk of exactly one request goes through
                            // createSingle instead of the JSON array.
                            while (start < requests.size) {
                                val end = start + 20
                                val chunk = requests.subList(start, Math.min(end, requests.size))
                                val requestBatch: RequestBatch?
                                if (chunk.size == 1) {
                                    requestBatch = batcher.createSingle(chunk[0] as QueuedRequest)
                                } else if (chunk.isNotEmpty()) {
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
                                connection = URL(requestBatch.url).openConnection() as HttpURLConnection
                                LoggerFactory.getLogger(httpTag)
                                Holder.logRequest(connection.url.toExternalForm())
                                LoggerFactory.getLogger(httpTag)
                                Holder.logRequest(requestBatch)
                                connection.connectTimeout = settings.timeoutMillis.toInt()
                                connection.readTimeout = settings.timeoutMillis.toInt()
                                val body = requestBatch.body
                                if (body != null) {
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
                                // Only 200 and 204 count as sent. Any other code, other 2xx
                                // included, reads errorStream for the log and leaves the batch
                                // unsent.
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
                                sent = false
                            } finally {
                                connection?.disconnect()
                            }
                            // The first unsent batch ends this round and raises the backoff. Later
                            // batches are not tried this round.
                            if (!sent) {
                                LoggerFactory.getLogger(RequestQueueWorker.logTag)
                                Holder.logQueue()
                                (target as RequestQueueWorker).retryCount++
                                break
                            }
                            batchSuccessTotalCount += requestBatch.count
                            (target as RequestQueueWorker).retryCount = 0
                            // Sending stops between batches once the network is gone, and what was
                            // not sent is requeued below.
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
                                // Storage is loaded at most once. loaded is set only after load()
                                // returns, so a load that throws is tried again on the next check.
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
                val fullScreen = target as FullScreenWebViewDisplay
                try {
                    androidx.activity.i_2.`access$001`(fullScreen)
                } catch (e: IllegalStateException) {
                    // Only this exact message is swallowed; any other IllegalStateException
                    // propagates.
                    if (TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                        // Dropped once the state has been saved.
                    } else {
                        throw e
                    }
                }
            }
            4 -> {
                val mld = target as y_2
                val data: Any?
                synchronized(mld.a) {
                    data = mld.d
                    mld.d = y_2.h
                }
                // d is read and replaced under the lock, and the call with the taken value happens
                // after the lock is released.
                mld.a(data)
            }
            5 -> {
                val stateListDrawable = target as StatefulView
                // pendingTask is already null when drawableStateChanged runs.
                stateListDrawable.pendingTask = null
                stateListDrawable.drawableStateChanged()
            }
            6 -> {
                val menuHost = target as Toolbar
                val menuView = menuHost.c
                if (menuView != null) {
                    val actionDock = menuView.y
                    actionDock?.j()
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
                val bannerView = target as BaseAdActivity
                // Nothing is shown once the activity is finishing.
                if (!(bannerView).isFinishing) {
                    val tag = AdManager.appCode

                    (bannerView).showInterstitial()
                }
            }
            11 -> {
                val tag = AdManager.appCode
                val appCode = AdManager.appCode

                AdManager.application = target as MyApplication
                AdManager.started = true
                // Startup setup runs only while no config has been loaded.
                if (!AdManager.configLoaded) {
                    AdManager.loadSettings()

                    val id = "1"
                    AdManager.appCode = id
                    if (AdManager.audience == "") {
                        AdManager.audience = "all"
                    }
                    if (!AdManager.hasSavedConfig()) {
                        val vn: AdNetwork = AdNetwork("unity", 1)
                        Objects.toString(vn)
                        if (AdNetwork.isKnownNetwork(vn.name)) {
                            AdManager.defaultBannerNetwork = vn
                        }
                        val vnI: AdNetwork = AdNetwork("unity", 1)
                        Objects.toString(vnI)
                        if (AdNetwork.isKnownNetwork(vnI.name)) {
                            AdManager.defaultInterstitialNetwork = vnI
                        }
                    }
                    val ai = OkHttpClient()
                    AdManager.httpClient = ai

                    AdManager.cookieManager = CookieManager()
                    // CookieHandler.setDefault installs this manager for the whole process, so
                    // every HttpURLConnection shares its cookies.
                    CookieHandler.setDefault(AdManager.cookieManager)
                    AdManager.cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
                    val cm = AdManager.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // The config loader starts only with an active connection; otherwise
                    // configLoaded stays false here.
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
                val request = target as Resolver
                request.resolve(null)
            }
        }
    }
}
