package com.yy.mobile.sdkwrapper.servicespi;

/**
 * 服务业务事件回调接口
 */
public interface DataReceiveListener {

    /**
     * 通道断开
     */
    int CHANNEL_DISCONNECTED = 0;
    /**
     * 正在创建通道
     */
    int CHANNEL_CREATING = 1;
    /**
     * 通道已建立
     */
    int CHANNEL_CREATED = 2;
    /**
     * 正在销毁通道
     */
    int CHANNEL_DESTROYING = 3;
    /**
     * 通道已销毁
     */
    int CHANNEL_DESTROYED = 4;
    /**
     * 通道连接中
     */
    int CHANNEL_CONNECTING = 5;


    /**
     * 收到具体类型的服务数据
     * @param svcType 服务类型
     *
     * @param svcData
     */
    void onData(int svcType, byte[] svcData);

    /**
     * 通道状态改变
     *
     * @param state 通道状态数据 0 断开，1 正在创建通道，2 通道已建立，3 正在销毁通道，4 通道已销毁，5 通道连接中
     */
    void onChannelState(int state);
}
