// Stand-in for the IM SDK: SendMsgMetrics, handed to message observers.
package com.bytedance.im.core.model;

public class SendMsgMetrics {
}
