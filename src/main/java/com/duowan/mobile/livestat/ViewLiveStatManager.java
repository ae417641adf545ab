/*
 * Collects per-stream playback statistics and sends them as one named event through a shared
 * statistics SDK. Each stream id maps to one manager, which is its own thread running a Looper.
 * The public notify and report methods only post Runnables to that thread's Handler, so timings
 * and counters are changed only on that thread. A view-start event resets state, fills fixed
 * parameters and starts a Timer that posts periodic uploads. buildStat turns timings into offsets
 * from the start and counters into strings. Releasing a stream quits its Looper, and releasing the
 * last stream drops the shared SDK reference.
 */
package com.duowan.mobile.livestat;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.duowan.mobile.utils.SdkLogger;
import com.medialib.video.HwCodecConfig;
import com.medialib.video.ChannelInfo;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.cbs;
import com.yy.hiidostatis.api.cbu;
import com.yy.hiidostatis.defs.cbx;
import com.bratevik.db.UserInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ViewLiveStatManager extends Thread {
    private static final String TAG = "ViewLiveStatManager";
    public static final int EVENT_VIEW_START = 0;
    public static final int EVENT_HEADER_RECV = 1;
    public static final int EVENT_FIRST_FRAME_RECV = 2;
    public static final int EVENT_FIRST_FRAME_OUT = 3;
    public static final int EVENT_STAT_UPLOAD = 4;

    private static final String STAT_EVENT_NAME = "viewerlivestat";
    public static final int FRAME_TYPE_I = 0;
    public static final int FRAME_TYPE_P = 1;
    public static final int FRAME_TYPE_B = 2;
    public static final int FRAME_TYPE_IDR = 3;
    public static final int FRAME_TYPE_OTHER = 4;

    public static final int VIEW_TYPE_SURFACE = 0;
    public static final int VIEW_TYPE_TEXTURE = 1;

    /**
     * The first periodic upload comes STAT_DELAY_MS after the view start and then every
     * STAT_PERIOD_MS, so at 20 s, 40 s, 60 s and so on.
     */
    private static final int STAT_PERIOD_MS = 20 * 1000; // 20s;
    private static final int STAT_DELAY_MS = 20 * 1000; // 20s;

    private static final String SDK_VERSION = "7.0.2";


    /**
     * Guards ready and handler during thread start-up and shutdown, and is the monitor the
     * constructor waits on.
     */
    private Object threadLock = new Object();
    private boolean ready = false;

    /**
     * Volatile because other threads read it before posting; it is null before the looper thread
     * starts and again after its loop ends.
     */
    private volatile Handler handler = null;
    private Timer statTimer = null;

    private long startTime;
    private long headerRecvTime;
    private long firstFrameRecvTime;
    private long firstFrameOutTime;
    /**
     * Value carried by EVENT_FIRST_FRAME_OUT; buildStat reports it only when positive.
     */
    private int frameDelay;

    /**
     * Created by each view-start event and set to null by resetState.
     */
    private cbs statParams = null;
    /**
     * Set by every upload attempt, successful or not, so EVENT_STAT_UPLOAD sends at most once per
     * view start; the periodic timer uploads do not check it.
     */
    private boolean uploaded = false;

    private int width = -1;
    private int height = -1;

    /**
     * Keys are frame types here and decode error types below; values count occurrences since the
     * last buildStat.
     */
    private SparseIntArray frameCounts = new SparseIntArray();
    private SparseIntArray decErrorCounts = new SparseIntArray();
    private HashMap<String, Integer> decExceptionCounts = new HashMap<String, Integer>();

    /**
     * Shared by all managers, created once under sdkLock and set to null when the last manager is
     * released.
     */
    private static volatile cbx hiidoSdk = null;
    private static Object sdkLock = new Object();

    /**
     * One manager per stream id; every access synchronizes on the map itself.
     */
    private static HashMap<Long, ViewLiveStatManager> managers = new HashMap<Long, ViewLiveStatManager>();

    /**
     * Payload for header and first-frame events; -1 marks an unknown dimension, which buildStat
     * leaves out.
     */
    public static class ViewSize {
        public int width;
        public int height;
        public ViewSize() {
            width = -1;
            height = -1;
        }
        public ViewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Keeps the manager only through a weak reference and adds no message handling, so all work
     * arrives as posted Runnables.
     */
    public static class StatHandler extends Handler {
        private WeakReference<ViewLiveStatManager> managerRef = null;

        public StatHandler(ViewLiveStatManager manager) {
            managerRef = new WeakReference<ViewLiveStatManager>(manager);
        }
    }

    /**
     * The thread is started while threadLock is held; wait releases the lock so run() can create
     * the handler and notify. The 500 ms timeout and the loop recheck ready, so a missed wake-up
     * only delays construction, and an interrupt is logged while waiting continues.
     */
    private ViewLiveStatManager() {
        synchronized (threadLock) {
            SdkLogger.info(TAG, "[ViewLiveStat]ViewLiveStatManager:Create");

            this.setName(TAG);
            // create thread & handler
            this.start();
            // wait thread to enter looper loop
            while (!ready) {
                try {
                    threadLock.wait(500);
                } catch (InterruptedException e) {
                    SdkLogger.info(TAG, "[ViewLiveStat]ViewLiveStatManager:error:" + e.toString());
                }
            }
        }
    }

    /**
     * Initializes the shared SDK on every call, which does nothing after the first, then returns
     * the stream's existing manager or creates one. Creation blocks until the new thread is ready,
     * with the map lock still held.
     */
    public static ViewLiveStatManager getOrCreateManager(long streamId) {
        synchronized (managers) {
            initHiidoSdk();
            ViewLiveStatManager mgr = null;
            if (managers.containsKey(streamId)) {
                mgr = managers.get(streamId);
            } else {
                SdkLogger.info(TAG,
                        "[ViewLiveStat]ViewLiveStatManager:getOrCreateViewLiveStatMgr, streamId:" + streamId);
                mgr = new ViewLiveStatManager();
                managers.put(streamId, mgr);
            }
            return mgr;
        }
    }

    /**
     * Double-checked: the volatile field is tested without the lock and again inside it, so
     * concurrent first callers configure the SDK only once.
     */
    private static void initHiidoSdk() {
        if (hiidoSdk == null) {
            synchronized (sdkLock) {
                if (hiidoSdk == null) {
                    SdkLogger.info(TAG,"[ViewLiveStat]ViewLiveStatManager:initHiidoSdk, init hiddo sdk");
                    cbu config = new cbu();
                    config.qyz("YOUR_HIIDO_APP_KEY");
                    cbx sdk = HiidoSDK.quc().qvq();
                    sdk.qzo(HwCodecConfig.getSdkConfig(), config);
                    hiidoSdk = sdk;
                }
            }
        }
    }

    private static void releaseHiidoSdk() {
        SdkLogger.info(TAG, "[ViewLiveStat]ViewLiveStatManager:releaseHiidoSdk");
        if (hiidoSdk != null) {
            synchronized (sdkLock) {
                hiidoSdk = null;
            }
        }
    }

    /**
     * The map update and the SDK release happen under the map lock, but the looper is quit outside
     * it. An unknown stream id is ignored.
     */
    public static void releaseManager(long streamId) {
        ViewLiveStatManager manager = null;
        synchronized (managers) {
            SdkLogger.info(TAG, "[ViewLiveStat]ViewLiveStatManager:release, streamId:" + streamId);
            if (!managers.containsKey(streamId)) {
                return;
            }
            manager = managers.get(streamId);
            managers.remove(streamId);
            if (managers.isEmpty()) {
                releaseHiidoSdk();
            }
        }

        if (manager == null) {
            return;
        }

        manager.quitLooper();
    }

    /**
     * The shutdown is posted to the manager's own thread, so it runs after tasks already queued;
     * there the timer is cancelled and the Looper quits, which lets run() finish.
     */
    private void quitLooper() {
        synchronized (threadLock) {
            SdkLogger.info(TAG, "[ViewLiveStat]ViewLiveStatManager:release");
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // cancel timer
                        if (statTimer != null) {
                            statTimer.cancel();
                            statTimer = null;
                        }
                        Looper.myLooper().quit();
                    }
                });
            }
        }
    }

    @Override
    public void run() {
        // The Looper must be prepared before StatHandler is created, because a Handler binds to
        // the current thread's Looper.
        Looper.prepare();
        synchronized (threadLock) {
            SdkLogger.info(TAG, "[ViewLiveStat]ViewLiveStatManager:run: start");
            handler = new StatHandler(this);
            ready = true;
            resetState();

            // wake up the constructor waiting for the thread to be ready
            threadLock.notifyAll();
        }
        // Processes posted tasks until quitLooper's task quits the Looper; afterwards handler and
        // ready are cleared, so later calls are logged and dropped.
        Looper.loop();
        synchronized (threadLock) {
            SdkLogger.info(TAG, "[ViewLiveStat]ViewLiveStatManager:run: end");
            handler = null;
            ready = false;
        }
    }

    /**
     * Runs on the manager thread. resetState cancels any earlier timer and clears the counts, so a
     * repeated view start restarts the schedule and discards data gathered so far.
     */
    private void startStat(int viewType) {
        resetState();
        statParams = new cbs();
        statParams.put("sdkversion", SDK_VERSION);
        statParams.put("platform", 1);
        statParams.put("osversion", Build.VERSION.SDK_INT);
        statParams.put("model", android.os.Build.MODEL);
        statParams.put("isRoot", HwCodecConfig.isRoot() ? 1 : 0);
        statParams.put("viewtype", viewType);
        statParams.put("uid", UserInfo.getUid());
        statParams.put("topSid", ChannelInfo.getTopSid());
        statParams.put("subSid", ChannelInfo.getSubSid());
        statTimer = new Timer();
        statTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread and only posts, so uploadStat still runs on the
                // manager thread. A post that throws, for example after shutdown, is logged.
                if (!ready) {
                    SdkLogger.info(TAG, "ViewLiveStatManager::startStat: render is not started");
                    return;
                }
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadStat();
                        }
                    });
                } catch (Throwable t) {
                    SdkLogger.info(TAG, "ViewLiveStatManager::startStat: error:" + t);
                }
            }
        }, STAT_DELAY_MS, STAT_PERIOD_MS);
    }

    /**
     * Clears timings, counters and the timer on the manager thread; collection resumes only with a
     * new view-start event.
     */
    public void resetStat() {
        try {
            if (handler == null) {
                SdkLogger.info(TAG, "ViewLiveStatManager::StatHandler has already released.");
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resetState();
                }
            });
        } catch (Throwable t) {
            SdkLogger.info(TAG, "ViewLiveStatManager::StatHandler has already released. error:" + t);
        }
    }

    /*
     * notify event time statistics for gen stat report Arguments: evtType
     * event type viewType 0: surfaceview 1: textureview
     */
    public void notifyEventTime(int evtType, int viewType) {
        try {
            notifyEventTimeWithPayload(evtType, viewType, null);
        }
        catch(Throwable t) {
            SdkLogger.info(TAG, "notifyEventTime some sth. error, reason:" + t);
        }
    }

    /**
     * The timestamp is taken when the posted task runs, not when this method is called, and every
     * field is written inside that task.
     */
    public void notifyEventTimeWithPayload(final int evtType, final int viewType, final Object payload) {
        if (handler == null) {
            SdkLogger.info(TAG, "StatHandler has already been released.");
            return;
        }
        SdkLogger.info(TAG,"[ViewLiveStat]ViewLiveStatManager:notifyEventTime: evtType:"
                + evtType + ", viewType:" + viewType);
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long curtTime = System.currentTimeMillis();
                    switch (evtType) {
                    case EVENT_VIEW_START:
                        startStat(viewType);
                        startTime = curtTime;
                        break;
                    case EVENT_HEADER_RECV:
                        // A new header restarts the first-frame measurement, so the first-frame
                        // times recorded afterwards belong to this header.
                        headerRecvTime = curtTime;
                        firstFrameRecvTime = 0;
                        firstFrameOutTime = 0;
                        setFrameSize(payload);
                        break;
                    case EVENT_FIRST_FRAME_RECV:
                        firstFrameRecvTime = curtTime;
                        firstFrameOutTime = 0;
                        setFrameSize(payload);
                        break;
                    case EVENT_FIRST_FRAME_OUT:
                        firstFrameOutTime = curtTime;
                        // The payload must be an Integer or null here; null records 0, which
                        // buildStat omits.
                        frameDelay = (payload == null) ? 0 : (Integer)payload;
                        break;
                    case EVENT_STAT_UPLOAD:
                        // Sends once per view start on request; further upload events are ignored
                        // until resetState clears the flag.
                        if (!uploaded) {
                            uploadStat();
                        }
                        break;
                    }
                }
            });
        } catch (Throwable t) {
            SdkLogger.info(TAG,
                    "[ViewLiveStat]ViewLiveStatManager:notifyEventTime: evtType:"
                            + evtType + ", viewType:" + viewType + ", error:" + t);
        }
    }

    /**
     * Any other payload, including null, leaves the previous size unchanged.
     */
    private void setFrameSize(Object payload) {
        if (payload instanceof ViewSize) {
            width = ((ViewSize) payload).width;
            height = ((ViewSize) payload).height;
        }
    }

    /*
     * count a frame of the given type for the stat report
     */
    public void reportFrame(final int frameType) {
        try {
            if (handler == null) {
                SdkLogger.info(TAG, "ViewLiveStatManager::reportFrameEvent: StatHandler has already been released.");
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The default 0 counts a frame type seen for the first time as 1.
                    int count = frameCounts.get(frameType, 0);
                    frameCounts.put(frameType, count + 1);
                }
            });
        }
        catch(Throwable t) {
            SdkLogger.info(TAG, "ViewLiveStatManager::reportFrameEvent: error:" + t);
        }
    }

    /*
     * count a decode error of the given type for the stat report
     */
    public void reportDecError(final int decErrorType) {
        try {
            if (handler == null) {
                SdkLogger.info(TAG, "reportFrameEvent::StatHandler has already been released.");
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int count = decErrorCounts.get(decErrorType, 0);
                    decErrorCounts.put(decErrorType, count + 1);
                }
            });
        }
        catch(Throwable t) {
            SdkLogger.info(TAG, "reportFrameEvent::reportDecError error:" + t);
        }
    }

    /*
     * count a decode exception by name for the stat report
     */
    public void reportDecException(final String exceptionName) {
        try {
            if (handler == null) {
                SdkLogger.info(TAG, "StatHandler has already been released.");
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Counts are kept per exception name, so the first occurrence of a name stores
                    // 1.
                    int count = 0;
                    if (decExceptionCounts.containsKey(exceptionName)) {
                        count = decExceptionCounts.get(exceptionName);
                    }
                    decExceptionCounts.put(exceptionName, count + 1);
                }
            });
        }
        catch(Throwable t) {
            SdkLogger.info(TAG, "reportFrameEvent::reportDecException error:" + t);
        }
    }

    /**
     * Without a recorded view start, nothing is added. Times become offsets from the start: with
     * startTime 10000 and headerRecvTime 10350, recvHeaderTime is 350. A first frame that has not
     * been shown yet is reported as -1 rather than left out.
     */
    private void buildStat() {
        if (startTime == 0 || startTime == -1) {
            return;
        }
        if (headerRecvTime != 0 && headerRecvTime != -1) {
            statParams.put("recvHeaderTime", (headerRecvTime - startTime));
        }

        if (firstFrameRecvTime != 0 && firstFrameRecvTime != -1) {
            statParams.put("recvFirstFrameTime",
                    (firstFrameRecvTime - startTime));
        }

        if (firstFrameOutTime != 0 && firstFrameOutTime != -1) {
            statParams.put("firstFrameOutTime",
                    (firstFrameOutTime - startTime));
        } else {
            statParams.put("firstFrameOutTime", -1);
        }

        if (frameDelay > 0) {
            statParams.put("frameDelay", frameDelay);
        }

        if (width != -1) {
            statParams.put("width", width);
        }

        if (height != -1) {
            statParams.put("height", height);
        }

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd.HH-mm-ss");
        statParams.put("timestamp", sDateFormat.format(new Date()));

        StringBuilder sb = new StringBuilder();
        // Each entry is written as key-count followed by "xx". For example, {0:30, 1:120} becomes
        // "0-30xx1-120xx", with SparseIntArray keys in ascending order. Counters are cleared after
        // each build, so each periodic report carries only the counts since the previous build,
        // and a count with nothing new is removed; the timing fields stay the same.
        for (int i = 0; i < decErrorCounts.size(); i++) {
            sb.append(decErrorCounts.keyAt(i))
              .append("-")
              .append(decErrorCounts.valueAt(i))
              .append("xx");
        }
        if (decErrorCounts.size() > 0) {
            statParams.put("decerr", sb.toString());
            decErrorCounts.clear();
        } else {
            statParams.remove("decerr");
        }

        sb = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of entries in this string can
        // differ between reports.
        Iterator<Map.Entry<String, Integer>> itr = decExceptionCounts.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, Integer> entry = itr.next();
            sb.append(entry.getKey())
              .append("-")
              .append(entry.getValue())
              .append("xx");
        }
        if (decExceptionCounts.size() > 0) {
            statParams.put("decexc", sb.toString());
            decExceptionCounts.clear();
        } else {
            statParams.remove("decexc");
        }

        sb = new StringBuilder();
        for (int i = 0; i < frameCounts.size(); i++) {
            sb.append(frameCounts.keyAt(i))
              .append("-")
              .append(frameCounts.valueAt(i))
              .append("xx");
        }
        if (frameCounts.size() > 0) {
            statParams.put("framenum", sb.toString());
            frameCounts.clear();
        } else {
            statParams.remove("framenum");
        }

        SdkLogger.info(TAG, "[ViewLiveStat]ViewLiveStatManager::buildStat:" + STAT_EVENT_NAME + " " + statParams);
    }

    /**
     * Returns the manager to its state before any view start; run() also calls it on the manager
     * thread before the loop begins.
     */
    private void resetState() {
        width = -1;
        height = -1;
        startTime = 0;
        headerRecvTime = 0;
        firstFrameRecvTime = 0;
        firstFrameOutTime = 0;
        frameDelay = 0;
        uploaded = false;
        statParams = null;
        decExceptionCounts.clear();
        decErrorCounts.clear();
        frameCounts.clear();
        if (statTimer != null) {
            statTimer.cancel();
            statTimer = null;
        }
    }

    /**
     * buildStat drains the counters even if sending then fails. uploaded is set in finally, and
     * errors are only logged. Once the shared SDK reference has been released, nothing is sent.
     */
    private void uploadStat() {
        try {
            buildStat();
            if (hiidoSdk != null) {
                hiidoSdk.qzt(STAT_EVENT_NAME, statParams, true, true);
            }
        } catch (Throwable e) {
            SdkLogger.error(TAG, "[ViewLiveStat]ViewLiveStatManager::statUpload: exception: " + e);
        } finally {
            uploaded = true;
        }
    }
}
