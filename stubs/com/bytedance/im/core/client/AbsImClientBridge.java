// Stand-in for the IM SDK: the base of the host app's bridge.
package com.bytedance.im.core.client;

public abstract class AbsImClientBridge implements IClientBridge {
}
