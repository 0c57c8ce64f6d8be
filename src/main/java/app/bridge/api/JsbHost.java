/*
 * Host-side operations a bridge callback can drive: interaction, loading and visibility toggles,
 * and sending events.
 */
package app.bridge.api;

public interface JsbHost extends BridgeService2 {
    void setInteractive(boolean interactive);
    void setLoading(boolean loading);
    void setVisible(boolean visible);
    void sendEvent(String firstText, String secondText, String thirdText, Boolean flag, String fourthText, Integer number);
}
