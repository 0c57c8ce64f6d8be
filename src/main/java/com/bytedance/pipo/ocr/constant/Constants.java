/*
 * Holds fixed string keys and numeric limits for the OCR flow. These cover tracking event names
 * and their parameter keys, button and popup identifiers, UI text keys, result messages, pixel
 * format codes, and thresholds for scanning, network errors, result bytes and lighting. The class
 * can't be instantiated. Its only method builds the OCR endpoint URL by passing a fixed path to
 * ApiConstants.buildUrl. Several values are shared between constants, such as "album", "back" and
 * "cancel", so code that reads a value can't tell which constant produced it.
 */
package com.bytedance.pipo.ocr.constant;

import com.bytedance.pipo.ecommerceutil.util.ApiConstants;

public final class Constants {

    /**
     * A fixed identifier kept as a string rather than a number, so it is used as text wherever it
     * is passed.
     */
    public static final String SDK_ID = "460479";
    /**
     * 埋点 事件发生时的页面 id
     */
    public static final String PAGE_ID = "page_id";

    /**
     * 埋点 触发点击事件的控件 id
     */
    public static final String OBJ_ID = "obj_id";

    /**
     * 埋点 事件发生时的弹窗 id
     */
    public static final String POPUP_ID = "popup_id";

    /**
     * 埋点 场景 id
     */
    public static final String OCR_SCENARIO = "ocr_scenario";

    /**
     * The upper-case OCR segment in these values is part of the value itself. Writing the value in
     * lower case would give a different key.
     */
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_PERMISSION_REFUSE = "pipo_payin_instruction_OCR_permission_refuse";
    /**
     * A lower-case key that doesn't follow the pipo_payin_instruction pattern of the keys around
     * it.
     */
    public static final String PAYIN_CHECKOUT_OCR = "payin_checkout_ocr";
    /*扫描*/
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_SCAN_NOTICE = "pipo_payin_instruction_OCR_scan_notice";
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_REFUSED_CAMERA_TITLE = "pipo_payin_instruction_OCR_refused_camera_title";
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_REFUSED_CAMERA_CONTENT = "pipo_payin_instruction_OCR_refused_camera_content";
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_PERMISSION_CAMERA_NOTICE = "pipo_payin_instruction_OCR_permission_camera_notice";
    public static final String PIPO_COMMON_WAITING_WHILE_LOADING_SHORT = "pipo_common_waiting_while_loading_short";
    public static final String PIPO_PAYIN_DROPIN_CASHIER_NETWORKERROR_STATEMENT = "pipo_payin_dropin_cashier_networkerror_statement";
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_REFUSED_GOTIT = "pipo_payin_instruction_OCR_refused_gotit";
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_REFUSED_SETTING = "pipo_payin_instruction_OCR_refused_setting";
    /**
     * The value ends in cardNO with mixed case, so any change to its casing gives a different key.
     */
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_TOAST_NO_CARDNO = "pipo_payin_instruction_OCR_toast_no_cardNO";
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_REFUSED_ALBUM_TITLE = "pipo_payin_instruction_OCR_refused_album_title";
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_REFUSED_ALBUM_CONTENT = "pipo_payin_instruction_OCR_refused_album_content";
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_PERMISSION_ALBUM_NOTICE = "pipo_payin_instruction_OCR_permission_album_notice";
    public static final String PIPO_PAYIN_INSTRUCTION_OCR_PERMISSION_ALLOW = "pipo_payin_instruction_OCR_permission_allow";
    /**
     * The fp_sdk_ names in this block are event names. Their parameters use the key constants
     * defined below, such as page_id, obj_id and popup_id.
     */
    public static final String FP_SDK_OCR_CARD_INFO_RECOGNIZE = "fp_sdk_ocr_card_info_recognize";
    public static final String FP_SDK_CHECKOUT_PAGE_FINISH = "fp_sdk_checkout_page_finish";
    public static final String FP_SDK_CHECKOUT_OCR_CLICK = "fp_sdk_checkout_ocr_click";
    public static final String FP_SDK_CHECKOUT_OCR_SHOW = "fp_sdk_checkout_ocr_show";
    public static final String FP_SDK_CHECKOUT_POPUP_SHOW = "fp_sdk_checkout_popup_show";
    public static final String FP_SDK_CHECKOUT_POPUP_CLICK = "fp_sdk_checkout_popup_click";

    /**
     * 埋点公共参数
     */
    public static final String ERROR_CODE = "error_code";
    /**
     * Listed with error_code as a shared parameter key that is sent together with other event
     * data.
     */
    public static final String PACKAGE_VERSION = "package_version";
    /**
     * 摄像头权限授权
     */
    public static final String CAMERA_PERMISSIONS = "camera_permissions";
    /**
     * 相册权限授权
     */
    public static final String ALBUM_PERMISSIONS = "album_permissions";
    /**
     * 摄像头权限设置
     */
    public static final String CAMERA_SETTING = "camera_setting";
    /**
     * 相册权限设置
     */
    public static final String ALBUM_SETTING = "album_setting";
    /**
     * 不再询问
     */
    public static final String OBJ_DO_NOT_ASK_AGAIN = "do_not_ask_again";
    /**
     * 前往设置
     */
    public static final String OBJ_GO_TO_SETTING = "go_to_setting";
    /**
     * 允许
     */
    public static final String OBJ_ALWAYS_ALLOW = "always_allow";
    /**
     * 拒绝
     */
    public static final String OBJ_FORBID = "forbid";
    /**
     * 取消
     */
    public static final String OBJ_CANCEL = "cancel";
    /**
     * 知道了
     */
    public static final String OBJ_GOT_IT = "got_it";
    
    /**
     * 返回
     */
    public static final String OBJ_BACK = "back";
    /**
     * 闪光灯
     */
    public static final String OBJ_FLASHLIGHT = "flashlight";
    /**
     * 相册
     */
    public static final String OBJ_ALBUM = "album";
    /**
     * 首次使用 ocr 类型
     */
    public static final String FIRST_USE_OCR_TYPE = "first_use_ocr_type";

    /**
     * 页面进入前的 ocr 类型
     */
    public static final String ENTER_OCR_TYPE = "enter_ocr_type";
    /**
     * 实际 ocr 类型
     */
    public static final String ACTUAL_OCR_TYPE = "actual_ocr_type";
    /**
     * 用户选择 ocr 类型
     */
    public static final String USER_CHOOSE_TYPE = "user_choose_type";
    /**
     * 页面 ocr 类型
     * video：视频扫描
     * photo：拍照
     * album：相册
     */
    public static final String OCR_TYPE = "ocr_type";
    /**
     * These three values are the allowed values for the ocr_type key. "album" here is the same
     * string as OBJ_ALBUM, so a bare value can't be traced back to one constant.
     */
    public static final String OCR_TYPE_ALBUM = "album";
    public static final String OCR_TYPE_PHOTO = "photo";
    public static final String OCR_TYPE_VIDEO = "video";
    /**
     * 时间戳
     */
    public static final String TIMESTAMP = "timestamp";
    /**
     * 页面进入时间戳
     */
    public static final String ENTER_TIMESTAMP = "enter_timestamp";
    /**
     * 页面停留时间
     */
    public static final String STAY_TIME = "stay_time";
    /**
     * 页面离开时间戳
     */
    public static final String LEAVE_TIMESTAMP = "leave_timestamp";
    /**
     * ocr 识别耗时
     */
    public static final String OCR_DURATION = "ocr_duration";
    /**
     * 视频扫描识别卡号耗时
     */
    public static final String CARD_NUMBER_RECOGNIZE_TIMESTAMP = "card_number_recognize_timestamp";
    /**
     * 视频扫描识别卡有效期耗时
     */
    public static final String EXPIRE_DATE_RECOGNIZE_TIMESTAMP = "expire_date_recognize_timestamp";
    /**
     * 视频扫描识别持卡人姓名耗时
     */
    public static final String HOLDER_NAME_RECOGNIZE_TIMESTAMP = "holder_name_recognize_timestamp";
    /**
     * 第一次识别文字"卡号"、"姓名"、"有效期"等耗时
     */
    public static final String TEXT_START_TIMESTAMP = "text_start_timestamp";
    /**
     * 第一次识别成功卡号耗时
     */
    public static final String CARD_FIRST_RECOGNIZE_TIMESTAMP = "card_first_recognize_timestamp";
    /**
     * 第一次裁剪成功卡号耗时
     */
    public static final String CARD_FIRST_CUT_TIMESTAMP = "card_first_cut_timestamp";
    /**
     * 姓名识别结果是否成功
     */
    public static final String IS_NAME_SUCCESS = "is_name_success";
    /**
     * 有效期识别结果是否成功
     */
    public static final String IS_EXPIRE_DATE_SUCCESS = "is_expire_date_success";
    /**
     * 开始时间
     */
    public static final String START_TIMESTAMP = "start_time";
    /**
     * 结束时间
     */
    public static final String FINISH_TIMESTAMP = "finish_time";
    /**
     * 耗时
     */
    public static final String DURATION = "duration";
    /**
     * 开始使用备用服务器识别的时间戳
     */
    public static final String START_BACKUP_SERVER_TIMESTAMP = "start_back_up_server_timestamps";
    /**
     * 识别类型
     */
    public static final String RECOGNIZE_TYPE = "recognize_type";
    /**
     * ocr 识别结果
     */
    public static final String OCR_RESULT = "ocr_result";
    /**
     * 成功
     */
    public static final String OCR_RESULT_SUCCESS = "success";
    /**
     * 取消
     */
    public static final String OCR_RESULT_CANCEL = "cancel";
    /**
     * 错误信息
     */
    public static final String OCR_ERR_MSG = "ocr_err_msg";
    /**
     * 详细的返回码
     */
    public static final String OCR_EVENT_RESULT_DETAIL_CODE = "result_detail_code";
    /**
     * 用户选择图片耗时
     */
    public static final String OCR_EVENT_SELECT_DURATION = "select_duration";
    /**
     * 渲染耗时
     */
    public static final String RENDER_COST = "render_cost";
    /**
     * A second group of event names that all start with rd_pipo_, kept apart from the fp_sdk_
     * group above.
     */
    public static final String RD_PIPO_OCR_PHOTO_SELECT_RESULT = "rd_pipo_ocr_photo_select_result";
    public static final String RD_PIPO_OCR_FINISH_ALBUM_RECOGNIZE = "rd_pipo_ocr_finish_album_recognize";
    public static final String RD_PIPO_COMPLETE_OCR_SCAN = "rd_pipo_complete_ocr_scan";
    public static final String RD_PIPO_DID_FAIL_LOAD_ML = "rd_pipo_did_fail_load_ml";
    /**
     * 结束类型
     */
    public static final String FINISH_TYPE = "finish_type";
    /**
     * 得到结果后结束
     */
    public static final String FINISH_TYPE_RESULT = "result";
    /**
     * 返回
     */
    public static final String FINISH_TYPE_BACK = "back";
    /**
     * 进程被杀
     */
    public static final String FINISH_TYPE_KILL = "kill";

    /**
     * 【埋点】bank_card_ocr_start 和 bank_card_ocr_end 上报的公共参数
     */
    public static final String OCR_EVENT_START = "bank_card_ocr_start";
    /**
     * Paired with OCR_EVENT_START. The keys below, from type through result_message, are the
     * parameters the two events share.
     */
    public static final String OCR_EVENT_END = "bank_card_ocr_end";
    /**
     * Takes one of the three OCR_EVENT_TYPE_ values that follow.
     */
    public static final String OCR_EVENT_TYPE = "type";
    /**
     * OCR结果类型
     */
    public static final String OCR_EVENT_TYPE_SCAN = "scan"; //视频扫描
    /**
     * Covers both album and camera capture, unlike the video scan value above.
     */
    public static final String OCR_EVENT_TYPE_LOCAL = "local"; //相册/拍摄
    /**
     * Serves as the fallback when neither scan nor local applies.
     */
    public static final String OCR_EVENT_TYPE_UNKNOWN = "unknown"; //未知

    /**
     * The start time and elapsed time are sent as separate keys, so the end time can be worked out
     * as start plus time_consuming.
     */
    public static final String OCR_EVENT_START_TIME_STAMP = "start_time_stamp";
    public static final String OCR_EVENT_TIME = "time_consuming";
    public static final String OCR_EVENT_SDK_VERSION_NAME = "sdk_version_name";
    public static final String OCR_EVENT_SDK_VERSION_CODE = "sdk_version_code";
    /**
     * These two keys match the names that OcrRequest puts in its request body, so event data and
     * request fields share one naming scheme.
     */
    public static final String OCR_EVENT_MERCHANT_ID = "merchant_id";
    public static final String OCR_EVENT_MERCHANT_USER_ID = "merchant_user_id";
    /**
     * Sent together with result_message, whose text comes from the OCR_RESULT_ messages below.
     */
    public static final String OCR_EVENT_RESULT_CODE = "result_code";
    public static final String OCR_EVENT_RESULT_MSG = "result_message";

    /**
     * 结果描述
     */
    public static final String OCR_RESULT_UNDEFINED = "undefined error";
    /**
     * These are human-readable result texts, not codes, and they are spelled in lower case with
     * spaces.
     */
    public static final String OCR_RESULT_PERMISSION_DENIED = "permission denied";
    public static final String OCR_RESULT_SERVICE_BUSY = "service busy";
    public static final String OCR_RESULT_SYSTEM_ERROR = "system error";

    /**
     * 图像像素格式，输出 RGBA32
     */
    public static final int PIXELFORMAT_RGBA8888 = 0;
    /**
     * 图像像素格式，输出 BGRA32
     */
    public static final int PIXELFORMAT_BGRA8888 = 1;
    /**
     * 图像像素格式，输出 BGR
     */
    public static final int PIXELFORMAT_BGR888 = 2;
    /**
     * 图像像素格式，输出 RGB
     */
    public static final int PIXELFORMAT_RGB888 = 3;
    /**
     * 图像像素格式，输出 NV12
     */
    public static final int PIXELFORMAT_NV12 = 4;
    /**
     * Set to the largest int, so in practice no scan count can go past it. Adding one to a counter
     * that is already at this value would overflow to a negative number.
     */
    public static final int MAX_SCAN_LIMIT = Integer.MAX_VALUE;
    // 网络异常次数上限
    public static final int NET_ERROR_LIMIT = 5;
    // 最小结果数据位数
    public static final int MIN_RESULT_DATA_BITS = 1;
    // 结果状态位数
    public static final int RESULT_STATUS_BITS = 1;
    /**
     * Its value of 2 equals RESULT_STATUS_BITS plus MIN_RESULT_DATA_BITS, that is 1 plus 1.
     */
    public static final int SUCCESS_RESULT_BITS = 2;
    /**
     * 代表识别结果成功的字节
     */
    public static final byte RESULT_SUCCESS = 0x31;
    // 图片大小上限
    public static final int IMAGE_MAX_LIMIT_BYTES = 4 * 1024 * 1024;
    /**
     * OCR 的 JSB 方法名
     */
    public static final String JSB_OCR = "pipo.getInfoByOcr";
    /**
     * 编码类型位数
     */
    public static final int CODE_TYPE_BITS = 1;
    /**
     * Given in milliseconds, so light is sampled about five times a second.
     */
    public static final int LIGHT_COLLECT_INTERVAL = 200; // 光源判定间隔ms
    /**
     * Kept apart from the float lightness thresholds below. It is a lux value, while those are
     * fractions between 0 and 1.
     */
    public static final int OCR_LUX_SHOW_FLASH_THRESHOLD = 300; // 显示闪光灯的光照阈值

    /**
     * 光照阈值
     */
    public static final float MIN_LIGHTNESS_NEED_LIGHT = 0.15f;
    /**
     * Together with 0.15 this leaves a gap from 0.15 to 0.3 in which neither threshold is crossed.
     * That gap keeps the flashlight state from flipping when the lightness moves only slightly.
     */
    public static final float MIN_LIGHTNESS_NOT_NEED_LIGHT = 0.3f;
    /**
     * pitayaOCR 识别的类型
     */
    public static final String OCR_PROCESS_PITAYA = "pitaya";
    /**
     * 服务器模式
     */
    public static final String OCR_PROCESS_SERVER = "server";
    /**
     * pitayaOCR 和服务器结合的模式
     */
    public static final String OCR_PROCESS_PITAYA_HYBRID = "pitaya_hybrid";

    /**
     * OCR 识别 接口
     */
    private static final String OCR_URL_PATH = "/payment/v1/get_bankcard_info_by_ocr";

    /**
     * A private constructor, so the class can only be used through its static members.
     */
    private Constants() {
    }

    /**
     * Each call hands the fixed path to ApiConstants.buildUrl again, so the result follows
     * whatever that method returns at the time of the call.
     */
    public static String getOcrUrl() {
        return ApiConstants.buildUrl(OCR_URL_PATH);
    }

}
