/*
 * Binds the native library through a flat set of static natives: apart from createContext and
 * nv12DownSample, each takes the ctx from createContext first. Each kind of effect has its own
 * methods: locking, locked, searching, AR gift, 3D AR and the beauty, thin face, face lifting,
 * lookup table and copy filters. Loading comes in FromFile and FromData pairs with a resource
 * directory, and the apply*RGB calls take input and output textures with size, orientation,
 * mirror, flags and rotation. The beauty, lookup table and copy calls take no OF_FrameData.
 * Basketball game events come in through basketBallGameCallbackFunc and go on to the one listener
 * stored here.
 */
package com.elbedex;

/**
 * A second binding to the same library, where each kind of effect is addressed by ctx alone rather
 * than by an effect handle. The result, blend, config and parameter values duplicate those in
 * ElbeDex, so change both together.
 */
public class ElbeDexApi {
	
	/**
	 * This slot is separate from ElbeDex's listener. Registering with one class does not
	 * affect the other.
	 */
	private static basketBallGameListener mBasketBallGameListener;

    /**
     * Both classes load the same library name; loadLibrary does nothing for a library the same
     * class loader has already loaded, so whichever class is first does the work.
     */
    static
	{
        try {
            System.loadLibrary("orangefilterjni");
        } catch (UnsatisfiedLinkError e) {
            // Swallowing the error lets the class load; the failure then appears as
            // UnsatisfiedLinkError at the first native call.
            e.printStackTrace();
        }
	}
    
    public static void setBasketBallGameListener(basketBallGameListener listener){
    	mBasketBallGameListener = listener;
    }
    
    /**
     * Clears the slot whatever listener is passed, including one that does not match the stored
     * one.
     */
    public static void freeBasketBallGameListener(basketBallGameListener listener){
    	mBasketBallGameListener = null;
    }
    
    //回调函数
    public static void basketBallGameCallbackFunc(int flags, OF_BasketballGameEventData data){
    	// A null slot drops the event; the flags value reaches the listener's parameter named
    	// info.
    	if(mBasketBallGameListener != null){
    		mBasketBallGameListener.basketBallGameCallbackFunc(flags, data);
    	}
    }
	
	public static final int OF_Result_Success = 0;	// 成功
	public static final int OF_Result_Failed = 1;	// 失败
	public static final int OF_Result_NotInit = 2;	// 未初始化
	public static final int OF_Result_InvalidInput = 3; // 无效输入
	public static final int OF_Result_InvalidFilter = 4;// 无效滤镜
	public static final int OF_Result_InvalidEffect = 5;// 无效特效
	public static final int OF_Result_AnimationStoped = 6;// 动作结束
	
	/**
	 * Game event codes 0 and 1; ElbeDex defines no such constants.
	 */
	public static final int OF_GameEvent_CreateBall = 0; // 创建篮球
	public static final int OF_GameEvent_GameOver = 1; // 游戏结束	
	
	public static final int KParamBeautyIntensity = 0;	// 美颜强度
	public static final int KParamWhiteness = 1;	// 美白强度
	public static final int KParamGaussSize = 2;
	public static final int KParamRaduis = 3;
	public static final int KParamStep = 4;
	public static final int KParamEps = 5;
	public static final int KParamStrength = 6;
	
	public static final int OF_BlendMode_Normal = 0;	// 正常，默认混合模式
	public static final int OF_BlendMode_Substract = 1;	// 相减
	public static final int OF_BlendMode_Multiply = 2;	// 相乘
	public static final int OF_BlendMode_Overlay = 3;
	public static final int OF_BlendMode_SoftLight = 4;
	public static final int OF_BlendMode_HardLight = 5;
	public static final int OF_BlendMode_LinearLight = 6;
	public static final int OF_BlendMode_Screen = 7;
	public static final int OF_BlendMode_ColorBurn = 8;
	
	public static final int OF_ConfigKey_RenderType = 0;	// 渲染类型（opengles等）
	public static final int OF_ConfigKey_GlobalResDir = 1;	// 全局资源目录
	public static final int OF_ConfigKey_IsSaveJsonPretty = 2;	// 保存特效描述文件时是否排版
	public static final int OF_ConfigKey_IsMirror = 3;	// 是否有镜像
	public static final int OF_ConfigKey_ScreenWidth = 4;	// (0-自适应宽度)
	public static final int OF_ConfigKey_ScreenHeight = 5;	// (0-自适应高度)
	public static final int OF_ConfigKey_ScreenOrientation = 6;	// 屏幕方向
	/**
	 * This list stops at key 7. ElbeDex also defines key 8 for the 2D animation speed.
	 */
	public static final int OF_ConfigKey_IsSaveEffectLatestVersion = 7;	// 保存特效默认使用最新版本
	
	/**
	 * The same non-contiguous indices as ElbeDex (sorted 0, 5, 8, 12, 15, 18, 21, 24), so they
	 * cannot be looped over as 0 to 7.
	 */
	public final static int OF_ParamFilterFaceLifting_ThinIntensity = 0;// 脸细活强度
	// 脸缩小
	public final static int OF_ParamFilterFaceLifting_SmallfaceIntensity = 5;
	// 鼻子
	public final static int OF_ParamFilterFaceLifting_NoseIntensity = 12;
	// 嘴型
	public final static int OF_ParamFilterFaceLifting_MouthIntensity =15;
	// 下巴
	public final static int OF_ParamFilterFaceLifting_ChinLiftingIntensity =21;
	// 额头
	public final static int OF_ParamFilterFaceLifting_ForeheadLiftingIntensity =24;
	// 瘦脸
	public final static int OF_ParamFilterFaceLifting_SquashedFaceIntensity =18;
	// 大眼
	public final static int OF_ParamFilterFaceLifting_BigEyeIntensity = 8;
	
	// ============ 与C接口对应 START ==============
	
	// 回调事件，与枚举类型OF_GameType顺序一致, 需要添加枚举类型后，代码才需要对应
	/*	     接口集                                回调事件   回调类型
	 * basketball      basketBallGameCallbackFunc  Game Event  basketBallGameCallbackFunc
	 */
	public interface basketBallGameListener{
	    /**
	     * The data parameter is this class's own event type, so an ElbeDex.BasketBallGameListener
	     * cannot be registered here.
	     */
	    public void basketBallGameCallbackFunc(int info, ElbeDexApi.OF_BasketballGameEventData data);
	}
	
	/**
	 * Same fields as ElbeDex.OF_FaceFrameData but a separate type, so arrays of one cannot fill
	 * the other's faceFrameDataArr.
	 */
	public static class OF_FaceFrameData {
		public float[] facePoints;	// 144个元素构成72个xy坐标
		public float openMouthIntensity; // 张嘴强度（相对于正常闭着嘴）在0-1.0之间
	}
	
	/**
	 * This frame data has no image fields and is a separate type from ElbeDex.OF_FrameData.
	 * The two cannot be passed interchangeably.
	 */
	public static class OF_FrameData {

		/**
		 * cameraMat and pickPoint start allocated with 16 and 2 floats, and faceFrameDataArr
		 * starts null; there is no trackOn field.
		 */
		public OF_FrameData() {
			faceFrameDataArr = null;
			cameraMat = new float[16];
			curNode = 0;
			pickPoint = new float[2];
			pickOn = false;
			pickResult = false;
		}
		
		public OF_FaceFrameData[] faceFrameDataArr;
		public float[] cameraMat;
		public int curNode;
		public float[] pickPoint;
		public boolean pickOn;
		public boolean pickResult;
	}
	
	// 游戏事件数据
	public static class OF_BasketballGameEventData{
		/**
		 * The same three ints as ElbeDex's event data, in the same order.
		 */
		public int ballNo;
		public int totalCombo;
		public int finalScore;
	}
	
	/**
	 * Base for setGameData; its only field, type, is set by the subclass constructor.
	 */
	public static abstract class OF_GameData{
		public int type;
	}
	
	/**
	 * type is 1, the same value ElbeDex uses for basketball data.
	 */
	public static class OF_BasketballGameData extends OF_GameData{
		public OF_BasketballGameData(){
			type = 1;
		}
		
		/**
		 * gameMode and topScore stay 0 until the caller sets them.
		 */
		public int gameMode;
		public int topScore;
	}
	
	// ============ 与C接口对应 END ==============
	
	public static native int createContext();
	/**
	 * Takes the ctx from createContext; the per-kind effect and filter calls below address their
	 * effect through that ctx alone.
	 */
	public static native int destroyContext(int ctx);
	public static native int setConfigInt(int ctx, int key, int value);
	public static native int setConfigBool(int ctx, int key, boolean value);
	
	// 获取当前效果的版本，这一版本是路由信息所标记的版本（可能undefined），而不是实际存储的格式
	public static native int getCurrentEffectVersion(int ctx);
	
	
	// 设置查找表
	public static native int setLookupTable(int ctx, String data);
	// 设置强度 0.00-1.00
	public static native int setLookupTableIntensity(int ctx, float intensity);
	
	/**
	 * Updates the effect that applyEffectRGB draws; the locking, locked, searching and AR gift
	 * kinds each have their own update pairs below.
	 */
	public static native int updateEffectFromFile(int ctx, String fileN, String resPath);
	public static native int updateEffectFromData(int ctx, String dataIn, String resPath);
	public static native float getEffectParam(int ctx, int paramIndex);
	public static native int setEffectParam(int ctx, int paramIndex, float paramValue);
	//重新播放
	public static native int restartEffectAnimation(int ctx);
	// 特效滤镜，统一用一个函数句柄
	public static native int applyEffectRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation, OF_FrameData frameData);
	/**
	 * Each kind is chosen by the method called, not by an argument, and all four apply calls share
	 * the same argument list.
	 */
	public static native int applyLockingEffectRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation, OF_FrameData frameData);
	public static native int applyLockedEffectRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation, OF_FrameData frameData);
	public static native int applySearchingEffectRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation, OF_FrameData frameData);
	public static native int applyArGiftRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation, OF_FrameData frameData);
	/**
	 * Only the locking and AR gift kinds have their own restart call; restartEffectAnimation
	 * covers the general effect.
	 */
	public static native int restartLockingAnimation(int ctx);
	/**
	 * Locking, locked and searching updates take an effect file or effect data plus a resource
	 * directory, matching updateEffectFromFile and updateEffectFromData.
	 */
	public static native int updateLockingEffectFromFile(int ctx, String effectFile, String resDir);
	public static native int updateLockingEffectFromData(int ctx, String effectData, String resDir);
	public static native int updateLockedEffectFromFile(int ctx, String effectFile, String resDir);
	public static native int updateLockedEffectFromData(int ctx, String effectData, String resDir);
	public static native int updateSearchingEffectFromData(int ctx, String effectData, String resDir);
	public static native int updateSearchingEffectFromFile(int ctx, String effectFile, String resDir);
	public static native int restartArGiftAnimation(int ctx);
	public static native int updateArGiftFromData(int ctx, String effect_data, String res_dir);
	public static native int updateArGiftFromFile(int ctx, String effect_file, String res_dir);
	
	// 美颜滤镜，统一用一个函数句柄
	public static native int applyBeautyRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation);
	// 瘦脸滤镜，统一用一个函数句柄
	public static native int applyThinFaceRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation, OF_FrameData frameData);
	// 美型滤镜，统一用一个函数句柄
	public static native int applyFaceLiftingRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation, OF_FrameData frameData);
	// 查找表滤镜，统一用一个函数句柄
	public static native int applyLookupTableRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation);
	// 拷贝滤镜，把第一个输入拷贝到第二个输出，第一个输出结果不变
	public static native int applyCopyRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation);
	
	/***
	 * 游戏相关函数
	 */
	public static native int createGameFromFile(int ctx, String fileN, String resPath);
	/**
	 * Expects ElbeDexApi.OF_GameData, not ElbeDex.GameData.
	 */
	public static native int setGameData(int ctx, int gameIndex, OF_GameData gameData);
	// 新增判断游戏效果时，查找游戏对象使用
	public static native int applyGameRGBA(int ctx, int gameEffectId, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int divRotation, OF_FrameData frameData);	
	/**
	 * The game lifecycle calls take the gameIndex next to ctx, and each returns an int.
	 */
	public static native int startGame(int ctx, int gameIndex);
	public static native int pauseGame(int ctx, int gameIndex);
	public static native int resumeGame(int ctx, int gameIndex);
	public static native int stopGame(int ctx, int gameIndex);
	public static native int destroyGame(int ctx, int gameIndex);
	
	/**
	 * Works on raw NV12 byte arrays with separate source and destination sizes; dst is allocated
	 * by the caller.
	 */
	static public native int nv12DownSample(byte[] src, byte[] dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight);
	// 设置3d ar滤镜参数
	public static native int set3dArData(int ctx, int effectId, String key, String value);
	/**
	 * Takes a node position and no effect id, while set3dArData takes effectId with key and value
	 * strings but no node.
	 */
	public static native int setRadom3dArNode(int ctx, int nodePos);
	// 删除指定的node 参数从0开始
	public static native int remove3dArNode(int ctx, int nodePos, int flag);
	// 应用3d ar滤镜
	public static native int apply3dArFilterRGB(int ctx, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotation, OF_FrameData frameData);
	
	// ============ 与C接口对应 END ==============
	
	// 瘦脸滤镜
	public static native int setThinFaceValue(int ctx, float thin_face_value);
	/**
	 * Pairs with setThinFaceValue; both reach the thin face filter through ctx only.
	 */
	public static native float getThinFaceValue(int ctx);
	// 美型滤镜
	public static native int setFaceLiftingValue(int ctx, int index, float thin_face_value);
	/**
	 * index takes the OF_ParamFilterFaceLifting_ values above, with the same index used for the
	 * setter and the getter.
	 */
	public static native float getFaceLiftingValue(int ctx, int index);
	
	// 美颜滤镜参数相关
	public static native int setBeautyParamFromIndex(int ctx, int index, float value);
	/**
	 * Reads back what setBeautyParamFromIndex stores at the same index; the KParam indices run
	 * from 0 to 6.
	 */
	public static native float getBeautyParamFromIndex(int ctx, int index);
	
	// 轻量级截帧输出函数
	public static native int saveTexture(int ctx, int texId, int nWidth, int nHeight, int is_rgba, String sPath);
}
