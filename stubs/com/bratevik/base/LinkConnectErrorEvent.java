// Stand-in for the proto SDK's link-connect error event.
package com.bratevik.base;

public class LinkConnectErrorEvent {
}
