/*
 * A single Handler class whose type field picks both the kind of target and how messages are read.
 * Type 0 refreshes a ShowMatch clock display; types 1 and 2 react to upload and status results for
 * the match view and report publishing screens; type 3 runs the image dispatcher's bookkeeping,
 * keyed on message.what; any other type updates StatsCollector counters. The target is kept as
 * Object and cast on every message, so the type and the target passed to a constructor must agree,
 * or a ClassCastException follows. Several type 3 cases forward work to the dispatcher's own
 * handler or to the image loader's main handler.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import ads.BaseAdActivity;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMatch;
import com.ralrodex.shingo.ShowMatchView;
import com.ralrodex.shingo.ShowReportPublish;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

import imageloader.BitmapCache;
import imageloader.BitmapEntry;
import imageloader.ImageDispatcher;
import imageloader.ImageExecutor;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import imageloader.ImageTask;
import imageloader.MessageRunnable;
import imageloader.NetworkRetryPolicy;
import imageloader.RetryPolicy;
import imageloader.ResourceSource;
import imageloader.StatsCollector;

public final class MessageHandler extends Handler {

    /**
     * Fixed at construction and read by handleMessage to pick a branch. For type 3 and the
     * statistics branch, message.what then picks the action.
     */
    public final int type;

    public final Object target;

    /**
     * Handler(Looper) runs every message on the given looper's thread, whichever thread sends it.
     */
    public MessageHandler(Looper looper, Object target, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper and throws
     * RuntimeException when that thread has none, so this must be called on a looper thread such
     * as an activity's main thread.
     */
    public MessageHandler(BaseAdActivity activity, int type) {
        super();
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (type) {
            case 0: {
                ShowMatch activity = (ShowMatch) target;
                // Type 0 messages carry their action as the "message" string in the data bundle:
                // "refresh" redraws the clocks and "timeout" reacts to the period running out.
                String messageData = message.getData().getString("message");
                if (messageData.equals("refresh")) {

                    RefreshTimer timer = activity.matchTimer;
                    long totalElapsedTime = timer.elapsedTime;

                    // With nothing elapsed, or with the timer stopped, break leaves the switch at
                    // once and the clock views keep their previous text.
                    if (totalElapsedTime == 0) {
                        break;
                    }

                    long elapsedTime;

                    if (!timer.running) {
                        break;
                    }

                    long effectiveTime;
                    long remainingTime;

                    // Effective time adds the time since the last resume to the total stored at
                    // the last pause. The remaining time counts down from timeoutMillis against
                    // total elapsed time, pauses included.
                    elapsedTime = timer.effectiveSinceResume;
                    effectiveTime = elapsedTime + timer.effectiveAtPause;
                    remainingTime = timer.timeoutMillis - totalElapsedTime;

                    long matchTime = 0;
                    TextView tvMatch = activity.matchClockView;

                    // The phase picks an offset that the running time is added to, so the match
                    // clock shows time since kick-off. For example, with a 45-minute half, phase 5
                    // gives 45 * 120000 = 5,400,000 ms; 60,000 ms elapsed then shows 5,460,000 ms.
                    // Phase 7 with a 15-minute extra half adds 900,000 for 6,300,000. Phases not
                    // listed start from 0.
                    if (activity.phase == 3) {
                        matchTime = AppHelper.settings.getHalfTimeLength() * 60 * 1000;
                    } else if (activity.phase == 5) {
                        matchTime = AppHelper.settings.getHalfTimeLength() * (60 * 2 * 1000);
                    } else if (activity.phase == 7) {
                        matchTime = AppHelper.settings.getHalfTimeLength() * (2 * 60 * 1000);
                        matchTime += AppHelper.settings.getExtraHalfTimeLength() * (60 * 1000);
                    } else if (activity.phase == 9) {
                        matchTime = AppHelper.settings.getHalfTimeLength() * (2 * 60 * 1000);
                    }

                    // After extra halves that were played, the open-ended period adds both of
                    // them on top of whatever offset the phase gave.
                    if (activity.extraTimeActive && activity.extraHalfStarted) {
                        matchTime += AppHelper.settings.getExtraHalfTimeLength() * (2 * 60 * 1000);
                    }

                    // Elapsed time is added after every offset, so the match clock and the
                    // play-time view differ only by the offset.
                    matchTime += totalElapsedTime;

                    tvMatch.setText(ShowMatch.formatClock(matchTime));
                    activity.playTimeView.setText(ShowMatch.formatClock(totalElapsedTime));
                    activity.effectiveClockView.setText(ShowMatch.formatClock(effectiveTime));

                    // A zero or negative remaining time, and phase 10 in every case, shows a fixed
                    // "00:00" instead of a countdown.
                    if (remainingTime > 0 && activity.phase != 10) {
                        activity.remainingTimeView.setText(ShowMatch.formatClock(remainingTime));
                    } else {
                        activity.remainingTimeView.setText("00:00");
                    }


                } else if (messageData.equals("timeout")) {
                    if (AppHelper.settings.isAutomaticMode()) {
                        // The pre-increment writes the new phase to the field before setPhase
                        // runs, so setPhase is given a value the activity already holds.
                        activity.setPhase(++activity.phase);
                    }
                    if (AppHelper.settings.isVibrateWhenTimeIsRunningOut()) {
                        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibrates for 1000 ms. The app needs the VIBRATE permission for this
                        // call.
                        vibrator.vibrate(1000);
                    }
                }
                break;
            }
            case 1: {
                Bundle bundle = message.getData();
                String messageData = bundle.getString("message");
                if (messageData.equals("uploadfinished")) {

                    final ShowMatchView matchView = (ShowMatchView) target;
                    // The progress dialog is dismissed through ViewTask mode 0 on the UI thread
                    // before the result is reported.
                    matchView.runOnUiThread(new ViewTask(matchView, 0));

                    String uploadResult = bundle.getString("uploadresult");

                    // Only a reply that is exactly "OK" after trimming shows the localised success
                    // text; any other reply is shown to the user verbatim as the toast.
                    if (uploadResult.trim().equals("OK")) {
                        AppHelper.showToast(matchView, matchView.getResources().getString(R.string.showmatchview_upload_ok), Toast.LENGTH_SHORT);
                    } else {
                        AppHelper.showToast(matchView, uploadResult, Toast.LENGTH_SHORT);
                    }

                }
                break;
            }
            case 2: {
                final ShowReportPublish publish = (ShowReportPublish) target;
                Bundle bundle = message.getData();
                String messageData = bundle.getString("message");
                if (messageData.equals("uploadfinished")) {
                    bundle = message.getData();
                    String uploadResult = bundle.getString("uploadresult");

                    // On success the public link is built as siteUrl + "/" + matchUid and shared
                    // straight away; a null or failed result is shown as a toast.
                    if (uploadResult != null && uploadResult.trim().equals("OK")) {
                        AppHelper.showToast(publish, publish.getResources().getString(R.string.showmatchview_upload_ok), Toast.LENGTH_SHORT);
                        publish.publishedUrl = AppHelper.siteUrl + "/" + publish.matchUid;
                        publish.shareLink();
                    } else {
                        AppHelper.showToast(publish, uploadResult, Toast.LENGTH_SHORT);
                    }
                    // Runs on a new background thread after every upload result, success or
                    // failure.
                    new Thread(new ReportPublishTask(publish, 2)).start();
                } else if (messageData.equals("reportstatus")) {
                    bundle = message.getData();
                    String resultCode = bundle.getString("resultcode");

                    // "NOK" shows the bundle's error text and closes the screen. "OK" sets the
                    // buttons from the "published" flag and enables the publish button. Both first
                    // post ReportPublishTask mode 4 to the UI thread; any other code changes
                    // nothing.
                    if (resultCode.equals("NOK")) {
                        publish.runOnUiThread(new ReportPublishTask(publish, 4));
                        AppHelper.showToast(publish, bundle.getString("error"), Toast.LENGTH_SHORT);
                        publish.finish();
                    } else if (resultCode.equals("OK")) {
                        publish.runOnUiThread(new ReportPublishTask(publish, 4));
                        String published = bundle.getString("published");
                        if (published.equals("yes")) {
                            publish.updateButtons(true);
                        } else {
                            publish.updateButtons(false);
                        }
                        publish.publishButton.setEnabled(true);
                    }
                }
                break;
            }
            case 3: {
                // From here message.what selects the dispatcher action, and message.obj holds a
                // request, a task, a tag, a list or network info, depending on the case.
                ImageDispatcher dispatcher = (ImageDispatcher) target;
                switch (message.what) {
                    case 1:
                        // what 1 dispatches the request with true as the second argument; the
                        // reconnect path in what 9 passes false for parked requests.
                        dispatcher.dispatch((ImageRequest) message.obj, true);
                        break;
                    case 4: {
                        // what 4 stores a finished task's bitmap and then notifies the loader. A
                        // completed task must carry both a key and a bitmap, or this throws
                        // NullPointerException.
                        ImageTask completedTask = (ImageTask) message.obj;
                        Bitmap bitmap = completedTask.bitmap;
                        imageloader.MemoryCache cache = dispatcher.cache;
                        String key = completedTask.key;

                        if (key != null && bitmap != null) {
                            // getAllocationByteCount gives the bitmap's full allocation in bytes.
                            // For example, if maxSize() is 4,194,304, a 2000x1000 ARGB_8888 bitmap
                            // of 8,000,000 bytes is not cached and its key is removed from the
                            // cache instead.
                            int size = bitmap.getAllocationByteCount();
                            if (size < 0) {
                                throw new IllegalStateException("Negative size: " + bitmap);
                            } else {
                                BitmapCache lru = (BitmapCache) cache.lru;
                                if (size > lru.maxSize()) {
                                    lru.remove(key);
                                } else {
                                    lru.put(key, new BitmapEntry(bitmap, size));
                                }
                            }

                            // The task leaves taskMap only after the cache has been updated, so a
                            // new request for the same key finds either the running task or the
                            // cached bitmap.
                            dispatcher.taskMap.remove(key);
                            dispatcher.notifyLoaded(completedTask);

                        } else {
                            throw new NullPointerException("key == null || bitmap == null");
                        }
                        break;
                    }
                    case 6:
                        // what 6 ends the task through finishTask without parking its requests.
                        dispatcher.finishTask((ImageTask) message.obj, false);
                        break;
                    case 2: {
                        // what 2 cancels one request. It drops the request from its task, removes
                        // the task once no requests remain, and drops the request from the pending
                        // maps, which are keyed by the request's target.
                        ImageRequest cancelRequest = (ImageRequest) message.obj;
                        String cancelKey = cancelRequest.key;

                        LinkedHashMap<String, ImageTask> tasks = dispatcher.taskMap;
                        ImageTask task = tasks.get(cancelKey);
                        if (task != null) {
                            // The cancelled request is detached from its task.
                            if (task.request == cancelRequest) {
                                task.request = null;
                            } else if (task.requests != null) {
                                task.requests.remove(cancelRequest);
                            }

                            // The task is only dropped from the map here; this branch does not
                            // touch its future.
                            if (task.hasNoRequests()) {
                                tasks.remove(cancelKey);
                            }
                        }

                        // pendingTags holds requests only while their tag is paused, so it is
                        // checked only in that case. pendingRequests is cleared for the target
                        // every time.
                        if (dispatcher.pausedTags.contains(cancelRequest.tag)) {
                            dispatcher.pendingTags.remove(cancelRequest.target());
                        }

                        dispatcher.pendingRequests.remove(cancelRequest.target());
                        break;
                    }
                    case 11: {
                        Object tag = message.obj;
                        // add() is false for a tag that is already paused, so pausing twice does
                        // nothing. Matching requests are detached from their tasks and parked in
                        // pendingTags under their target.
                        // Tasks left without requests are removed through the iterator, which
                        // avoids modifying the map during the walk.
                        if (dispatcher.pausedTags.add(tag)) {
                            Iterator<ImageTask> it = dispatcher.taskMap.values().iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                ImageTask task = it.next();
                                ImageRequest request = task.request;
                                ArrayList<ImageRequest> requests = task.requests;
                                boolean hasMultiple = requests != null && !requests.isEmpty();
                                // A task that already holds no requests is skipped and stays in
                                // the map.
                                if (request != null || hasMultiple) {
                                    WeakHashMap<Object, ImageRequest> pending = dispatcher.pendingTags;
                                    if (request != null && request.tag.equals(tag)) {
                                        task.request = null;
                                        pending.put(request.target(), request);
                                    }
                                    if (hasMultiple) {
                                        // Walking backwards means that remove(i) shifts only
                                        // entries already visited, so no matching request is
                                        // skipped.
                                        for (int i = requests.size() - 1; i >= 0; i--) {
                                            ImageRequest listedRequest = requests.get(i);
                                            if (listedRequest.tag.equals(tag)) {
                                                requests.remove(i);
                                                pending.put(listedRequest.target(), listedRequest);
                                            }
                                        }
                                    }
                                    if (task.hasNoRequests()) {
                                        it.remove();
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    }
                    case 12: {
                        Object resumeTag = message.obj;
                        // remove() returns false for a tag that was never paused, and then nothing
                        // happens. Otherwise every parked request with that tag is taken out of
                        // pendingTags and sent as one list with what 13 to the dispatcher's
                        // handler. No message is sent when none match.
                        if (dispatcher.pausedTags.remove(resumeTag)) {
                            ArrayList<ImageRequest> resumeRequests = null;
                            Iterator<ImageRequest> it = dispatcher.pendingTags.values().iterator();
                            while (it.hasNext()) {
                                ImageRequest request = it.next();
                                if (request.tag.equals(resumeTag)) {
                                    if (resumeRequests == null) {
                                        resumeRequests = new ArrayList<>();
                                    }
                                    resumeRequests.add(request);
                                    it.remove();
                                }
                            }
                            if (resumeRequests != null) {
                                Handler handler = dispatcher.handler;
                                // what 13 has no case in this switch; if it arrives at this
                                // handler it falls to the default branch.
                                handler.sendMessage(handler.obtainMessage(13, resumeRequests));
                                break;
                            }
                        }
                        break;
                    }
                    case 7: {
                        // The queue is copied before it is cleared, so the batch sent with what 8
                        // does not change when later tasks are queued.
                        ArrayList<ImageTask> batch = new ArrayList<>(dispatcher.queue);
                        dispatcher.queue.clear();
                        Handler handler = dispatcher.handler;
                        handler.sendMessage(handler.obtainMessage(8, batch));
                        break;
                    }
                    case 9: {
                        // what 9 reports a network change. netInfo may be null. With no executor,
                        // the state update is skipped, but parked requests are still retried
                        // below.
                        NetworkInfo netInfo = (NetworkInfo) message.obj;
                        ImageExecutor executor = dispatcher.executor;
                        if (executor != null) {
                            if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
                                // A disconnected network gets the same state, 3, as fast mobile
                                // subtypes and unlisted types. Wi-Fi, WiMAX and Ethernet get 4.
                                executor.setNetworkState(3);
                            } else {
                                switch (netInfo.getType()) {
                                    case ConnectivityManager.TYPE_WIFI:
                                    case ConnectivityManager.TYPE_WIMAX:
                                    case ConnectivityManager.TYPE_ETHERNET:
                                        executor.setNetworkState(4);
                                        break;
                                    case ConnectivityManager.TYPE_MOBILE:
                                        // Mobile connections map their subtype to state 3, 2 or 1
                                        // by the groups below; any subtype not listed gets 3.
                                        switch (netInfo.getSubtype()) {
                                            case TelephonyManager.NETWORK_TYPE_LTE:  // 13
                                            case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
                                            case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
                                                // fast
                                                executor.setNetworkState(3);
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_UMTS: // 3
                                            case TelephonyManager.NETWORK_TYPE_CDMA: // 4
                                            case TelephonyManager.NETWORK_TYPE_EVDO_0: // 5
                                            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 6
                                            case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
                                                // medium
                                                executor.setNetworkState(2);
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_GPRS: // 1
                                            case TelephonyManager.NETWORK_TYPE_EDGE: // 2
                                                // slow
                                                executor.setNetworkState(1);
                                                break;
                                            default:
                                                // unknown
                                                executor.setNetworkState(3);
                                                break;
                                        }
                                        break;
                                    default:
                                        // unknown
                                        executor.setNetworkState(3);
                                        break;
                                }
                            }
                        }

                        // isConnected is stricter than the isConnectedOrConnecting check above, so
                        // a connection that is still coming up changes the executor state but does
                        // not retry yet. Each parked request is removed through the iterator
                        // before it is dispatched again.
                        if (netInfo != null && netInfo.isConnected()) {
                            WeakHashMap<Object, ImageRequest> pending = dispatcher.pendingRequests;
                            if (!pending.isEmpty()) {
                                Iterator<ImageRequest> it = pending.values().iterator();
                                while (it.hasNext()) {
                                    ImageRequest request = it.next();
                                    it.remove();
                                    dispatcher.dispatch(request, false);
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 10:
                        // nothing to do
                        break;
                    case 5: {
                        // what 5 decides whether a failed task runs again. A task whose future was
                        // cancelled is ignored entirely, and a shut-down executor ends the task
                        // without parking.
                        ImageTask retryTask = (ImageTask) message.obj;
                        ImageExecutor exec = dispatcher.executor;
                        if (retryTask.future == null || !retryTask.future.isCancelled()) {
                            if (exec.isShutdown()) {
                                dispatcher.finishTask(retryTask, false);
                                break;
                            } else {
                                boolean checkNetwork = dispatcher.checkNetwork;
                                NetworkInfo netInfo = null;
                                if (checkNetwork) {
                                    ConnectivityManager manager = (ConnectivityManager) dispatcher.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                                    netInfo = manager.getActiveNetworkInfo();
                                }
                                boolean shouldRetry = false;
                                RetryPolicy policy = retryTask.policy;
                                // The policy is asked only while retries remain, and each ask uses
                                // one. For example, retries 2 allows at most two resubmissions,
                                // after which shouldRetry stays false and the task is finished.
                                // netInfo stays null when checkNetwork is off.
                                if (retryTask.retries > 0) {
                                    --retryTask.retries;
                                    shouldRetry = policy.shouldRetry(netInfo);
                                }

                                if (shouldRetry) {
                                    if (retryTask.source instanceof ResourceSource) {
                                        // Sets the lowest bit of flags for tasks whose source is a
                                        // ResourceSource before they are resubmitted.
                                        retryTask.flags |= 1;
                                    }
                                    // The new future replaces the old one, so a later cancellation
                                    // check reads the current submission.
                                    retryTask.future = exec.submit(retryTask);
                                } else {
                                    boolean parkRequests = false;
                                    if (checkNetwork) {
                                        // Requests are parked only when the network is being
                                        // checked and the policy is a NetworkRetryPolicy. The same
                                        // flag goes to finishTask.
                                        parkRequests = policy instanceof NetworkRetryPolicy;
                                    }
                                    dispatcher.finishTask(retryTask, parkRequests);

                                    // Parked requests go into pendingRequests under their target
                                    // with weakReferenced set, and what 9 dispatches them again
                                    // once a connection is up. Requests whose target() is null are
                                    // not parked.
                                    if (parkRequests) {
                                        ImageRequest request = retryTask.request;
                                        WeakHashMap<Object, ImageRequest> pending = dispatcher.pendingRequests;
                                        if (request != null) {
                                            Object requestTarget = request.target();
                                            if (requestTarget != null) {
                                                request.weakReferenced = true;
                                                pending.put(requestTarget, request);
                                            }
                                        }
                                        ArrayList<ImageRequest> requests = retryTask.requests;
                                        if (requests != null) {
                                            int j = 0;
                                            for (int n = requests.size(); j < n; j++) {
                                                ImageRequest listedRequest = requests.get(j);
                                                Object listedTarget = listedRequest.target();
                                                if (listedTarget != null) {
                                                    listedRequest.weakReferenced = true;
                                                    pending.put(listedTarget, listedRequest);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    default:
                        // Any other what value is passed to the main loader handler wrapped as
                        // MessageRunnable mode 0; the statistics branch uses mode 1.
                        ImageLoader.mainHandler.post(new MessageRunnable(message, 0));
                        break;
                }
                break;
            }
            default: {
                // Each measured kind keeps a count, a sum and an average that is recomputed by
                // long division after every sample. For example, sizes 100 and 301 give a count of
                // 2, a sum of 401 and an average of 200, because the division truncates.
                StatsCollector statistics = (StatsCollector) target;
                switch (message.what) {
                    case 0:
                        statistics.hitCount++;
                        break;
                    case 1:
                        statistics.missCount++;
                        break;
                    case 2:
                        // arg1 is an int that widens to long here, so a single sample is limited
                        // to the int range while the sums accumulate in long.
                        long bitmapSize = message.arg1;
                        statistics.sizeCount++;
                        statistics.sizeSum += bitmapSize;
                        statistics.sizeAverage = statistics.sizeSum / statistics.sizeCount;
                        break;
                    case 3:
                        long downloadTime = message.arg1;
                        statistics.timeCount++;
                        statistics.timeSum += downloadTime;
                        statistics.timeAverage = statistics.timeSum / statistics.timeCount;
                        break;
                    case 4:
                        // Latency arrives boxed in obj rather than in arg1, so it is unboxed from
                        // Long.
                        long latency = (Long) message.obj;
                        statistics.latencyCount++;
                        statistics.latencySum += latency;
                        statistics.latencyAverage = statistics.latencySum / statistics.latencyCount;
                        break;
                    default:
                        ImageLoader.mainHandler.post(new MessageRunnable(message, 1));
                        break;
                }
                break;
            }
        }
    }

}
