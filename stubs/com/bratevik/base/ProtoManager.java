// Stand-in for the proto SDK's manager: the same object as ProtoSdk.getInstance().
package com.bratevik.base;

public abstract class ProtoManager {

    public static ProtoManager getInstance() {
        return ProtoSdk.getInstance();
    }

    public abstract ServiceModule getSvc();
}
