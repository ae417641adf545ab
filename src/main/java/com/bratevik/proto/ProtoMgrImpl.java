/*
 * Hosts a protocol SDK. It keeps the application's identity bytes, starts a native layer through
 * YYSdk, and creates one manager per protocol module when first asked for it. Outgoing requests
 * are marshalled into the native layer, and incoming responses are routed back to a manager by
 * module number. One of the two synchronized init methods must run first: it copies the identity,
 * calls initNativeSdk, then initManagers, and starts a YYSdkService. The started flag gates
 * initNativeSdk and sendRequest, and initialized blocks repeated init until deInit clears it. LBS
 * address lists and client config are kept as Base64 strings in a private SharedPreferences file.
 */
package com.bratevik.proto;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.SparseArray;

import com.duowan.mobile.utils.YYLog;
import com.dw.android.itna.DwItna;
import com.medialib.video.VideoMgrImpl;
import com.bratevik.signal.SignalMgrImpl;
import com.bratevik.api.AppInfoHolder;
import com.bratevik.api.ChannelMgr;
import com.bratevik.api.MediaMgr;
import com.bratevik.api.ProtoPackets;
import com.bratevik.api.SignalMgr;
import com.bratevik.api.SubMgr;
import com.bratevik.base.YYSdkService;
import com.bratevik.base.ProtoSdkHost;
import com.bratevik.base.ProtoWriter;
import com.bratevik.base.ProtoRequest;
import com.bratevik.stat.StatMgr;
import com.bratevik.push.PushMgr2;
import com.bratevik.channel.ChannelMgrImpl;
import com.bratevik.sub.SubMgrImpl;
import com.bratevik.jni.YYSdk;
import com.bratevik.misc.ConfigReader;

public class ProtoMgrImpl implements ProtoSdkHost {

	/**
	 * Static, so every instance shares it. Either init method sets it, and runItna,
	 * getWorkingMode, restartService and initManagers read it, so they need init to have run.
	 */
	private static Context appContext = null;

	private ChannelMgrImpl channelMgr = null;
	private SignalMgrImpl signalMgr = null;
	private SubMgrImpl subMgr = null;
	private PushMgr2 pushMgr = null;
	private StatMgr statMgr = null;
	private VideoMgrImpl videoMgr = null;

	/**
	 * Created in the constructor and pointed by fillAppInfo at the current identity fields and the
	 * extraData map.
	 */
	private AppInfoHolder.AppInfo2 appInfo = null;
	private YYSdk sdk;

	/**
	 * The setters below copy these byte fields and ignore null or empty input, so an earlier value
	 * survives a blank argument.
	 */
	private byte[] appKey = null;
	private byte[] appName;
	private byte[] appVer;
	private byte[] libPath = null;
	/**
	 * Set only after the native layer reports success, and cleared by deInit; started, by
	 * contrast, becomes true at the top of each init call even if init then fails.
	 */
	private boolean initialized = false;
	private boolean started = false;
	private long uid = 0;
	private int localSockPort = 0;

	/**
	 * Filled only through mergeExtraData and never cleared, so entries build up across init calls.
	 */
	private SparseArray<byte[]> extraData = new SparseArray<byte[]>();
	/**
	 * Assigned in initNativeSdk; the save and load methods below dereference it and so must run
	 * after that.
	 */
	private SharedPreferences lbsCache;

	private YYSdkService sdkService = null;

	public ProtoMgrImpl() {
		initialized = false;
		appInfo = new AppInfoHolder.AppInfo2();
	}

	/**
	 * Clears started first, so sendRequest returns 255 right away from here on. Teardown goes
	 * video release, native deinit, lifecycle hook, service stop; statMgr, identity bytes and
	 * localSockPort are kept.
	 */
	public void deInit() {
		started = false;
		if (!initialized) {
			YYLog.info("YYSDK",
					"deInit error, ProtoSDKMgrImpl is not initialized!!");
			return;
		}
		initialized = false;
		videoMgr.release();
		YYSdk.DeInitSDK();
		SdkLifecycle.onDeinit();
		
		
		if(sdkService!=null){
			sdkService.stop();
		}

		// getSignalMgr locks the same monitor, so it sees either the old manager or builds a fresh
		// one after this reset.
		synchronized (this) {
			YYLog.info("YYSDK", "ProtoMgrImpl jni deInit");
			signalMgr = null;
			channelMgr = null;
			videoMgr = null;
			pushMgr = null;
			subMgr = null;
			sdk = null;
			sdkService = null;
		}

		YYLog.info("YYSDK", "protoMgrImp deinit success");
	}

	public Boolean isSupported(int core) {
		return false;
	}

	/**
	 * The only getter that locks. The others check and create without a lock and rely on their
	 * callers for ordering.
	 */
	public SignalMgr getSignalMgr() {
		synchronized (this) {
			if (null == signalMgr)
			{
				signalMgr = new SignalMgrImpl(this);
			}
			return signalMgr;
		}
	}

	public ChannelMgr getChannelMgr() {
		if (null == channelMgr)
			channelMgr = new ChannelMgrImpl(this);
		return channelMgr;
	}

	public PushMgr2 getPushMgr() {
		if (null == pushMgr)
			pushMgr = new PushMgr2(this);
		return pushMgr;
	}

	public StatMgr getStatMgr() {
		if (null == statMgr)
			statMgr = new StatMgr(this);
		return statMgr;
	}

	public SubMgr getSubMgr() {
		if (null == subMgr)
		{
			subMgr = new SubMgrImpl(this);
		}
		return subMgr;
	}

	public MediaMgr getVideoMgr() {
		if (null == videoMgr)
			videoMgr = new VideoMgrImpl(this);
		return videoMgr;
	}

	
	@Override
	public byte[] runItna(byte[] clientId, int mode) {
		// Converts appName with the platform default charset, so appName must already be set by an
		// init method.
		return DwItna.exec(appContext, clientId, new String(appName), mode);
	}

	@Override
	public int getWorkingMode() {
		return YYSdkService.getWorkingMode(appContext);
	}
	
	@Override
	public void restartService() {
		YYSdkService.restart(appContext);
	}

	@TargetApi(9)
	@Override
	public void saveLbsIp(int appId, byte[] iplist) {
		// The key is the decimal appId, for example 42 becomes "42", so each app id gets its own
		// entry.
		String key = appId + "";
        String encodedIpStr = Base64.encodeToString(iplist, Base64.DEFAULT);
        // apply writes asynchronously; below API level 9 it is unavailable, so commit writes
        // synchronously instead.
        if (Build.VERSION.SDK_INT >= 9)
		{
			YYLog.info("YYSDK", "build version "+Build.VERSION.SDK_INT+" apply");
			lbsCache.edit().putString(key, encodedIpStr).apply(); //2.3 before not support
		} else {
			YYLog.info("YYSDK", "build version "+Build.VERSION.SDK_INT+" commit");
			lbsCache.edit().putString(key, encodedIpStr).commit();
		}
	}

	@Override
	public byte[] loadLbsIp(int appId) {
		YYLog.info("YYSDK", "getLbsIp appId=" + appId);
		String key = appId + "";
		// A missing key falls back to the empty default string before decoding.
		String encodedIpStr = lbsCache.getString(key, "");
		byte[] ret = Base64.decode(encodedIpStr, Base64.DEFAULT);
		return ret;
	}

	@TargetApi(9)
	@Override
	public void saveDynDefaultLbs(byte[] iplist) {
		String encodedIpStr = Base64.encodeToString(iplist, Base64.DEFAULT);
        if (Build.VERSION.SDK_INT >= 9)
		{
			YYLog.info("YYSDK", "build version "+Build.VERSION.SDK_INT+" apply");
			lbsCache.edit().putString("lbsDynDefaultLbs", encodedIpStr).apply(); //2.3 before not support
		} else {
			YYLog.info("YYSDK", "build version "+Build.VERSION.SDK_INT+" commit");
			lbsCache.edit().putString("lbsDynDefaultLbs", encodedIpStr).commit();
		}
	}

	@Override
	public byte[] loadDynDefaultLbs() {
		String encodedIpStr = lbsCache.getString("lbsDynDefaultLbs", "");
		byte[] ret = Base64.decode(encodedIpStr, Base64.DEFAULT);
		YYLog.info("YYSDK", "getDynDefLbs data size="+ret.length);
		return ret;
	}
	
	@TargetApi(9)
	@Override
	public void saveClientConfig(byte[] clientConfig) {
		String encodedIpStr = Base64.encodeToString(clientConfig, Base64.DEFAULT);
        if (Build.VERSION.SDK_INT >= 9)
		{
			YYLog.info("YYSDK", "build version "+Build.VERSION.SDK_INT+" apply");
			lbsCache.edit().putString("clientConfig", encodedIpStr).apply(); //2.3 before not support
		} else {
			YYLog.info("YYSDK", "build version "+Build.VERSION.SDK_INT+" commit");
			lbsCache.edit().putString("clientConfig", encodedIpStr).commit();
		}
	}

	@Override
	public byte[] loadClientConfig() {
		String encodedIpStr = lbsCache.getString("clientConfig", "");
		byte[] ret = Base64.decode(encodedIpStr, Base64.DEFAULT);
		return ret;
	}


	/**
	 * Returns false without touching anything unless an init method has set started. If no lib
	 * path was supplied, it reads nativeLibraryDir instead. On lookup failure libDir keeps its
	 * empty default and libPath is built from that, so the lookup is not retried on a later call.
	 */
	private boolean initNativeSdk(Context context) {
		if (false == started) {
			YYLog.info("YYSDK",
					"ProtoMgrImpl::initsdk: sdk has been not started");
			return false;
		}

		if (libPath == null) {
			String libDir="";
			try{
				ApplicationInfo info = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);
				libDir = info.nativeLibraryDir;
			} catch(Exception e){
				YYLog.info("YYSDK",
						"ProtoMgrImpl::initsdk: get libpath failed!");
			}
			libPath = libDir.getBytes();
		}
		lbsCache = context.getSharedPreferences("lbscache", Context.MODE_PRIVATE);
		
		// Creates the managers before the native layer starts, so dispatchResponse has targets for
		// modules 0, 1, 3 and 4. statMgr is not created here, so module 7 responses are dropped
		// until getStatMgr is called.
		signalMgr = (SignalMgrImpl) getSignalMgr();
		channelMgr = (ChannelMgrImpl) getChannelMgr();
		pushMgr = getPushMgr();
		subMgr = (SubMgrImpl) getSubMgr();
		videoMgr = (VideoMgrImpl) getVideoMgr();
		sdk = new YYSdk(this);
		if (null != sdk)
		{
			sdk.init(libPath);
		}
		
		// On failure initialized stays false, so a later init call tries again. The local socket
		// port is read only on success.
		if (!sdk.isInit()) {
			YYLog.info("YYSDK", "ProtoMgrImpl::initsdk: init jni failed");
			return false;
		} else {
			SdkLifecycle.onInit();
			initialized = true;
			this.localSockPort = YYSdk.getLocalSockPort();
			YYLog.info("YYSDK", "ProtoMgrImpl::initsdk: init successfully");
		}
		return true;
	}
	
	/**
	 * Initializes video with the shared context before starting signalling. The debug config and
	 * the optional tagged SignalReq go out only after signalMgr.start, and the request carries
	 * every extra copied key by key.
	 */
	private void initManagers(AppInfoHolder.AppInfo2 appInfo, AppInfoHolder.ExtraInfo extraInfo) {
		signalMgr = (SignalMgrImpl) getSignalMgr();
		getChannelMgr();
		getVideoMgr();
		videoMgr.init(appContext);
		signalMgr.start();
		sendDebugConfig();

		if (extraInfo != null) {
			ProtoPackets.SignalReq req = new ProtoPackets.SignalReq();
			req.tag = extraInfo.tag;
			if (extraInfo.extras.size() > 0) {
				for (int i = 0; i < extraInfo.extras.size(); i++) {
					req.putExtra(extraInfo.extras.keyAt(i),
							extraInfo.extras.get(extraInfo.extras.keyAt(i)));
				}
			}
			getSignalMgr().send(req);
		}
	}

	private void fillAppInfo() {
		appInfo.appName = appName;
		appInfo.appVer = appVer;
		appInfo.appKey = appKey;
		appInfo.uid = uid;
		appInfo.extraData = extraData;
	}

	/**
	 * A repeat call while initialized only sets started and returns. If the native init fails,
	 * started stays true but initialized stays false, so sendRequest keeps returning 255 without
	 * sending.
	 */
	public synchronized void initWithAppInfo(final Context context,
			AppInfoHolder.AppInfo2 appInfo, AppInfoHolder.ExtraInfo extraInfo) {
		started = true;
		if (initialized) {
			YYLog.info("YYSDK",
					"ProtoMgrImp::init: with appinfo, system has been inited");
			return;
		}
		setAppName(appInfo.appName);
		setAppVer(appInfo.appVer);
		mergeExtraData(appInfo.extraData);
		setUid(appInfo.uid);
	    setAppKey(appInfo.appKey);
		setLibPath(appInfo.libPath);

		fillAppInfo();
		appContext = context;
		// Sets the log path before native init so that init's own logging goes there.
		YYLog.setLogPath(appInfo.logPath);

		if (!initNativeSdk(context)) {
			YYLog.info("YYSDK",
					"ProtoMgrImp::init: with appinfo, init sdk failed");
			return;
		}
		initManagers(this.appInfo, extraInfo);
		// Created only when absent; deInit nulls it, so init after deInit starts a new service.
		if (sdkService == null) {
			sdkService = new YYSdkService(appContext);
			sdkService.start();
		}

		YYLog.info("YYSDK", "ProtoMgrImp::init: with appinfo, successfully: "
				+ "appname:" + new String(appInfo.appName) + ", appVer:" + new String(appInfo.appVer));
	}

	/**
	 * Unlike initWithAppInfo, it sets no lib path, extra data or log path; appVerInt is only
	 * logged.
	 */
	public synchronized void initWithAppName(final Context context, byte[] appName,
			byte[] appVer, int appVerInt, byte[] appKey, long uTdbID,
			AppInfoHolder.ExtraInfo extraInfo) {
		
		started = true;
		if (initialized) {
			YYLog.info("YYSDK",
					"ProtoMgrImp::init: with appname, system has been inited");
			return;
		}
		setAppName(appName);
		setAppVer(appVer);
		setUid(uTdbID);
	    setAppKey(appKey);
		fillAppInfo();
		appContext = context;

		if (!initNativeSdk(context)) {
			YYLog.info("YYSDK",
					"ProtoMgrImp::init: with appname, init sdk failed");
			return;
		}
		initManagers(this.appInfo, extraInfo);
		if (sdkService == null) {
			sdkService = new YYSdkService(appContext);
			sdkService.start();
		}

		YYLog.info("YYSDK", "ProtoMgrImp::init: with appinfo, appname: " + "appname:" + new String(appName)
				+ ", appVer:" + new String(appVer) + ", verInt:" + appVerInt);
	}

	public Context getContext() {
		return appContext;
	}

	/**
	 * Return codes: 255 when not started or not initialized, -1 for a null request, module 10001
	 * or reqType -1, 2 when marshalling throws, otherwise the native send status.
	 */
	public int sendRequest(ProtoRequest req) {
		int status = 255;
		if (!this.started) {
			return status;
		}
		if (null == req || req.getModType() == 10001 || req.getReqType() == -1) {// invalid reqtype
			return -1;
		}

		if (initialized) {
			byte[] bodyContent = null;
			try {
				// The writer draws on SdkLifecycle's buffer pool, and finish runs only once
				// marshalling has succeeded.
				ProtoWriter writer = new ProtoWriter(4096,
						SdkLifecycle.getBufferPool());
				bodyContent = req.HPmarshall(writer);
				writer.finish();
			} catch (Exception e) {
				YYLog.info("yysdk", "=====exception e=" + e.toString()
						+ " reqType=" + req.getReqType() + " modtype="
						+ req.getModType());
				return 2;
			}

			status = YYSdk.sendRequest(req.getModType(), req.getReqType(),
					bodyContent);

		}
		return status;
	}

	/**
	 * 分发响应包
	 * 
	 * @param modType
	 *            模块类型
	 * @param reqType
	 *            请求类型
	 */
	@Override
	public void dispatchResponse(int modType, final int reqType, byte[] body) {
		// Routes by module number: 0 signal, 1 channel, 3 push, 4 sub, 7 stat. Any other module,
		// or a manager that is null, drops the response silently; for example modType 3 after
		// deInit is discarded because pushMgr was nulled.
		if (modType == 10001) {
			// responses of module 10001 are not dispatched
		} else if (null != signalMgr && modType == 0) {
			signalMgr.onResponse(modType, reqType, body);
		} else if (null != channelMgr && modType == 1) {
			channelMgr.onResponse(modType, reqType, body);
		} else if (null != pushMgr && modType == 3) {
			pushMgr.onResponse(modType, reqType, body);
		} else if (null != subMgr && modType == 4) {
			subMgr.onResponse(modType, reqType, body);
		} else if (null != statMgr && modType == 7) {
			statMgr.onResponse(modType, reqType, body);
		}
	}

	public byte[] getAppName() {
		return appName;
	}

	/**
	 * Stores a copy, so later changes to the caller's array do not reach the SDK.
	 */
	void setAppName(byte[] appName) {
		if (null != appName && appName.length > 0) {
			byte[] tmp = new byte[appName.length];
			System.arraycopy(appName, 0, tmp, 0, appName.length);
			this.appName = tmp;
		}
	}

	void setUid(long id) {
		uid = id;
	}

	public long getUid() {
		return uid;
	}

	void setAppKey(byte[] key) {
		if (null != key && key.length > 0) {
			byte[] tmp = new byte[key.length];
			System.arraycopy(key, 0, tmp, 0, key.length);
			this.appKey = tmp;
		}
	}

	public byte[] getAppKey() {
		return appKey;
	}

	void setLibPath(byte[] libPath) {
		if (null != libPath && libPath.length > 0) {
			byte[] tmp = new byte[libPath.length];
			System.arraycopy(libPath, 0, tmp, 0, libPath.length);
			this.libPath = tmp;
		}
	}

	public byte[] getLibPath() {
		return libPath;
	}

	public byte[] getAppVer() {
		return appVer;
	}

	void setAppVer(byte[] appVer) {
		if (null != appVer && appVer.length > 0) {
			byte[] tmp = new byte[appVer.length];
			System.arraycopy(appVer, 0, tmp, 0, appVer.length);
			this.appVer = tmp;
		}
	}

	public SparseArray<byte[]> getExtraData() {
		return extraData;
	}

	/**
	 * Keeps only non-null values and overwrites an existing key with the incoming value.
	 */
	private void mergeExtraData(SparseArray<byte[]> extraInfo) {
		int cid = 0;
		for (int i = 0; i < extraInfo.size(); i++) {
			cid = extraInfo.keyAt(i);
			if (extraInfo.get(cid) != null) {
				this.extraData.put(cid, extraInfo.get(cid));
			}
		}
	}

	/**
	 * Each config line has colon-separated fields. A name containing "signal" adds server type 1
	 * and "svc" adds type 2, taking address and port from the second and third fields; for example
	 * "svc:h:p" calls addServer(2, "h", "p"). A "debug" line turns debug on when its second field
	 * contains "1". An empty config sends nothing.
	 */
	private void sendDebugConfig() {
		String ipStr = ConfigReader.readConfig();
		if (!ipStr.equals("")) {
			ProtoPackets.DebugConfigReq req = new ProtoPackets.DebugConfigReq();
			String[] ipList = ipStr.split("\n");
			for (String ipdefine : ipList) {
				String[] ip = ipdefine.split(":");
				if (ip[0].contains("signal")) {
					req.addServer((byte) 0x1, ip[1].getBytes(),
							ip[2].getBytes());
				}

				if (ip[0].contains("svc")) {
					req.addServer((byte) 0x2, ip[1].getBytes(),
							ip[2].getBytes());
				}

				if (ip[0].contains("debug")) {
					if (ip[1].contains("1"))
						req.setDebug(true);
				}

			}
			YYLog.info("YYSDK", "send ConfigDbgAPReq mode " + (int) req.mode
					+ " signal ip " + new String(req.signalIp)
					+ "signal port " + new String(req.signalPort) + " svc ip "
					+ new String(req.svcIp) + "svc port "
					+ new String(req.svcPort));
			getSignalMgr().send(req);
		}

	}

	/**
	 * Static, so it needs only a Context. It reads the application flags through PackageManager
	 * and tests FLAG_DEBUGGABLE.
	 */
	public static boolean isDebugMode(Context context) {
		ApplicationInfo info = null;
		boolean debuggable = false;
		PackageManager pm = context.getPackageManager();
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (Exception e) {
			YYLog.error("isDebugMode", "error!!");
			e.printStackTrace();
		}

		// A failed lookup counts as not debuggable.
		if ((info != null) && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
			debuggable = true;
		}
		YYLog.info("Utils", "isDebugMode debuggable: " + debuggable);
		return debuggable;
	}

	/**
	 * Stays 0 until the native layer starts successfully, and deInit does not reset it.
	 */
	public int getLocalSockPort() {
		return localSockPort;
	}
}
