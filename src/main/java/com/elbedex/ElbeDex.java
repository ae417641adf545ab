/*
 * Declares the Java side of a native image-effect library: a static initializer loads the library,
 * and each operation is a static native method taking an int context handle from createContext,
 * plus int handles for effects, filters, games or trackers. Integer and string constants name the
 * result codes, config keys, blend modes, mirror modes and parameter indices those calls take. The
 * nested classes carry frame, rect, transform, parameter, effect-info and game data across the
 * boundary. One static listener slot receives basketball game events through
 * basketBallGameCallbackFunc.
 */
package com.elbedex;

public class ElbeDex {
	
	/**
	 * A single process-wide slot: a later setBasketBallGameListener replaces the earlier listener
	 * rather than adding a second one.
	 */
	private static BasketBallGameListener mBasketBallGameListener;

    static
	{
        // The error is printed and swallowed, so the class still loads without the library; each
        // native method then throws UnsatisfiedLinkError at its first call instead.
        try {
            System.loadLibrary("orangefilterjni");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
	}
    
    public static void setBasketBallGameListener(BasketBallGameListener listener){
    	mBasketBallGameListener = listener;
    }
    
    /**
     * The argument is not compared with the stored listener, so any call clears the slot, even one
     * passing a listener that has since been replaced.
     */
    public static void freeBasketBallGameListener(BasketBallGameListener listener){
    	mBasketBallGameListener = null;
    }
    
    //回调函数
    public static void basketBallGameCallbackFunc(int flags, BasketballGameEventData data){
    	// With no listener registered the event is dropped and nothing is thrown.
    	if(mBasketBallGameListener != null){
    		mBasketBallGameListener.basketBallGameCallbackFunc(flags, data);
    	}
    }
	
	/**
	 * Status codes run 0 to 6 in one sequence, so comparing with OF_Result_Success separates
	 * success from all six failure kinds.
	 */
	public static final int OF_Result_Success = 0;	// 成功
	public static final int OF_Result_Failed = 1;	// 失败
	public static final int OF_Result_NotInit = 2;	// 未初始化
	public static final int OF_Result_InvalidInput = 3; // 无效输入
	public static final int OF_Result_InvalidFilter = 4;// 无效滤镜
	public static final int OF_Result_InvalidEffect = 5;// 无效特效
	public static final int OF_Result_AnimationStoped = 6;// 动作结束
	
	public static final int OF_INVALID_HANDLE = 0;	// 无效的句柄值
	
	/**
	 * Filter names in the form createFilter takes as filterName; the int it returns, not the
	 * string, is what the other filter calls take.
	 */
	public static final String KFilterBeauty5 = "BeautyFilter5";
	public static final String KFilterFaceLifting = "FaceLiftingFilter";
	public static final String KFilterLookUpTable = "LookUpTableFilter";
	public static final String KFilterBasicThinFace = "BasicThinFaceFilter";
	public static final String KFilterCopy = "CopyFilter";
	public static final String KFilter3DAR = "Ar3dfilter";
	
	/**
	 * Parameter indices 0 to 6 in one sequence, in the int form the paramIndex arguments take.
	 */
	public static final int KParamBeautyIntensity = 0;	// 美颜强度
	public static final int KParamWhiteness = 1;	// 美白强度
	public static final int KParamGaussSize = 2;
	public static final int KParamRaduis = 3;
	public static final int KParamStep = 4;
	public static final int KParamEps = 5;
	public static final int KParamStrength = 6;

	/**
	 * Keys 0 to 8; the key picks the setting, while the choice of setConfigInt or setConfigBool
	 * picks the value type.
	 */
	public static final int OF_ConfigKey_RenderType = 0;	// 渲染类型（opengles等）
	public static final int OF_ConfigKey_GlobalResDir = 1;	// 全局资源目录
	public static final int OF_ConfigKey_IsSaveJsonPretty = 2;	// 保存特效描述文件时是否排版
	public static final int OF_ConfigKey_IsMirror = 3;	// 是否有镜像
	public static final int OF_ConfigKey_ScreenWidth = 4;	// (0-自适应宽度)
	public static final int OF_ConfigKey_ScreenHeight = 5;	// (0-自适应高度)
	public static final int OF_ConfigKey_ScreenOrientation = 6;	// 屏幕方向
	public static final int OF_ConfigKey_IsSaveEffectLatestVersion = 7;	// 保存特效默认使用最新版本
	public static final int OF_ConfigKey_Animation2DPlaySpeed = 8;	// 2D动画播放时间系数（0-自动）
	
	public static final int OF_BlendMode_Normal = 0;	// 正常，默认混合模式
	public static final int OF_BlendMode_Substract = 1;	// 相减
	public static final int OF_BlendMode_Multiply = 2;	// 相乘
	public static final int OF_BlendMode_Overlay = 3;
	public static final int OF_BlendMode_SoftLight = 4;
	public static final int OF_BlendMode_HardLight = 5;
	public static final int OF_BlendMode_LinearLight = 6;
	public static final int OF_BlendMode_Screen = 7;
	public static final int OF_BlendMode_ColorBurn = 8;
	
	// mirror
	public final static int MirrorMode_NotSet = 0;
	/**
	 * Values for the mirrorMode arguments of the apply calls and setEffectMirrorMode.
	 */
	public final static int MirrorMode_ForceMirror = 1;
	public final static int MirrorMode_NotMirror = 2;
	
	/**
	 * These indices are not contiguous and are declared out of order: sorted they read 0, 5, 8,
	 * 12, 15, 18, 21, 24, so a loop over 0 to 7 would hit the wrong slots.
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

	/**
	 * Stored by setBasketBallGameListener; basketBallGameCallbackFunc passes its flags and data to
	 * it unchanged.
	 */
	public interface BasketBallGameListener{
	    public void basketBallGameCallbackFunc(int flags, BasketballGameEventData data);
	}
	
	public static class OF_Rect {
		/**
		 * Defaults to a 128 by 128 rectangle at the origin, so an unset rect still has a nonzero
		 * size.
		 */
		public OF_Rect(){
			left = 0.0f;
			top = 0.0f;
			width = 128.0f;
			height = 128.0f;
		}
		
		public float left;
		public float top;
		public float width;
		public float height;
	}
	
	public static class OF_Transform {
		/**
		 * Identity defaults: no translation or rotation, and a scale of 1 rather than 0.
		 */
		public OF_Transform(){
			translateX = 0.0f;
			translateY = 0.0f;
			rotation = 0.0f;
			scale = 1.0f;
		}
		
		public float translateX;
		public float translateY;
		public float rotation;
		public float scale;
	}
	
	public static class OF_FaceFrameData {
		public float[] facePoints;	// 144个元素构成72个xy坐标
		public float openMouthIntensity; // 张嘴强度（相对于正常闭着嘴）在0-1.0之间
	}
	
	/**
	 * One float parameter with its current, minimum, maximum and default values;
	 * getFilterParamfData is passed an instance of it.
	 */
	public static class OF_Paramf {
		public String name;
		public float val;
		public float minVal;
		public float maxVal;
		public float defVal;
	};
	
	public static class OF_FrameData {

		/**
		 * cameraMat (16 floats) and pickPoint (2 floats) start allocated, while imageData and
		 * faceFrameDataArr start null; trackOn is not set here and keeps Java's default of false.
		 */
		public OF_FrameData() {
			format = 0;
			imageData = null;
			width = 0;
			height = 0;
			widthStep = 0;
			faceFrameDataArr = null;
			cameraMat = new float[16];
			curNode = 0;
			pickPoint = new float[2];
			pickOn = false;
			pickResult = false;
		}
		
		public int format;	// 格式
		public byte[] imageData; // 图片数据
		public int width;				
		public int height;
		public int widthStep;
		public OF_FaceFrameData[] faceFrameDataArr;
		public float[] cameraMat;
		public int curNode;
		public float[] pickPoint;
		public boolean pickOn;
		public boolean pickResult;
		public boolean trackOn;
	};
	
	public static class OF_EffectInfo {
	    public int filterCount;
	    public int[] filterList;
	    public int sceneCount;
	    public int[] sceneList;
	    public int version;     // 特效版本号
	    public String resPath;  // 特效资源路径
	    public int duration;    // 动画时长，如果有的话
	    public float fadeoutStart;    // 淡出起始帧
	    public boolean isFadeout;   // 是否需要淡出
	    public String audioName;    // 音频文件名
	    
	    public OF_EffectInfo(){
	    	// Both lists get a fixed length of 30 and are not resized here; filterCount and
	    	// sceneCount are separate fields, so the array length alone does not give the count.
	    	filterList = new int[30];
	    	sceneList = new int[30];
	    }
	};
	
	/**
	 * Event payload passed to the listener: ball number, combo total and final score as ints.
	 */
	public static class BasketballGameEventData{
		public int ballNo;
		public int totalCombo;
		public int finalScore;
	}
	
	public static abstract class GameData{
		public int type;
	}
	
	public static class BasketballGameData extends GameData{
		/**
		 * Fixes type at 1 on construction; gameMode and topScore stay 0 until the caller sets
		 * them.
		 */
		public BasketballGameData(){
			type = 1;
		}
		
		public int gameMode;
		public int topScore;
	}
	
	/**
	 * 上下文相关函数
	 */
	public static native int createContext();
	/**
	 * Takes the ctx returned by createContext.
	 */
	public static native int destroyContext(int ctx);
	public static native int setConfigInt(int ctx, int key, int value);
	public static native int setConfigBool(int ctx, int key, boolean value);
	public static native String getFilterType(int ctx, int filter);
	
	
	/***
	 * 特效相关函数
	 */
	public static native int createEffectFromFile(int ctx, String fileN, String resPath);
	//flags: Bit0	缓存上下文，Bit1	隐藏触发状态场景/替换默认视图
	//flags: Bit2	run effect one time，publish to effect sdk
	public static native int applyEffect(int ctx, int effectId, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int rotationMode, OF_FrameData frameData);
	/**
	 * Blends two effects by a float progress with a direct flag, and takes the target area as x,
	 * y, width and height instead of input and output textures.
	 */
	public static native int applyDoubleEffect(int ctx, int effectId1, int effectId2, float progress, boolean direct, int x, int y, int width, int height, int orientation, int mirrorMode, int flags, int rotationMode, OF_FrameData frameData);
	public static native int destroyEffect(int ctx, int effectId);
	public static native int createEffectFromData(int ctx, String dataIn, String resPath);
	public static native int updateEffectFromFile(int ctx, int effectId, String fileN, String resPath);
	public static native int updateEffectFromData(int ctx, int effectId, String dataIn, String resPath);
	public static native int setEffectMirrorMode(int ctx, int effectId, int mirrorMode);
	/**
	 * The caller builds effectInfo, whose constructor sizes its lists, and passes it in; the int
	 * result is separate from the data.
	 */
	public static native int getEffectInfo(int ctx, int effectId, OF_EffectInfo effectInfo);	
	public static native float getEffectParam(int ctx, int effectId, int paramIndex);
	public static native int setEffectParam(int ctx, int effectId, int paramIndex, float paramValue);
	public static native int playEffectAnimation(int ctx, int effectId);
	public static native int seekEffectAnimation(int ctx, int effectId, int frame);
	public static native int pauseEffectAnimation(int ctx, int effectId);
	public static native int restartEffectAnimation(int ctx, int effectId);
	// 新增判断游戏效果时，查找游戏对象使用, 同时新增或修改参数(流化)都是用该函数
	public static native int applyGameRGBA(int ctx, int gameEffectId, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int divRotation, OF_FrameData frameData);
	
	/***
	 * 游戏相关函数
	 */
	public static native int createGameFromFile(int ctx, String fileN, String resPath);
	/**
	 * Takes the GameData base type, so BasketballGameData or another subclass can be passed; their
	 * type field tells them apart.
	 */
	public static native int setGameData(int ctx, int gameIndex, GameData gameData);
	public static native int startGame(int ctx, int gameIndex);
	public static native int pauseGame(int ctx, int gameIndex);
	public static native int resumeGame(int ctx, int gameIndex);
	public static native int stopGame(int ctx, int gameIndex);
	public static native int destroyGame(int ctx, int gameIndex);
	
	/**
	 * 滤镜相关函数
	 */
	public static native int createFilter(int ctx, String filterName);
	public static native int destroyFilter(int ctx, int filterIndex);
	public static native float setFilterParamf(int ctx, int filterIndex, int paramIndex, float value);
	public static native float getFilterParamf(int ctx, int filterIndex, int paramIndex);
	public static native int getFilterParamfData(int ctx, int filterIndex, int paramIndex, OF_Paramf param);
	public static native float getFilterDefaultParamf(int ctx, int filterIndex, int paramIndex);
	public static native int getFilterParamCount(int ctx, int filterIndex);
	public static native int setLookupTable(int ctx, int filterIndex, String lookupTablePath);
	/**
	 * Same argument shape as applyEffect, with a filter handle from createFilter in place of the
	 * effect id.
	 */
	public static native int applyFilter(int ctx, int filterIndex, int inputTexture, int outputTexture, int width, int height, int orientation, int mirrorMode, int flags, int divRotation, OF_FrameData frameData);
	
	/**
	 * 工具函数
	 */
	static public native int nv12DownSample(byte[] src, byte[] dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight);
	public static native int prepareFrameData(int ctx, int flags, int orientation, OF_FrameData frameData);
	/**
	 * Trackers are named by a caller-chosen int trackerID rather than a returned handle;
	 * removeTracker and initTracker take no ctx at all.
	 */
	public static native int addTracker(int ctx, OF_FrameData frameData, OF_Rect rect, int trackerID);
	public static native int changeTracker(int ctx, OF_FrameData frameData, OF_Transform transform);
	public static native int removeTracker(int trackerID);
	public static native int initTracker(OF_FrameData frameData, OF_Transform transform, int trackerID);
	public static native int processTracker(int ctx, OF_FrameData frameData, int trackerID);
	/**
	 * nodePos selects the node. The ElbeDexApi version of this call has no such argument.
	 */
	public static native int set3dArData(int ctx, int effectId, int nodePos, String key, String value);
	/**
	 * Takes a single texture, a mode and the screen width and height, unlike the other apply
	 * calls, which take input and output textures.
	 */
	public static native int apply3dArFilter(int ctx, int effectId, int textureId, int orientation, int mirrorMode, int flags, int divRotation, int mode, int screenWidth, int screenHeight, OF_FrameData frameData);
	
}
