/*
 * Declares the notice-setting endpoints under /notice/setting as POST calls that return RxJava
 * Observables. Every method takes an enabled flag marked @AddCommonParam. The get and set calls
 * also send a RequestBody that the caller builds.
 */
package com.quasavex.assistantphone.connect.api;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.quasavex.assistantphone.connect.bean.GetAppBean;
import com.quasavex.assistantphone.connect.bean.PackageBean;
import com.quasavex.assistantphone.connect.bean.SetAppBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface INotifyApi {
    @HTTP(hasBody = true, method = "POST", path = "/notice/setting/package")
    Observable<PackageBean> getNoticePackage(
            @AddCommonParam boolean enabled);

    /**
     * The caller builds the request content, and the flag travels separately as a common
     * parameter.
     */
    @HTTP(hasBody = true, method = "POST", path = "/notice/setting/get")
    Observable<GetAppBean> getNoticeApp(
            @AddCommonParam boolean enabled,
            @Body RequestBody body);

    @HTTP(hasBody = true, method = "POST", path = "/notice/setting/set")
    Observable<SetAppBean> setNoticeApp(
            @AddCommonParam boolean enabled,
            @Body RequestBody body);
}
