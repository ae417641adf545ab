// Stand-in for the proto SDK's request base class: every request the SDK takes is one. A request
// is sent as it stands when sent (copy), as the SDK marshals it, so a caller may change and send it
// again.
package com.bratevik.base;

public class ProtoReq implements Cloneable {

    public ProtoReq copy() {
        try {
            return (ProtoReq) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
