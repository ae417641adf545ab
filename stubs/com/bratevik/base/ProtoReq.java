// Stand-in for the proto SDK's request base class: every request the SDK takes is one.
package com.bratevik.base;

public class ProtoReq {
}
