package com.bytedance.im.sugar.wsclient;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f1200c2;
        public static final int app_version_name = 0x7f1200c5;
        public static final int hours_ago = 0x7f120391;
        public static final int just_now = 0x7f12040f;
        public static final int minutes_ago = 0x7f120458;
    }

    public static final class integer {
        private integer() {
        }

        public static final int app_version_code = 0x7f0b0003;
    }
}
