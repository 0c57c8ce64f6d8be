// Stand-in for the IM SDK: ModifyMsgPropertyMsg, handed to message observers.
package com.bytedance.im.core.model;

public class ModifyMsgPropertyMsg {
}
