/*
 * Groups the constants that the crash reporting code shares into nested classes: the platform
 * name, the event upload endpoint, event state codes, event type names, event field keys,
 * separators for key-value text and numeric error codes. None of these classes has behavior; each
 * serves only as a namespace, so code refers to values as, for example,
 * Constants.ErrorCode.SUCCESS.
 */
package com.bytedance.crash;

public class Constants {

    public static final String ANDROID = "Android";

    public static final class URL {

        public static final String EVENT_URL = "https://api2.example/monitor/collect/c/crash_client_event";
    }

    public static final class State {

        /**
         * Codes run consecutively from 401 to 408, one value for each named combination of signal,
         * block and file, with NONE last.
         */
        public static final int SIGNAL = 401;// 00000000000000000000000110010001
        public static final int BLOCK = 402;// 00000000000000000000000110010010
        public static final int FILE = 403;// 00000000000000000000000110010011
        public static final int SIGNAL_BLOCK = 404;// 00000000000000000000000110010100
        public static final int SIGNAL_FILE = 405;// 00000000000000000000000110010101
        public static final int BLOCK_FILE = 406;// 00000000000000000000000110010110
        public static final int ALL = 407;// 00000000000000000000000110010111
        public static final int NONE = 408;// 00000000000000000000000110011000
    }

    public static final class EventType {

        public static String CRASH_START = "crash_start";
        public static String LOG_START = "log_start";
        public static String LOG_END = "log_end";
        public static String UPLOAD_START = "upload_start";
        public static String UPLOAD_END = "upload_end";
        public static String LOG_EXCEPTION = "log_err";
        public static String CRASH_MID = "crash_mid";
        public static String CRASH_END = "crash_end";
        public static String UPLOAD_ALOG = "upload_alog"; //上传alog
        public static String COLLECT_ALOG = "collect_alog"; //获取alog
        /**
         * Ends in an underscore, unlike the other event names, so it reads as a prefix that a step
         * suffix completes.
         */
        public static String LOG_STEP = "log_step_";// 解析log尝试
        public static String MARK_ALOG = "mark_alog"; // 标记alog
        public static String CRASH_ORIGIN = "crash_origin";
        public static String CRASH_CALLBACK = "crash_callback";
    }

    public static final class EventKey {

        public static final String UUID = "uuid";
        public static final String CRASH_TYPE = "crash_type";
        public static final String EVENT_TYPE = "event_type";
        public static final String STATE = "state";
        public static final String EVENT_TIME = "event_time";
        public static final String EVENT = "event";
        public static final String ERROR_INFO = "error_info";
        public static final String CRASH_SUMMARY = "crash_summary";
    }

    public static final class Split {

        /**
         * The two key-value separators differ by source: a three-character token for Java-side
         * text and a single colon for native-side text.
         */
        public static final String KV_JAVA = "#_#";
        public static final String KV_NATIVE = ":";
        public static final String TAB = "\t";
    }

    public static final class ErrorCode {
        /**
         * Codes are grouped by hundreds: 0 is success, the 100s cover start failures, the 200s
         * upload failures and the 300s log failures.
         */
        public static final int SUCCESS = 0;
        public static final int START_NOT_ALLOW = 100;
        public static final int START_NOT_DISPATCH = 101;
        public static final int START_DART_ERR_EMPTY = 102;
        public static final int START_EXCEPTION = 103;
        public static final int UPLOAD_BODY_NULL = 200;
        public static final int UPLOAD_URL_EMPTY = 201;
        public static final int UPLOAD_CRASH_TYPE_EMPTY = 201;
        public static final int UPLOAD_SEND_DATA_NULL = 202;
        public static final int UPLOAD_RESPONSE_DATA_NULL = 203;
        public static final int UPLOAD_RESPONSE_DATA_ERROR = 204;
        public static final int UPLOAD_RESPONSE_DATA_JSON_ERROR = 205;
        public static final int UPLOAD_HTTP_CODE_ERROR = 206;
        public static final int UPLOAD_HTTP_ERROR = 207;
        public static final int UPLOAD_EXCEPTION = 208;
        public static final int UPLOAD_DART_ERR_EMPTY = 209;
        public static final int UPLOAD_NEW_PROCESS_DATA_EMPTY = 210;
        public static final int UPLOAD_NATIVE_EXCEPTION = 211;
        public static final int LOG_FAIL = 300;
        public static final int LOG_EXCEPTION = 301;
    }
}
