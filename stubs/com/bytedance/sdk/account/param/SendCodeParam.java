// Stand-in for the account SDK: parameters of a send-code request.
package com.bytedance.sdk.account.param;

/**
 * Builder only carries mobile and type; is6Digits is a process-wide static flag.
 */
public class SendCodeParam {
    private static boolean sIs6Digits = true;
    public final String mobile;
    public final int type;

    SendCodeParam(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
    }

    public static void setIs6Digits(boolean is6Digits) {
        sIs6Digits = is6Digits;
    }

    public static boolean is6Digits() {
        return sIs6Digits;
    }

    public static class Builder {
        private final String mobile;
        private final int type;

        public Builder(String mobile, int type) {
            this.mobile = mobile;
            this.type = type;
        }

        public SendCodeParam build() {
            return new SendCodeParam(mobile, type);
        }
    }
}
