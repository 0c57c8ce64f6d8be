package com.quasavex.assistant.sport.api;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.quasavex.assistant.sport.bean.MarkReadResult;
import com.quasavex.assistant.sport.bean.SportReportNewest;

import java.util.Map;

import common.async.ApiCall;

public interface ISportService {
    @HTTP(method = "GET", path = "/api/assistant/sportreport/newest")
    ApiCall<SportReportNewest> sportReportNewest(@AddCommonParam boolean addCommonParams, @Query(value = "country") String country, @Query(value = "time_zone") String timeZone);

    /**
     * Takes the same country and time_zone query pair as sportReportNewest. The report id travels
     * in the JSON body map, not in the query.
     */
    @POST("/api/assistant/sportreport/markNewestRead")
    ApiCall<MarkReadResult> markNewestRead(@AddCommonParam boolean addCommonParams, @Query(value = "country") String country, @Query(value = "time_zone") String timeZone,@Body Map<String, Long> reportId);

}
