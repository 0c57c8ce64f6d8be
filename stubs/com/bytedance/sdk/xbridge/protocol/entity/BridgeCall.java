// Stand-in for the XBridge protocol: one call from a page, by bridge name, with its report model and auth result.
package com.bytedance.sdk.xbridge.protocol.entity;

public class BridgeCall {
    private final String bridgeName;
    private final JsbSDKErrorReportModel jsbSDKErrorReportModel = new JsbSDKErrorReportModel();
    private Boolean securePermissionPassed;

    public BridgeCall(String bridgeName) {
        this.bridgeName = bridgeName;
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public JsbSDKErrorReportModel getJsbSDKErrorReportModel() {
        return jsbSDKErrorReportModel;
    }

    public void setSecurePermissionPassed$sdk_authSimpleRelease(Boolean passed) {
        this.securePermissionPassed = passed;
    }
}
