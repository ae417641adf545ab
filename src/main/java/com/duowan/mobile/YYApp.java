/*
 * Holds process-wide SDK state in static fields and drives startup. The constructor records the
 * context, the listener and a Handler, and may install a crash handler. start() runs a one-time
 * initialization that resolves the absolute paths of two native libraries. restart() re-arms that
 * one-time step and suspends services. A one-count latch lets other threads wait until
 * initialization is signalled, and dispatchMessage forwards SDK messages to the registered
 * listener.
 */
package com.duowan.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceView;

import com.duowan.mobile.service.CrashHandler;
import com.duowan.mobile.service.ServiceHub;
import com.duowan.mobile.utils.SdkLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class handles the SDK lifecycle: initialization, native library
 * lookup and suspending services.
 */
public class YYApp {
    private static final String appKey = "YOUR_APP_KEY";
    private static final String proxyProtoName = "proxy_proto_4_1";
    public static String libSlPath;
    public static String libEglPath;
    public static SurfaceView surfaceView = null;
    public static Surface surface = null;
    /**
     * Created lazily under the class lock by either latch method and set back to null by
     * restart(), so each restart cycle gets a fresh one-count latch.
     */
    private static CountDownLatch initLatch;
    public static AtomicBoolean ready = new AtomicBoolean();
    public static AtomicBoolean started = new AtomicBoolean(false);
    public static boolean running = false;
    /**
     * Holds the most recently constructed YYApp; getInstance() returns null until the constructor
     * has run.
     */
    private static AtomicReference<YYApp> instance = new AtomicReference<YYApp>();
    private static AtomicReference<IYYSdkMsgListener> msgListener = new AtomicReference<YYApp.IYYSdkMsgListener>();
    /**
     * True means the next start() performs initialization; startInitOnce clears it atomically and
     * restart() sets it again.
     */
    public static AtomicBoolean startPending = new AtomicBoolean(true);
    public static Context appContext;
    public static Handler mainHandler;
    private static CrashHandler crashHandler;
    private static final int sdkInt = Build.VERSION.SDK_INT;

    public interface IYYSdkMsgListener {
        public enum YYSdkMsgType {
            TYPE_CHANNEL, TYPE_IM
        }
        void onSdkMessage(YYSdkMsgType type, int what, Object... args);
    }

    /**
     * Creating the latch here when it is absent means a waiter may ask before or after
     * countDownInitLatch and still share the same latch with the signalling side.
     */
    public static CountDownLatch getInitLatch() {
        synchronized (YYApp.class) {
            if (initLatch == null) {
                initLatch = new CountDownLatch(1);
            }
            return initLatch;
        }
    }

    /**
     * The latch is created first if needed, so a signal sent before anyone asked is kept and a
     * later getInitLatch() returns an already open latch; repeated calls leave a zero count at
     * zero.
     */
    public static void countDownInitLatch() {
        synchronized (YYApp.class) {
            if (initLatch == null) {
                initLatch = new CountDownLatch(1);
            }
            initLatch.countDown();
        }
    }

    public static YYApp getInstance() {
        return instance.get();
    }

    /**
     * disableCrashHandler is unboxed, so it must not be null. The new Handler binds to the calling
     * thread's Looper, so construction has to happen on a thread that has one.
     */
    public YYApp(Context context, IYYSdkMsgListener listener, Boolean disableCrashHandler) {
        instance.set(this);
        msgListener.set(listener);
        appContext = context;
        mainHandler = new Handler();

        if (!disableCrashHandler) {
            // install crash handler
            Thread.UncaughtExceptionHandler uncaughtHandler = Thread
                    .getDefaultUncaughtExceptionHandler();
            // The previous default handler is handed to the crash handler rather than discarded,
            // so it stays reachable from the new default.
            crashHandler = new CrashHandler(uncaughtHandler, context);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    private void startInitOnce() {
        // compareAndSet lets only one caller run initialization per cycle; repeated or concurrent
        // start() calls see false and skip the block until restart() sets the flag again.
        if (startPending.compareAndSet(true, false)) {
            SdkLogger.info("startup", "ready to start init");

            syncInit();

            ServiceHub.postRunnable(new Runnable() {
                public void run() {
                    ServiceHub.getServiceManager().setRunning(false);
                }
            });
        }
    }

    private void syncInit() {
        final long begin = System.currentTimeMillis();
        SdkLogger.info("startup", "init begin");

        resolveLibPaths();

        final long end = System.currentTimeMillis();
        SdkLogger.infoFormat("startup", "sync init done,%d", (end - begin));
    }

    private void resolveLibPaths() {
        // get mobile environment
        SdkLogger.infoFormat("startup", "PLATFORM_VERSION = %d", sdkInt);

        // Below API 9 neither path is assigned, so libSlPath and libEglPath keep their previous
        // values, null on a first start.
        if (sdkInt >= 9) {
            File file = null;

            try {
                // With fallback true the result is nativeLibraryDir/libsldev.so if that file
                // exists, otherwise dataDir/lib/libsldev.so.
                file = findNativeLib(appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0).applicationInfo,
                    "libsldev.so", true);
            } catch (final PackageManager.NameNotFoundException e) {
                SdkLogger.debug(this,
                    "Can not find version of current package, fallback");
                // This can only happen if the name of the package is wrong.
                // Fall back.
                file = new File(appContext.getFilesDir().getParent(), "lib"
                    + File.separator + "libsldev.so");
            }
            SdkLogger.debug(this, "Get abs path of libsldev.so " + file.getAbsolutePath());
            libSlPath = file.getAbsolutePath();
        }
        SdkLogger.info("startup", "abstractPathlibSL = " + libSlPath);

        // Same lookup for the EGL library; the two blocks are independent, so one path may come
        // from the fallback while the other does not.
        if (sdkInt >= 9) {
            File file = null;

            try {
                file = findNativeLib(appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0).applicationInfo,
                    "libegldev.so", true);
            } catch (final PackageManager.NameNotFoundException e) {
                SdkLogger.debug(this,
                    "Can not find version of current package, fallback");
                // This can only happen if the name of the package is wrong.
                // Fall back.
                file = new File(appContext.getFilesDir().getParent(), "lib"
                    + File.separator + "libegldev.so");
            }
            SdkLogger.debug(this, "Get abs path of libegldev.so " + file.getAbsolutePath());
            libEglPath = file.getAbsolutePath();
        }
        SdkLogger.info("startup", "abstractPahtLibEGL = " + libEglPath);
    }

    /**
     * The file in nativeLibraryDir, read by reflection, is returned only when it exists. A
     * reflection failure or a missing file falls through to dataDir/lib/libName when fallback is
     * true, or null otherwise. The existence of the fallback file is not checked.
     */
    private File findNativeLib(ApplicationInfo applicationInfo, String libName, boolean fallback) {
        File file = null;
        // Use reflection first and then fallback.
        SdkLogger.debug(this, "Dir " + applicationInfo.dataDir);
        try {
            final Field field = ApplicationInfo.class.getField("nativeLibraryDir");
            file = new File((String) field.get(applicationInfo),
                libName);
            if (file.exists()) {
                SdkLogger.debug(this, "Found native lib using clean way");
                return file;
            }
        } catch (final Exception e) {
            SdkLogger.logException(this, "Cant get field for native lib dir", e);
        }
        file = fallback ? new File(applicationInfo.dataDir, "lib"
            + File.separator + libName) : null;

        return file;
    }

    public void start() {
        startInitOnce();
        running = false;
    }

    public void pauseService() {
        ServiceHub.getServiceManager().suspend();
    }

    /**
     * Clears the latch so later waiters block on a new one, suspends services, and re-arms
     * startPending so the next start() initializes again.
     */
    public static void restart() {
        synchronized (YYApp.class) {
            initLatch = null;
        }
        ServiceHub.getServiceManager().suspend();
        startPending.set(true);
        running = true;
    }

    public boolean isDebugMode(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SdkLogger.errorException(this, e);
            e.printStackTrace();
        }
        // Only the FLAG_DEBUGGABLE bit is tested; when the package lookup fails, ai stays null and
        // the result is false.
        boolean debuggable = (ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0);
        SdkLogger.verboseFormat(this, "isDebugMode debuggable = %b", debuggable);
        return debuggable;
    }

    /**
     * Synchronized on the instance, so callbacks through this method are delivered one at a time;
     * with no listener registered the message is dropped.
     */
    public synchronized void dispatchMessage(final IYYSdkMsgListener.YYSdkMsgType type, final int what, Object... args) {
        final IYYSdkMsgListener listener = msgListener.get();
        if (listener != null) {
            listener.onSdkMessage(type, what, args);
        }
    }
}
