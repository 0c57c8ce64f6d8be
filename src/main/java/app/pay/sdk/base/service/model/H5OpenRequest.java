package app.pay.sdk.base.service.model;

import org.json.JSONObject;

import app.service.api.model.ModelB;

/**
 * A cashier web page to open through the host: its url and look, the host info it carries and,
 * for a WeChat H5 payment, the referer the page is opened with.
 */
public class H5OpenRequest extends ModelB {
    public String hideStatusBar;
    public String statusBarColor;
    public JSONObject hostInfo;
    public boolean isWxH5Pay;
    public int displayMode;
    public String referer;
    public Boolean useReferer;
    public String source;
}
