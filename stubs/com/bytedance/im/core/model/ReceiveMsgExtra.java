// Stand-in for the IM SDK: ReceiveMsgExtra, handed to message observers.
package com.bytedance.im.core.model;

public class ReceiveMsgExtra {
}
