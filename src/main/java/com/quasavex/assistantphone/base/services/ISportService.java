package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.POST;
import com.quasavex.assistantphone.base.bean.v2.MarkReadResult;
import com.quasavex.assistantphone.base.bean.v2.SportReportNewest;

import java.util.Map;

import io.reactivex.Observable;

public interface ISportService {
    /** 活动记录数据 */
    @HTTP(method = "GET", path = "/api/assistant/sportreport/newest")
    Observable<SportReportNewest> sportReportNewest(@AddCommonParam boolean isCache);

    /**
     * set user isread to true
     *
     * @param isCache whether common params are added
     * @param floatId request body
     */
    @POST("/api/assistant/sportreport/markNewestRead")
    Observable<MarkReadResult> markNewestRead(@AddCommonParam boolean isCache, @Body Map<String, Long> floatId);
}
