package com.quasavex.assistantphone.connect.api;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.quasavex.assistantphone.connect.bean.GetAppBean;
import com.quasavex.assistantphone.connect.bean.PackageBean;
import com.quasavex.assistantphone.connect.bean.SetAppBean;

import s.a.l_2;

import x.c0_2;

/**
 * Every call passes the enabled flag through AddCommonParam; getNoticeApp and setNoticeApp also
 * post a prebuilt request body, while getNoticePackage posts none.
 */
public interface INotifyApi {
    @HTTP(hasBody = true, method = "POST", path = "/notice/setting/package")
    l_2<PackageBean> getNoticePackage(
            @AddCommonParam boolean enabled);

    @HTTP(hasBody = true, method = "POST", path = "/notice/setting/get")
    l_2<GetAppBean> getNoticeApp(
            @AddCommonParam boolean enabled,
            @Body c0_2 body);

    @HTTP(hasBody = true, method = "POST", path = "/notice/setting/set")
    l_2<SetAppBean> setNoticeApp(
            @AddCommonParam boolean enabled,
            @Body c0_2 body);
}
