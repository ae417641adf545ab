package com.yy.mobile.sdkwrapper.elbedex;

import com.elbedex.ElbeDex;

/**
 * ElbeDex static method Wrapper.
 */
public class ElbeDexWrapper {

    public static final int FLAG_NONE = 0;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    public static final int STATE_7 = 7;
    public static final int STATE_8 = 8;
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_8 = 8;
    public static final String COPY_FILTER_NAME = "CopyFilter";
    public static final String BEAUTY_FILTER5_NAME = "BeautyFilter5";
    public static final String LOOKUP_TABLE_FILTER_NAME = "LookUpTableFilter";
    public static final String BASIC_THIN_FACE_FILTER_NAME = "BasicThinFaceFilter";
    public static final String FACE_LIFTING_FILTER_NAME = "FaceLiftingFilter";
    public static final String AR_3D_FILTER_NAME = "Ar3dfilter";
    public static final int GAME_STATE_0 = 0;
    public static final int GAME_STATE_1 = 1;
    public static final int GAME_STATE_2 = 2;
    public static final int TYPE_1 = 1;
    /**
     * Holds the single Java listener for basketball events. Setting a new one replaces the old,
     * and both the native callback and dispatchBasketballEvent deliver to it.
     */
    private static BasketballGameListener listener;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int ROUTE_0 = 0;
    public static final int ROUTE_1 = 1;
    public static final int OFFSET_5 = 5;
    public static final int OFFSET_8 = 8;
    public static final int OFFSET_12 = 12;
    public static final int OFFSET_15 = 15;
    public static final int OFFSET_18 = 18;
    public static final int OFFSET_21 = 21;
    public static final int OFFSET_24 = 24;
    public static final int POS_0 = 0;
    public static final int POS_1 = 1;
    public static final int POS_2 = 2;

    //----------------------------------------------
    // BasketBall GameListener
    //----------------------------------------------

    public static void setBasketballListener(BasketballGameListener l) {
        // Registering the listener that is already held does nothing, so no second native adapter
        // is created. Any change, including a change to null, replaces the native callback.
        if (listener != l) {
            listener = l;
            if (l == null) {
                ElbeDex.setBasketBallGameListener(null);
            } else {
                // The adapter reads the static listener field each time it is called rather than
                // capturing l. Once that field is cleared, a later native callback reaches no one.
                ElbeDex.setBasketBallGameListener(new ElbeDex.BasketBallGameListener() {
                    @Override
                    public void basketBallGameCallbackFunc(int state, ElbeDex.BasketballGameEventData eventData) {
                        if (listener != null) {
                            // Native event data is converted on every callback. A null eventData
                            // reaches the listener as null data.
                            listener.onBasketballEvent(state, toBasketballEventData(eventData));
                        }
                    }
                });
            }
        }
    }

    /**
     * Converts object type.
     *
     * @param eventData BasketballGameEventData
     * @return     BasketballEventData
     */
    private static BasketballEventData toBasketballEventData(ElbeDex.BasketballGameEventData eventData) {
        // Null in gives null out. Otherwise a new object is returned with the three counters
        // copied as plain ints.
        BasketballEventData result = null;
        if (eventData != null) {
            result = new BasketballEventData();
            result.ballNo = eventData.ballNo;
            result.finalScore = eventData.finalScore;
            result.totalCombo = eventData.totalCombo;
        }
        return result;
    }

    /**
     * The argument is not read. Whichever listener is registered is cleared and the native
     * callback is detached, so passing any value, including null, has the same effect.
     */
    public static void removeBasketballListener(BasketballGameListener l) {
        listener = null;
        ElbeDex.setBasketBallGameListener(null);
    }

    /**
     * Delivers an event from the Java side to the same listener the native callback uses.
     * metaEventData is passed through unconverted and unchecked. Nothing happens while no listener
     * is set.
     */
    public static void dispatchBasketballEvent(int state, BasketballEventData metaEventData) {
        if (listener != null) {
            listener.onBasketballEvent(state, metaEventData);
        }
    }

    //----------------------------------------------
    // ElbeDex common funcs
    //----------------------------------------------

    /**
     * Creates context to create a separate filter context for each rendering thread, save some data.
     *
     * @return pointer to the context
     */
    public static int createContext() {
        // The native context comes back as an int, and every other call here that takes a context
        // expects this value.
        return ElbeDex.createContext();
    }

    /**
     * Destroy the context, release resources.
     *
     * @param context filter's context
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int destroyContext(int context) {
        return ElbeDex.destroyContext(context);
    }

    /**
     * Configure boolean option
     *
     * @param context filter's context
     * @param key     key of this configuration
     * @param value   value of this configuration
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int setConfigBool(int context, int key, boolean value) {
        return ElbeDex.setConfigBool(context, key, value);
    }

    /**
     * Configure int option
     *
     * @param context filter's context
     * @param key     key of this configuration
     * @param value   value of this configuration
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int setConfigInt(int context, int key, int value) {
        return ElbeDex.setConfigInt(context, key, value);
    }

    //----------------------------------------------
    // ElbeDex effect funcs
    //----------------------------------------------

    /**
     * Create effect via effect path.
     *
     * @param context    filter's context
     * @param effectPath effect path
     * @param effectName effect name
     * @return effect id
     */
    public static int createEffectFromFile(int context, String effectPath, String effectName) {
        return ElbeDex.createEffectFromFile(context, effectPath, effectName);
    }

    /**
     * Update effect id via effect path.
     *
     * @param context    filter's context
     * @param effectID   old effect id
     * @param effectPath effect path
     * @param effectName effect name
     * @return effect id
     */
    public static int updateEffectFromFile(int context, int effectID, String effectPath, String effectName) {
        return ElbeDex.updateEffectFromFile(context, effectID, effectPath, effectName);
    }

    /**
     * Create effect via effect data.
     *
     * @param context    filter's context
     * @param effectData effect data
     * @param effectName effect name
     * @return effect id
     */
    public static int createEffectFromData(int context, String effectData, String effectName) {
        return ElbeDex.createEffectFromData(context, effectData, effectName);
    }

    /**
     * Update effect id via effect data.
     *
     * @param context    filter's context
     * @param effectID   old effect id
     * @param effectData effect data
     * @param effectName effect name
     * @return effect id
     */
    public static int updateEffectFromData(int context, int effectID, String effectData, String effectName) {
        return ElbeDex.updateEffectFromData(context, effectID, effectData, effectName);
    }

    /**
     * Releasing effect
     *
     * @param context  filter's context
     * @param effectID effect id
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int destroyEffect(int context, int effectID) {
        return ElbeDex.destroyEffect(context, effectID);
    }

    /**
     * Get effect info.
     *
     * @param context    filter's context
     * @param effectID   effect id
     * @param effectInfo effect information
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int getEffectInfo(int context, int effectID, EffectInfo effectInfo) {
        ElbeDex.OF_EffectInfo info = toOfEffectInfo(effectInfo);
        int result = ElbeDex.getEffectInfo(context, effectID, info);
        // The native side fills the converted object; its values go back to the caller's.
        if (info != null) {
            effectInfo.audioName = info.audioName;
            effectInfo.duration = info.duration;
            effectInfo.fadeoutStart = info.fadeoutStart;
            effectInfo.filterCount = info.filterCount;
            effectInfo.filterList = info.filterList;
            effectInfo.isFadeout = info.isFadeout;
            effectInfo.resPath = info.resPath;
            effectInfo.sceneCount = info.sceneCount;
            effectInfo.sceneList = info.sceneList;
            effectInfo.version = info.version;
        }
        return result;
    }

    /**
     * Set effect parameter value.
     *
     * @param context    filter's context
     * @param effectID   effect id
     * @param paramIndex param id
     * @param value      value to set
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int setEffectParam(int context, int effectID, int paramIndex, float value) {
        return ElbeDex.setEffectParam(context, effectID, paramIndex, value);
    }

    /**
     * Get effect parameters
     *
     * @param context    filter's context
     * @param effectID   effect id
     * @param paramIndex param id
     * @return parameter values
     */
    public static float getEffectParam(int context, int effectID, int paramIndex) {
        return ElbeDex.getEffectParam(context, effectID, paramIndex);
    }

    /**
     * Set mirror mode to effects
     *
     * @param context    filter's context
     * @param effectID   effect id
     * @param mirrorMode mirror mode
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int setEffectMirrorMode(int context, int effectID, int mirrorMode) {
        return ElbeDex.setEffectMirrorMode(context, effectID, mirrorMode);
    }

    /**
     * Rendering once
     *
     * @param context     filter's context
     * @param effectID    effect id
     * @param outputImage output image
     * @param outputFmt   output image format
     * @param width       image width
     * @param height      image height
     * @param ms          ms
     * @param mirror      mirror mode
     * @param rotation    rotation
     * @param inputImage  input image
     * @param frameData   frame data
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int applyEffect(int context, int effectID, int outputImage, int outputFmt, int width, int height, int ms,
                                  int mirror, int rotation, int inputImage, FrameData frameData) {
        // A null frameData reaches the native call as null. The same holds for every method here
        // that converts a FrameData.
        return ElbeDex.applyEffect(context, effectID, outputImage, outputFmt, width, height, ms,
                mirror, rotation, inputImage, toOfFrameData(frameData));
    }

    /**
     * Double effect rendering
     *
     * @param context     filter's context
     * @param effectIDA   effect id A
     * @param effectIDB   effect id B
     * @param offset      record the offset value
     * @param isFadeout   fade mode switch
     * @param outtex      render to texture id
     * @param outputFmt   output color format
     * @param width       output width
     * @param height      output height
     * @param ms          current frame time
     * @param mirror      set whether to flip
     * @param rotation    rotation
     * @param inputImage  input frame
     * @param frameData   frame data
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int applyDoubleEffect(int context, int effectIDA, int effectIDB, float offset, boolean isFadeout,
                                        int outtex, int outputFmt, int width, int height, int ms, int mirror, int rotation,
                                        int inputImage, FrameData frameData) {
        return ElbeDex.applyDoubleEffect(context, effectIDA, effectIDB, offset, isFadeout, outtex, outputFmt, width, height,
                ms, mirror, rotation, inputImage, toOfFrameData(frameData));
    }

    /**
     * Animation effect
     *
     * @param context  filter's context
     * @param effectID effect id
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int restartEffectAnimation(int context, int effectID) {
        return ElbeDex.restartEffectAnimation(context, effectID);
    }

    /**
     * Pausing effect
     *
     * @param context  filter's context
     * @param effectID effect id
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int pauseEffectAnimation(int context, int effectID) {
        return ElbeDex.pauseEffectAnimation(context, effectID);
    }

    /**
     * Resuming effect
     *
     * @param context  filter's context
     * @param effectID effect id
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int playEffectAnimation(int context, int effectID) {
        return ElbeDex.playEffectAnimation(context, effectID);
    }

    /**
     * Effect rendering
     *
     * @param context  filter's context
     * @param effectID effect id
     * @param nodeTime nodeTime
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int seekEffectAnimation(int context, int effectID, int nodeTime) {
        return ElbeDex.seekEffectAnimation(context, effectID, nodeTime);
    }

    //----------------------------------------------
    // ElbeDex image funcs
    //----------------------------------------------

    /**
     * Create Image filter via name.
     *
     * @param context    the context of filter
     * @param filterName filter name
     * @return filter id
     */
    public static int createFilter(int context, String filterName) {
        return ElbeDex.createFilter(context, filterName);
    }

    /**
     * Destroy filter.
     *
     * @param context    the context of filter
     * @param filterID   filter id
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int destroyFilter(int context, int filterID) {
        return ElbeDex.destroyFilter(context, filterID);
    }

    /**
     * Get filter parameter count.
     *
     * @param context     the context of filter
     * @param filterID    filter id
     * @return parameter count
     */
    public static int getFilterParamCount(int context, int filterID) {
        return ElbeDex.getFilterParamCount(context, filterID);
    }

    /**
     * Get filter param info.
     *
     * @param context     the context of filter
     * @param filterID    filter id
     * @param paramIndex  param index
     * @param currentData current filter data
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int getFilterParamfData(int context, int filterID, int paramIndex, ParamFloat currentData) {
        ElbeDex.OF_Paramf param = toOfParamf(currentData);
        int result = ElbeDex.getFilterParamfData(context, filterID, paramIndex, param);
        // The native side fills the converted object; its values go back to the caller's.
        if (param != null) {
            currentData.defVal = param.defVal;
            currentData.value = param.val;
            currentData.maxVal = param.maxVal;
            currentData.minVal = param.minVal;
            currentData.name = param.name;
        }
        return result;
    }

    /**
     * Set filter parameter value.
     *
     * @param context     the context of filter
     * @param filterID    filter id
     * @param paramIndex  param index
     * @param paramValue  param value
     * @return result value
     */
    public static float setFilterParamf(int context, int filterID, int paramIndex, float paramValue) {
        return ElbeDex.setFilterParamf(context, filterID, paramIndex, paramValue);
    }

    /**
     * Get filter parameters
     *
     * @param context     the context of filter
     * @param filterID    filter id
     * @param paramIndex  param index
     * @return parameter values
     */
    public static float getFilterParamf(int context, int filterID, int paramIndex) {
        return ElbeDex.getFilterParamf(context, filterID, paramIndex);
    }

    /**
     * Get filter parameters
     *
     * @param context     the context of filter
     * @param filterID    filter id
     * @param paramIndex  param index
     * @return parameter default values
     */
    public static float getFilterDefaultParamf(int context, int filterID, int paramIndex) {
        return ElbeDex.getFilterDefaultParamf(context, filterID, paramIndex);
    }

    /**
     * Get filter type
     *
     * @param context  the context of filter
     * @param filterId filter id
     * @return filter type
     */
    public static String getFilterType(int context, int filterId) {
        return ElbeDex.getFilterType(context, filterId);
    }

    /**
     * Perform filter on the image
     *
     * @param context     the context of filter
     * @param filterID    filter id
     * @param outputImage output image
     * @param outputFmt   output image format
     * @param width       image width
     * @param height      frame height
     * @param ms          current time
     * @param mirror      mirror mode
     * @param rotation    image rotation
     * @param inputImage  input texture id
     * @param frameData   frame data
     * @return result code
     */
    public static int applyFilter(int context, int filterID, int outputImage, int outputFmt, int width, int height, int ms,
                                  int mirror, int rotation, int inputImage, FrameData frameData) {
        return ElbeDex.applyFilter(context, filterID, outputImage, outputFmt, width, height, ms,
                mirror, rotation, inputImage, toOfFrameData(frameData));
    }

    /**
     * Load the color lookup table file
     *
     * @param context              the context of filter
     * @param filterID             filter id
     * @param lookupTableFilePath  lookup table file path
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int setLookupTable(int context, int filterID, String lookupTableFilePath) {
        return ElbeDex.setLookupTable(context, filterID, lookupTableFilePath);
    }

    /**
     * Setting rendering data
     *
     * @param context   the context of filter
     * @param filterID  filter id
     * @param dataType  data type
     * @param name      name
     * @param data      data
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int set3dArData(int context, int filterID, int dataType, String name, String data) {
        return ElbeDex.set3dArData(context, filterID, dataType, name, data);
    }

    /**
     * Rendering 3D AR
     *
     * @param context     the context of filter
     * @param filterID    filter id
     * @param renderOri   render orientation
     * @param renderMode  render mode
     * @param outputFmt   output color format
     * @param width       frame width
     * @param height      frame height
     * @param ms          current timestamp
     * @param inputImage  input texture id
     * @param pointsID    3D props info id
     * @param frameData   frame data
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int apply3dArFilter(int context, int filterID, int renderOri, int renderMode, int outputFmt,
                                      int width, int height, int ms, int inputImage, int pointsID,
                                      FrameData frameData) {
        return ElbeDex.apply3dArFilter(context, filterID, renderOri, renderMode, outputFmt,
                width, height, ms, inputImage, pointsID, toOfFrameData(frameData));
    }


    /**
     * Both buffers are forwarded as given. No length check against the source or destination
     * dimensions is made here.
     */
    public static int nv12DownSample(
            byte[] srcData, byte[] destData, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        return ElbeDex.nv12DownSample(srcData, destData, srcWidth, srcHeight, dstWidth, dstHeight);
    }

    //----------------------------------------------
    // ElbeDex tracker funcs
    //----------------------------------------------

    /**
     * Initialize the tracker
     *
     * @param frameData   frame data
     * @param transform   transform data
     * @param initMaxFace initialize max face
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int initTracker(FrameData frameData, Transform transform, int initMaxFace) {
        // This call takes no context, unlike the other tracker calls. A null frameData or
        // transform is passed on as null.
        return ElbeDex.initTracker(toOfFrameData(frameData), toOfTransform(transform), initMaxFace);
    }

    /**
     * Change the tracker
     *
     * @param context     the context of filter
     * @param frameData   frame data
     * @param transform   transform data
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int changeTracker(int context, FrameData frameData, Transform transform) {
        return ElbeDex.changeTracker(context, toOfFrameData(frameData), toOfTransform(transform));
    }

    /**
     * Add the tracker
     *
     * @param context     the context of filter
     * @param frameData   frame data
     * @param rect        Rect
     * @param flag        flag
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int addTracker(int context, FrameData frameData, Rect rect, int flag) {
        // The rect is converted into a new native rect. A null rect is passed on as null.
        return ElbeDex.addTracker(context, toOfFrameData(frameData), toOfRect(rect), flag);
    }

    /**
     * Process the tracker
     *
     * @param context      the context of filter
     * @param frameData    frame data
     * @param cameraOrient orient
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int processTracker(int context, FrameData frameData, int cameraOrient) {
        return ElbeDex.processTracker(context, toOfFrameData(frameData), cameraOrient);
    }

    /**
     * Remove the tracker
     *
     * @param trackerHandle tracker handle
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int removeTracker(int trackerHandle) {
        // This call takes the tracker handle rather than a context.
        return ElbeDex.removeTracker(trackerHandle);
    }

    //----------------------------------------------
    // ElbeDex game funcs
    //----------------------------------------------

    /**
     * Create game via path
     *
     * @param context     the context of filter
     * @param path        path of game file
     * @param param       game parameters
     * @return game id
     */
    public static int createGameFromFile(int context, String path, String param) {
        return ElbeDex.createGameFromFile(context, path, param);
    }

    /**
     * Destroy game
     *
     * @param context     the context of filter
     * @param game        game id
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int destroyGame(int context, int game) {
        return ElbeDex.destroyGame(context, game);
    }

    /**
     * Setting all game parameter values
     *
     * @param context     the context of filter
     * @param game        game id
     * @param gamedata    gamedata
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int setGameData(int context, int game, GameData gamedata) {
        // Game data of any type other than BasketballGame reaches the native call as null, since
        // toOfGameData converts only that subclass.
        return ElbeDex.setGameData(context, game, toOfGameData(gamedata));
    }

    /**
     * Start the game
     *
     * @param context     the context of filter
     * @param game        game id
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int startGame(int context, int game) {
        return ElbeDex.startGame(context, game);
    }

    /**
     * Pause the game
     *
     * @param context     the context of filter
     * @param game        game id
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int pauseGame(int context, int game) {
        return ElbeDex.pauseGame(context, game);
    }

    /**
     * Resume the game
     *
     * @param context     the context of filter
     * @param game        game id
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int resumeGame(int context, int game) {
        return ElbeDex.resumeGame(context, game);
    }

    /**
     * Stop the game
     *
     * @param context     the context of filter
     * @param game        game id
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int stopGame(int context, int game) {
        return ElbeDex.stopGame(context, game);
    }

    /**
     * Game rendering
     *
     * @param context      the context of filter
     * @param game         game id
     * @param inputImage   input image
     * @param outputImage  output image
     * @param outFormat    output color format
     * @param width        width
     * @param height       height
     * @param timeStamp    timeStamp
     * @param direction    direction
     * @param flip         flip
     * @param frameData    frame data
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int applyGameRGBA(int context, int game, int inputImage, int outputImage, int outFormat,
                                    int width, int height, int timeStamp, int direction, int flip,
                                    FrameData frameData) {
        return ElbeDex.applyGameRGBA(context, game, inputImage, outputImage, outFormat, width, height, timeStamp,
                direction, flip, toOfFrameData(frameData));
    }

    /**
     * Data preparation check before handling
     *
     * @param context     the context of filter
     * @param inImg       inImg
     * @param outImg      outImg
     * @param frameData   frame data
     * @return 0 for success, negative for error. Refer to errorCode.
     */
    public static int prepareFrameData(int context, int inImg, int outImg, FrameData frameData) {
        return ElbeDex.prepareFrameData(context, inImg, outImg, toOfFrameData(frameData));
    }

    //----------------------------------------------
    // ElbeDex Transform funcs
    //----------------------------------------------

    /**
     * Converts object type.
     *
     * @param transform Transform
     * @return     OF_Transform
     */
    private static ElbeDex.OF_Transform toOfTransform(Transform transform) {
        // Null in gives null out. Otherwise all four fields are copied into a new native
        // transform.
        ElbeDex.OF_Transform result = null;
        if (transform != null) {
            result = new ElbeDex.OF_Transform();
            result.rotation = transform.rotation;
            result.scale = transform.scale;
            result.translateX = transform.translateX;
            result.translateY = transform.translateY;
        }
        return result;
    }

    //----------------------------------------------
    // ElbeDex Rect funcs
    //----------------------------------------------

    /**
     * Converts object type.
     *
     * @param rect  Rect
     * @return      OF_Rect
     */
    private static ElbeDex.OF_Rect toOfRect(Rect rect) {
        // Null in gives null out. Otherwise all four fields are copied into a new native rect.
        ElbeDex.OF_Rect result = null;
        if (rect != null) {
            result = new ElbeDex.OF_Rect();
            result.height = rect.height;
            result.width = rect.width;
            result.left = rect.left;
            result.top = rect.top;
        }
        return result;
    }

    //----------------------------------------------
    // ElbeDex Data funcs
    //----------------------------------------------

    private static ElbeDex.GameData toOfGameData(GameData data) {
        // Only BasketballGame is converted, and any other GameData subclass yields null. A new
        // game type needs its own branch here, or setGameData will send null for it.
        ElbeDex.GameData result = null;
        if (data != null) {
            if (data instanceof BasketballGame) {
                BasketballGame basketballGame = (BasketballGame) data;
                ElbeDex.BasketballGameData ofData = new ElbeDex.BasketballGameData();
                ofData.type = basketballGame.type;
                ofData.gameMode = basketballGame.gameMode;
                ofData.topScore = basketballGame.topScore;
                result = ofData;
            }
        }
        return result;
    }

    /**
     * Converts object type.
     *
     * @param frameData FrameData
     * @return     OF_FrameData
     */
    private static ElbeDex.OF_FrameData toOfFrameData(FrameData frameData) {
        // Null in gives null out. cameraMat, imageData and pickPoint are assigned by reference, so
        // the native frame and the caller's FrameData share those arrays, and writes into their
        // elements on one side show on the other. Face data, by contrast, is rebuilt into new
        // objects.
        ElbeDex.OF_FrameData result = null;
        if (frameData != null) {
            result = new ElbeDex.OF_FrameData();
            result.cameraMat = frameData.cameraMat;
            result.curNode = frameData.curNode;
            // The face array is rebuilt element by element rather than shared.
            result.faceFrameDataArr = toOfFaceFrameDataArray(frameData.faceFrameDataArr);
            result.format = frameData.format;
            result.height = frameData.height;
            result.imageData = frameData.imageData;
            result.pickOn = frameData.pickOn;
            result.pickPoint = frameData.pickPoint;
            result.pickResult = frameData.pickResult;
            result.trackOn = frameData.trackOn;
            result.widthStep = frameData.widthStep;
            result.width = frameData.width;
        }
        return result;
    }

    /**
     * Converts object type.
     *
     * @param dataArr FaceFrameData[]
     * @return              OF_FaceFrameData[]
     */
    private static ElbeDex.OF_FaceFrameData[] toOfFaceFrameDataArray(FaceFrameData[] dataArr) {
        // The length and the index of every entry are kept, and null entries stay null. For an
        // input of [a, null, b], the result is three elements: [a', null, b']. A null array gives
        // null, not an empty array.
        ElbeDex.OF_FaceFrameData[] result = null;
        if (dataArr != null) {
            ElbeDex.OF_FaceFrameData[] array = new ElbeDex.OF_FaceFrameData[dataArr.length];
            for (int i = 0; i < dataArr.length; i++) {
                ElbeDex.OF_FaceFrameData value = toOfFaceFrameData(dataArr[i]);
                if (value != null) {
                    array[i] = value;
                }
            }
            result = array;
        }
        return result;
    }

    /**
     * Converts object type.
     *
     * @param data FaceFrameData
     * @return     OF_FaceFrameData
     */
    private static ElbeDex.OF_FaceFrameData toOfFaceFrameData(FaceFrameData data) {
        ElbeDex.OF_FaceFrameData result = null;
        if (data != null) {
            result = new ElbeDex.OF_FaceFrameData();
            // facePoints is shared by reference, so the native face data and the caller's object
            // point to the same array.
            result.facePoints = data.facePoints;
            result.openMouthIntensity = data.openMouthIntensity;
        }
        return result;
    }

    /**
     * Converts object type.
     *
     * @param data OF_FrameData
     * @return     FrameData
     */
    public static FrameData fromOfFrameData(ElbeDex.OF_FrameData data) {
        // This is the reverse of toOfFrameData, with the same field set and the same sharing of
        // arrays by reference. It is public so callers can turn a native frame back into
        // FrameData.
        FrameData result = null;
        if (data != null) {
            result = new FrameData();
            result.cameraMat = data.cameraMat;
            result.curNode = data.curNode;
            result.faceFrameDataArr = fromOfFaceFrameDataArray(data.faceFrameDataArr);
            result.format = data.format;
            result.height = data.height;
            result.imageData = data.imageData;
            result.pickOn = data.pickOn;
            result.pickPoint = data.pickPoint;
            result.pickResult = data.pickResult;
            result.trackOn = data.trackOn;
            result.widthStep = data.widthStep;
            result.width = data.width;
        }
        return result;
    }

    /**
     * Converts object type.
     *
     * @param dataArr OF_FaceFrameData[]
     * @return              FaceFrameData[]
     */
    private static FaceFrameData[] fromOfFaceFrameDataArray(ElbeDex.OF_FaceFrameData[] dataArr) {
        // The length and the index of every entry are kept, and null entries stay null. A null
        // array gives null, not an empty array.
        FaceFrameData[] array = null;
        if (dataArr != null) {
            array = new FaceFrameData[dataArr.length];
            for (int i = 0; i < dataArr.length; i++) {
                FaceFrameData value = fromOfFaceFrameData(dataArr[i]);
                if (value != null) {
                    array[i] = value;
                }
            }
        }
        return array;
    }

    /**
     * Converts object type.
     *
     * @param data OF_FaceFrameData
     * @return     FaceFrameData
     */
    private static FaceFrameData fromOfFaceFrameData(ElbeDex.OF_FaceFrameData data) {
        FaceFrameData result = null;
        if (data != null) {
            result = new FaceFrameData();
            // facePoints is shared by reference with the native object.
            result.facePoints = data.facePoints;
            result.openMouthIntensity = data.openMouthIntensity;
        }
        return result;
    }

    /**
     * Converts object type.
     *
     * @param effectInfo EffectInfo
     * @return     OF_EffectInfo
     */
    private static ElbeDex.OF_EffectInfo toOfEffectInfo(EffectInfo effectInfo) {
        ElbeDex.OF_EffectInfo result = null;
        if (effectInfo != null) {
            result = new ElbeDex.OF_EffectInfo();
            result.audioName = effectInfo.audioName;
            result.duration = effectInfo.duration;
            result.fadeoutStart = effectInfo.fadeoutStart;
            result.filterCount = effectInfo.filterCount;
            result.filterList = effectInfo.filterList;
            result.isFadeout = effectInfo.isFadeout;
            result.resPath = effectInfo.resPath;
            result.sceneCount = effectInfo.sceneCount;
            result.sceneList = effectInfo.sceneList;
            result.version = effectInfo.version;
        }
        return result;
    }

    /**
     * Converts object type.
     *
     * @param paramFloat ParamFloat
     * @return     OF_Paramf
     */
    private static ElbeDex.OF_Paramf toOfParamf(ParamFloat paramFloat) {
        ElbeDex.OF_Paramf result = null;
        if (paramFloat != null) {
            result = new ElbeDex.OF_Paramf();
            // The current value is read from ParamFloat.value, because the two classes name this
            // field differently.
            result.defVal = paramFloat.defVal;
            result.val = paramFloat.value;
            result.maxVal = paramFloat.maxVal;
            result.minVal = paramFloat.minVal;
            result.name = paramFloat.name;
        }
        return result;
    }

    public static class BasketballEventData {
        public int ballNo;
        public int finalScore;
        public int totalCombo;
    }

    public interface BasketballGameListener {
        void onBasketballEvent(int action, BasketballEventData data);
    }

    /**
     * Base type for the data sent through setGameData. Only subclasses handled in toOfGameData
     * reach the native side as non-null.
     */
    public abstract static class GameData {
        public int type;
    }

    public static class BasketballGame extends GameData{
        {
            // The instance initializer runs before any constructor body, so every BasketballGame
            // starts with type TYPE_1. toOfGameData copies this value into the native data.
            type = TYPE_1;
        }
        public int gameMode;
        public int topScore;
    }

    public static class ParamFloat {
        public float defVal;
        public float maxVal;
        public float minVal;
        public String name;
        public float value;
    }

    /**
     * cameraMat starts with 16 elements and pickPoint with 2. imageData and faceFrameDataArr start
     * null and are forwarded as null unless set. The converters share these arrays, so assigning a
     * new array here changes what later conversions pass on.
     */
    public static class FrameData {
        public float[] cameraMat = new float[16];
        public int curNode;
        public FaceFrameData[] faceFrameDataArr;
        public int format;
        public int height;
        public byte[] imageData;
        public boolean pickOn;
        public float[] pickPoint = new float[2];
        public boolean pickResult;
        public boolean trackOn;
        public int width;
        public int widthStep;
    }

    /**
     * facePoints starts null and is forwarded as null unless set.
     */
    public static class FaceFrameData {
        public float[] facePoints;
        public float openMouthIntensity;
    }

    /**
     * filterList and sceneList each start with 30 elements. filterCount and sceneCount are
     * separate fields and are not derived from these lengths here.
     */
    public static class EffectInfo extends ElbeDex.OF_EffectInfo{
        public int version;
        public String resPath;
        public int duration;
        public boolean isFadeout;
        public float fadeoutStart;
        public String audioName;
        public int filterCount;
        public int sceneCount;
        public int[] filterList = new int[30];
        public int[] sceneList = new int[30];
    }

    /**
     * The default is a 128 by 128 rectangle at the origin.
     */
    public static class Rect {
        public float left = 0;
        public float top = 0;
        public float width = 128;
        public float height = 128;
    }

    /**
     * The defaults form the identity transform: no translation, no rotation and scale 1.
     */
    public static class Transform {
        public float translateX = 0;
        public float translateY = 0;
        public float rotation = 0;
        public float scale = 1;
    }

}
