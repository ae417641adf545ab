/*
 * Collects timing and counter statistics for watching one live video stream, from the moment the
 * stream arrives to its first rendered frame, and uploads them as a "viewerlivestat" event. Each
 * stream id maps to one manager in a static table. Each manager is its own thread running a
 * Looper, and every public notify or report method posts a Runnable to that thread's handler, so
 * the stat fields are only touched on that thread. A STAT_VIDEO_STREAM_ARRIVE event starts a
 * round: it resets the fields, builds the base content and schedules a Timer that posts an upload
 * after 20 s and then every 20 s. The stream end event uploads once if nothing has been uploaded
 * yet, stopStat clears the round, and release(streamId) removes the manager and ends its thread.
 */
package com.duowan.mobile.statistics;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.duowan.mobile.utils.YLog;
import com.medialib.video.HwCodecConfig;
import com.medialib.video.ChannelInfo;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.cez;
import com.yy.hiidostatis.api.cfb;
import com.yy.hiidostatis.defs.cfe;
import com.bratevik.db.DCImpl;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 观看视频的包发送到开始渲染监控模块
 * 1、支持多个流统计，以streamId来唯一表示，用getOrCreateViewLiveStatMgr获取或者创建
 * 2、支持live直播，创建后用notifyEventTime(STAT_VIDEO_STREAM_ARRIVE,)来开始统计，支持stopStat来结束本次统计，重用此管理器；
 * 3、支持不同阶段的用notifyEventTime来标志统计时间，具体类型见下面常量定义
 */
public class ViewLiveStatManager extends Thread
{
    private static final String TAG = "ViewLiveStatManager";
    private static final String CONTENT_ACT_VIEWER_STAT = "viewerlivestat";
    /**
     * Milliseconds before the first timer upload of a round; REPORT_REPEAT is the period between
     * the uploads that follow.
     */
    private static final int REPORT_DELAY = 20000;
    private static final int REPORT_REPEAT = 20000;
    /**
     * Sent under the "sdkversion" key with every round's content.
     */
    private static final String SDK_VERSION = "7.1.1";

    /**
     * 流统计类型说明：
     * 具体的时间节点耗时为当前时间-STAT_VIDEO_STREAM_ARRIVE的时间，会在notifyEventTime(STAT_VIDEO_STREAM_END)及定时器中生成统计日志并上传
     * 流统计管理器只负责记录这些节点时间，并据此进行耗时计算，并不负责事件监控，所以不能规避不科学的时间点统计，比如在没有统计到firstFrameOutTime的时候就调用stop
     */
    public static final int STAT_VIDEO_STREAM_ARRIVE = 0;
    /**
     * Each event type below is a case in the switch of notifyEventTime; any other value is
     * accepted there and ignored.
     */
    public static final int STAT_RECV_HEADER         = 1;
    public static final int STAT_RECV_FIRST_FRAME    = 2;
    public static final int STAT_FIRST_FRAME_OUT     = 3;
    public static final int STAT_VIDEO_STREAM_END    = 4;

    /**
     * 渲染管理器类型说明：
     * 视频帧渲染时记录视频源，即创建这个管理器的时候是用的什么视频源
     */
    public static final int STAT_SURFACE_VIDEO_VIEW          = 0;
    /**
     * Passed as viewType and recorded under "viewtype" only when the arrival event starts a round.
     */
    public static final int STAT_TEXTURE_VIDEO_VIEW          = 1;
    public static final int STAT_CUSTOM_GL_VIDEO_VIEW_LOW    = 2;
    public static final int STAT_CUSTOM_GL_VIDEO_VIEW_HIGH   = 3;
    public static final int STAT_GL_VIDEO_VIEW               = 4;

    /**
     * 帧计数事件类型说明：收到的帧数、渲染的帧数
     */
    public static final int STAT_RECV_FRAME_NUM    = 0;
    /**
     * Keys counted by reportFrameEvent; the counter accepts any int, not only these two.
     */
    public static final int STAT_RENDER_FRAME_NUM  = 1;

    /**
     * Created lazily by initHiidoSdk with double-checked locking, which is why it is volatile; it
     * is set back to null when the last manager is released.
     */
    private static volatile cfe mStatisApi = null;
    private static Object mApiLocker = new Object();

    /**
     * Maps stream id to manager; every access synchronizes on the map itself.
     */
    private static HashMap<Long, ViewLiveStatManager> mViewLiveStats = new HashMap<Long, ViewLiveStatManager>();

    /**
     * Lock for the startup handshake: the constructor waits on it until run() has created the
     * handler and set mReady.
     */
    private Object mReadyFence = new Object();
    private boolean mReady = false;
    /**
     * Volatile because caller threads and the Timer thread read it, while only the stat thread
     * assigns it.
     */
    private volatile Handler mHandler = null;
    private Timer mTimer = null;
    /**
     * Key-value content of the current round; it is null until an arrival event and after clear().
     */
    private cez mLiveStatContent = null;
    /**
     * Set after every upload attempt, even one that failed, so that the end event does not upload
     * a second time.
     */
    private boolean mReported = false;
    /**
     * -1 means the size is unknown; it is set only from a StatVideoHeaderInfo.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    /*stats props*/
    private long mVideoStartTime;
    /**
     * Wall-clock milliseconds; 0 means that stage has not been reached in this round.
     */
    private long mRecvHeaderTime;
    private long mRecvFirstFrameTime;
    private long mFirstFrameOutTime;
    /**
     * Value passed with STAT_FIRST_FRAME_OUT; it is reported only when positive.
     */
    private int mFramesDelay;
    /*stats props*/

    private SparseIntArray mDecErrArr = new SparseIntArray();
    /**
     * Exception text mapped to its count since the last upload.
     */
    private HashMap<String,Integer> mDecExcArr = new HashMap<String,Integer>();
    /**
     * Frame event type mapped to its count since the last upload.
     */
    private SparseIntArray mRecvDecFrames = new SparseIntArray();

    private ViewLiveStatManager()
    {
        // The fence is held while the thread starts; wait() releases it so run() can enter, set
        // mReady and notify. An interrupt is only logged and the loop keeps waiting, so the
        // constructor returns only after the handler exists.
        synchronized (mReadyFence)
        {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:Create");
            this.setName(TAG);
            this.start();
            while (mReady == false)
            {
                try
                {
                    mReadyFence.wait(500);
                }
                catch (InterruptedException e)
                {
                    YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:error:" + e.toString());
                }
            }
        }
    }

    /**
     * Passed as obj with the header and first-frame events; any other object is ignored by
     * setHeaderInfo.
     */
    public static class StatVideoHeaderInfo {
        public int mWidth = -1;
        public int mHeight = -1;
        public StatVideoHeaderInfo() {}
        public StatVideoHeaderInfo(int width, int height) {
            mWidth = width;
            mHeight = height;
        }
    }

    /**
     * Repeated calls with the same id return the same manager. Creating a new one blocks until its
     * thread is ready. initHiidoSdk runs on every call but does nothing after the first successful
     * init.
     */
    public static ViewLiveStatManager getOrCreateViewLiveStatMgr(long streamId)
    {
        synchronized (mViewLiveStats) {
            initHiidoSdk();
            ViewLiveStatManager mgr = null;
            if (mViewLiveStats.containsKey(streamId)) {
                mgr = mViewLiveStats.get(streamId);
            } else {
                YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:getOrCreateViewLiveStatMgr, streamId:"+ streamId);
                mgr = new ViewLiveStatManager();
                mViewLiveStats.put(streamId, mgr);
            }
            return mgr;
        }
    }

    /**
     * The outer null check skips the lock once the API exists; the inner check stops two threads
     * that both passed the outer check from initializing twice.
     */
    private static void initHiidoSdk()
    {
        if (mStatisApi == null) {
            synchronized (mApiLocker){
                if (mStatisApi == null) {
                    YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:initHiidoSdk, init hiddo sdk");
                    cfb config = new cfb();
                    config.tcr("YOUR_HIIDO_APP_KEY");
                    cfe api = HiidoSDK.sxs().szg();
                    api.tdg(HwCodecConfig.getSdkConfig(), config);
                    mStatisApi = api;
                }
            }
        }
    }

    /**
     * Only drops the reference, so a later getOrCreateViewLiveStatMgr initializes the API again.
     */
    private static void releaseHiidoSdk() {
        YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:releaseHiidoSdk");
        if (mStatisApi != null) {
            synchronized (mApiLocker){
                mStatisApi = null;
            }
        }
    }

    /**
     * An unknown id returns at once. The manager is taken out under the map lock but stopped after
     * the lock is released.
     */
    public static void release(long streamId)
    {
        ViewLiveStatManager mgr = null;
        synchronized (mViewLiveStats) {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:release, streamId:" + streamId);
            if (!mViewLiveStats.containsKey(streamId)) return;
            mgr = mViewLiveStats.get(streamId);
            mViewLiveStats.remove(streamId);
            if (mViewLiveStats.isEmpty()) {
                releaseHiidoSdk();
            }
        }
        if (mgr != null) mgr.release();
    }

    /**
     * Quitting is posted rather than done directly, so the timer is cancelled on the stat thread
     * and runnables posted earlier still run first.
     */
    private void release()
    {
        synchronized (mReadyFence)
        {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:release");
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        // Runs on the stat thread, so myLooper() is that thread's looper, and
                        // quitting it ends Looper.loop() in run().
                        Looper.myLooper().quit();
                    }
                });
            }
        }
    }

    @Override
    public void run()
    {
        // The Looper must exist before the StatHandler is built, because a Handler binds to the
        // current thread's looper.
        Looper.prepare();
        synchronized (mReadyFence)
        {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:run: start");
            mHandler = new StatHandler(this);
            mReady = true;
            clear();
            mReadyFence.notifyAll();
        }
        // Blocks here and runs posted Runnables until release() quits the looper.
        Looper.loop();
        synchronized (mReadyFence)
        {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:run: end");
            // Once the loop ends, a null handler makes later calls log and return, and a false
            // mReady makes timer ticks skip posting.
            mHandler = null;
            mReady = false;
        }
    }

    /**
     * Called on the stat thread. clear() cancels any earlier timer, so a repeated arrival event
     * restarts the round with exactly one timer.
     */
    private void startStat(int viewType)
    {
        clear();
        mLiveStatContent = new cez();
        mLiveStatContent.put("sdkversion", SDK_VERSION);
        mLiveStatContent.put("platform", 1);
        mLiveStatContent.put("osversion", Build.VERSION.SDK_INT);
        mLiveStatContent.put("model", Build.MODEL);
        mLiveStatContent.put("isRoot", HwCodecConfig.isRoot() ? 1 : 0);
        mLiveStatContent.put("viewtype", viewType);
        mLiveStatContent.put("uid", DCImpl.getUserId());
        mLiveStatContent.put("topSid", ChannelInfo.getTopSid());
        mLiveStatContent.put("subSid", ChannelInfo.getSubSid());

        // The Timer thread only posts; buildStat and the upload itself run on the stat thread.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public void run() {
                if (!mReady) { // handler thread is not running
                    YLog.info(TAG, "ViewLiveStatManager::startStat: render is not started");
                    return;
                }
                try {
                    mHandler.post(new Runnable() { @Override public void run() { statUpload(); }});
                } catch (Throwable e) {
                    YLog.info(TAG, "ViewLiveStatManager::startStat: error:" + e);
                }
            }
        }, REPORT_DELAY, REPORT_REPEAT);
    }

    /**
     * The clear is posted, so events queued before it are applied and then wiped; the manager
     * stays usable for the next arrival event.
     */
    public void stopStat()
    {
        try{
            if (mHandler == null) {
                YLog.info(TAG, "ViewLiveStatManager::StatHandler has already released.");
                return;
            }
            mHandler.post(new Runnable() { @Override public void run() {
                clear();
            }});
        } catch (Throwable e) {
            YLog.info(TAG, "ViewLiveStatManager::StatHandler has already released. error:" + e);
        }
    }

    public void notifyEventTime(final int evtType, final int viewType)
    {
        try{
            notifyEventTime(evtType, viewType, null);
        } catch (Throwable e){
            YLog.info(TAG, "notifyEventTime some sth. error, reason:" + e);
        }
    }

    /**
     * Times are read when the Runnable runs on the stat thread, not when this is called, so time
     * spent waiting in the queue is counted.
     */
    public void notifyEventTime(final int evtType, final int viewType, final Object obj)
    {
        if (mHandler == null) {
            YLog.info(TAG, "StatHandler has already been released.");
            return;
        } else {
            YLog.info(TAG,"[ViewLiveStat]ViewLiveStatManager:notifyEventTime: evtType:"+ evtType + ", viewType:" + viewType);
        }
        try {
            mHandler.post(new Runnable() { @Override public void run() {
                final long ct = System.currentTimeMillis();
                switch(evtType){
                    case STAT_VIDEO_STREAM_ARRIVE:
                        // startStat must come first because its clear() sets mVideoStartTime to 0.
                        startStat(viewType);
                        mVideoStartTime = ct;
                        break;
                    case STAT_RECV_HEADER:
                        // Later stage times are reset so that a new header is not paired with
                        // frame times from an earlier header.
                        mRecvHeaderTime = ct;
                        mRecvFirstFrameTime = 0;
                        mFirstFrameOutTime = 0;
                        setHeaderInfo(obj);
                        break;
                    case STAT_RECV_FIRST_FRAME:
                        mRecvFirstFrameTime = ct;
                        mFirstFrameOutTime = 0;
                        setHeaderInfo(obj);
                        break;
                    case STAT_FIRST_FRAME_OUT:
                        mFirstFrameOutTime = ct;
                        // obj must be an Integer or null, since any other type fails the cast
                        // inside the Runnable.
                        mFramesDelay = (obj==null)?0:(Integer)obj;
                        break;
                    // If a timer upload already ran in this round, the end event sends nothing
                    // more.
                    case STAT_VIDEO_STREAM_END:
                        // 已经上报过就不再重复上报
                        if (mReported == false){
                            // 这里不用清空，调用一次触发数据上传
                            statUpload();
                        }
                        break;
                    default:break;
                }
            }});
        } catch (Throwable e){
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:notifyEventTime: evtType:"+ evtType +", viewType:" + viewType + ", error:" + e);
        }
    }

    /**
     * A null or other object leaves the known size unchanged.
     */
    private void setHeaderInfo(Object obj) {
        if (obj instanceof StatVideoHeaderInfo) {
            mWidth = ((StatVideoHeaderInfo)obj).mWidth;
            mHeight = ((StatVideoHeaderInfo)obj).mHeight;
        }
    }

    public void reportFrameEvent(final int evt)
    {
        try {
            if (mHandler == null) {
                YLog.info(TAG, "ViewLiveStatManager::reportFrameEvent: StatHandler has already been released.");
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The default of 0 makes the first event for a key store 1.
                    int num = mRecvDecFrames.get(evt, 0);
                    mRecvDecFrames.put(evt, num + 1);
                }
            });
        } catch (Throwable e){
            YLog.info(TAG, "ViewLiveStatManager::reportFrameEvent: error:" + e);
        }
    }

    public void reportDecError(final int err)
    {
        try {
            if (mHandler == null) {
                YLog.info(TAG, "reportFrameEvent::StatHandler has already been released.");
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int errNum = mDecErrArr.get(err,0);
                    mDecErrArr.put(err, errNum + 1);
                }
            });
        } catch (Throwable e) {
            YLog.info(TAG, "reportFrameEvent::reportDecError error:" + e);
        }
    }

    public void reportDecException(final String exception)
    {
        try {
            if (mHandler == null) {
                YLog.info(TAG, "StatHandler has already been released.");
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Absent keys start at 0, so the first report of a message stores 1.
                    int excNum = mDecExcArr.containsKey(exception) ? mDecExcArr.get(exception) : 0;
                    mDecExcArr.put(exception, excNum + 1);
                }
            });
        } catch (Throwable e){
            YLog.info(TAG, "reportFrameEvent::reportDecException error:" + e);
        }
    }

    /**
     * Durations are measured from the arrival time: a start of 1000, header 1150, first frame 1300
     * and frame out 1420 give 150, 300 and 420. Nothing is added when no arrival event has set the
     * start time.
     */
    private void buildStat()
    {
        if(mVideoStartTime != 0 && mVideoStartTime != -1){
            if(mRecvHeaderTime != 0 && mRecvHeaderTime != -1){
                mLiveStatContent.put("recvHeaderTime", mRecvHeaderTime - mVideoStartTime);
            }

            if (mRecvFirstFrameTime != 0 && mRecvFirstFrameTime != -1){
                mLiveStatContent.put("recvFirstFrameTime", mRecvFirstFrameTime - mVideoStartTime);
            }

            if(mFirstFrameOutTime != 0 && mFirstFrameOutTime != -1){
                mLiveStatContent.put("firstFrameOutTime", mFirstFrameOutTime - mVideoStartTime);
            }else {//not recv first frame
                // -1 marks a round in which no frame has been output yet.
                mLiveStatContent.put("firstFrameOutTime", -1);
            }

            if (mFramesDelay > 0) {
                mLiveStatContent.put("frameDelay", mFramesDelay);
            }

            if (mWidth != -1) {
                mLiveStatContent.put("width", mWidth);
            }

            if (mHeight != -1) {
                mLiveStatContent.put("height", mHeight);
            }


            // Local time when the content is built, so each timer upload carries a new timestamp.
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd.HH-mm-ss");
            mLiveStatContent.put("timestamp", format.format(new java.util.Date()));

            // Each entry is written as key-countxx; errors 3, 3 and 7 give "3-2xx7-1xx". The
            // counters are cleared after being added, so each report carries only counts since the
            // previous one, and a count with nothing new is removed.
            StringBuilder allDecErr = new StringBuilder();
            for (int i = 0; i < mDecErrArr.size(); i++) {
                 allDecErr.append(mDecErrArr.keyAt(i)).append("-").append(mDecErrArr.valueAt(i)).append("xx");
            }
            if (mDecErrArr.size() > 0) {
                mLiveStatContent.put("decerr", allDecErr.toString());
                mDecErrArr.clear();
            } else {
                mLiveStatContent.remove("decerr");
            }

            StringBuilder excBuilder = new StringBuilder();
            // HashMap order is unspecified, so the entry order in "decexc" can change between
            // uploads.
            Iterator<Map.Entry<String,Integer>> iter = mDecExcArr.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String,Integer> entry = iter.next();
                excBuilder.append(entry.getKey()).append("-").append(entry.getValue()).append("xx");
            }

            if (mDecExcArr.size() > 0) {
                mLiveStatContent.put("decexc", excBuilder.toString());
                mDecExcArr.clear();
            } else {
                mLiveStatContent.remove("decexc");
            }

            StringBuilder allRecvFrames = new StringBuilder();
            for (int i = 0; i < mRecvDecFrames.size(); i++) {
                allRecvFrames.append(mRecvDecFrames.keyAt(i)).append("-").append(mRecvDecFrames.valueAt(i)).append("xx");
            }

            if (mRecvDecFrames.size() > 0) {
                mLiveStatContent.put("framenum", allRecvFrames.toString());
                mRecvDecFrames.clear();
            } else {
                mLiveStatContent.remove("framenum");
            }
            YLog.info(TAG,"[ViewLiveStat]ViewLiveStatManager::buildStat:viewerlivestat " + mLiveStatContent);
        }
    }

    /**
     * Runs on the stat thread. Nulling the content means buildStat has nothing to fill until the
     * next arrival event.
     */
    private void clear()
    {
        mWidth = -1;
        mHeight = -1;
        mVideoStartTime = 0;
        mRecvHeaderTime = 0;
        mRecvFirstFrameTime = 0;
        mFirstFrameOutTime = 0;
        mFramesDelay = 0;
        mReported = false;
        mLiveStatContent = null;
        mDecExcArr.clear();
        mDecErrArr.clear();
        mRecvDecFrames.clear();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The finally block marks the round as reported even when building or sending throws, or when
     * the API has already been released.
     */
    private void statUpload()
    {
        // 不用担心被调multi-thread的情况：handler+timer都是同一个mHandler, 所以不会多线程访问这里
        // 这里只负责工作上传，不管清理工作
        try {
            buildStat();
            // Null once the last manager has been released; the round is then still marked as
            // reported.
            if (mStatisApi != null) {
                mStatisApi.tdl(CONTENT_ACT_VIEWER_STAT, mLiveStatContent, true, true);
            }
        } catch ( Throwable t ) {
            YLog.error(TAG, "[ViewLiveStat]ViewLiveStatManager::statUpload: exception: " + t);
        } finally {
            mReported = true; // 标记已上报，结束事件不再重复上报
        }
    }

    /**
     * Holds the manager only through a weak reference and adds no message handling of its own;
     * posted Runnables do all the work.
     */
    public static class StatHandler extends Handler
    {
        private WeakReference<ViewLiveStatManager> mWeakManager;
        public StatHandler(ViewLiveStatManager mgr)
        {
            mWeakManager = new WeakReference<ViewLiveStatManager>(mgr);
        }
    }
}
