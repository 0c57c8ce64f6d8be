/*
 * Lists, as Class objects rather than instances, the bridge methods that the containers register,
 * so nothing here constructs a method. Both are read-only lists built once when the object is
 * first used, and they keep their written order.
 */
package app.bridge

import app.bridge.media.AuthAlipayMethod
import app.bridge.media.BioPaymentShowStateMethod
import app.bridge.media.BottomSheetDialogMethod
import app.bridge.media.CloseCallbackMethod
import app.bridge.media.DeviceInfoMethod
import app.bridge.media.DialogMethod
import app.bridge.media.EncryptStringMethod
import app.bridge.media.FaceVerificationMethod
import app.bridge.media.FaceppMethod
import app.bridge.media.FetchCacheMethod
import app.bridge.media.GetDouyinAuthMethod
import app.bridge.media.GetSelectedVrDeviceMethod
import app.bridge.media.IsEnableMethod
import app.bridge.media.LoadingMethod
import app.bridge.media.LoginInfoMethod
import app.bridge.media.MsSdkReportMethod
import app.bridge.media.RequestPermissionMethod
import app.bridge.media.SetNotificationSwitchMethod
import app.bridge.media.SwitchBioPaymentStateMethod
import app.bridge.media.TrackMethod
import app.bridge.media.TtpayMethod
import app.bridge.media.UploadVideoToVodMethod
import app.bridge.media.ViewImageMethod
import app.bridge.media.ViewToastMethod
import app.bridge.webview.AppInfoMethod
import app.bridge.webview.AppLogoutMethod
import app.bridge.webview.CanIUseMethod
import app.bridge.webview.CheckUpdateMethod
import app.bridge.webview.ChooseMediaMethod
import app.bridge.webview.CloseNaviMethod
import app.bridge.webview.ConfirmDialogMethod
import app.bridge.webview.CopyToClipboardMethod
import app.bridge.webview.FetchMethod
import app.bridge.webview.GetStorageItemMethod
import app.bridge.webview.IsLoginMethod
import app.bridge.webview.NaviOpenMethod
import app.bridge.webview.OpenPureWebViewMethod
import app.bridge.webview.PublishEventMethod
import app.bridge.webview.RefreshControlMethod
import app.bridge.webview.RemovePaypalCookiesMethod
import app.bridge.webview.RemoveStorageItemMethod
import app.bridge.webview.ReportAppLogMethod
import app.bridge.webview.ReportLogUrlMethod
import app.bridge.webview.RouteMethod
import app.bridge.webview.SaveImageMethod
import app.bridge.webview.SaveVideoMethod
import app.bridge.webview.SetNavBarMethod
import app.bridge.webview.SetStorageItemMethod
import app.bridge.webview.SharePosterMethod
import app.bridge.webview.StorageInfoMethod
import app.bridge.webview.SubscribeEventMethod
import app.bridge.webview.UnsubscribeEventMethod
import app.bridge.webview.UploadFileMethod
import app.bridge.webview.UploadReportLogMethod
import app.bridge.webview.UserDeviceInfoMethod
import app.bridge.webview.UserInfoMethod
import app.bridge.webview.XChooseMediaMethod
import com.bytedance.ies.xbridge.DalneLioMethod

/**
 * The bridge methods the containers offer: allMethods on every platform, lynxMethods on Lynx
 * pages only.
 */
object BridgeMethodLists {
    /**
     * Holds 55 distinct classes, drawn from both the media and the webview packages. Adding a
     * method means importing its class and appending it here. An entry listed twice would be
     * handed over twice, so check that it is not already present. Entries are not sorted by
     * package or purpose.
     */
    val allMethods: List<Class<out DalneLioMethod>> = listOf(
        AppInfoMethod::class.java,
        AppLogoutMethod::class.java,
        OpenPureWebViewMethod::class.java,
        RefreshControlMethod::class.java,
        RemovePaypalCookiesMethod::class.java,
        RouteMethod::class.java,
        SetNavBarMethod::class.java,
        SubscribeEventMethod::class.java,
        UnsubscribeEventMethod::class.java,
        UserInfoMethod::class.java,
        MsSdkReportMethod::class.java,
        IsEnableMethod::class.java,
        LoginInfoMethod::class.java,
        EncryptStringMethod::class.java,
        SetNotificationSwitchMethod::class.java,
        GetStorageItemMethod::class.java,
        SetStorageItemMethod::class.java,
        RemoveStorageItemMethod::class.java,
        StorageInfoMethod::class.java,
        CloseNaviMethod::class.java,
        CopyToClipboardMethod::class.java,
        TtpayMethod::class.java,
        AuthAlipayMethod::class.java,
        BioPaymentShowStateMethod::class.java,
        CloseCallbackMethod::class.java,
        DeviceInfoMethod::class.java,
        FaceVerificationMethod::class.java,
        FaceppMethod::class.java,
        SwitchBioPaymentStateMethod::class.java,
        BottomSheetDialogMethod::class.java,
        DialogMethod::class.java,
        FetchCacheMethod::class.java,
        GetSelectedVrDeviceMethod::class.java,
        LoadingMethod::class.java,
        TrackMethod::class.java,
        ViewImageMethod::class.java,
        ViewToastMethod::class.java,
        CheckUpdateMethod::class.java,
        ConfirmDialogMethod::class.java,
        IsLoginMethod::class.java,
        NaviOpenMethod::class.java,
        PublishEventMethod::class.java,
        ReportAppLogMethod::class.java,
        ReportLogUrlMethod::class.java,
        SaveImageMethod::class.java,
        SaveVideoMethod::class.java,
        SharePosterMethod::class.java,
        UploadReportLogMethod::class.java,
        FetchMethod::class.java,
        UserDeviceInfoMethod::class.java,
        GetDouyinAuthMethod::class.java,
        ChooseMediaMethod::class.java,
        XChooseMediaMethod::class.java,
        UploadFileMethod::class.java,
        UploadVideoToVodMethod::class.java,
    )

    /**
     * Neither class here appears in allMethods, so a container that registers only allMethods does
     * not offer these two.
     */
    val lynxMethods: List<Class<out DalneLioMethod>> = listOf(
        CanIUseMethod::class.java,
        RequestPermissionMethod::class.java,
    )
}
