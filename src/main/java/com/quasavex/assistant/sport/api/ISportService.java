/*
 * Retrofit-style interface whose two calls return RxJava Observables: one fetches the newest sport
 * report for a country and time zone, and the other marks that report read.
 */
package com.quasavex.assistant.sport.api;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.quasavex.assistant.sport.bean.SportReportNewest;
import com.quasavex.assistantphone.base.bean.v2.MarkReadResult;

import java.util.Map;

import io.reactivex.Observable;

public interface ISportService {
    @HTTP(method = "GET", path = "/api/assistant/sportreport/newest")
    Observable<SportReportNewest> sportReportNewest(@AddCommonParam boolean addCommonParams, @Query(value = "country") String country, @Query(value = "time_zone") String timeZone);

    /**
     * Sends the same country and time_zone query values as the fetch, with the map of report ids
     * as the request body.
     */
    @POST("/api/assistant/sportreport/markNewestRead")
    Observable<MarkReadResult> markNewestRead(@AddCommonParam boolean addCommonParams, @Query(value = "country") String country, @Query(value = "time_zone") String timeZone,@Body Map<String, Long> reportId);

}
