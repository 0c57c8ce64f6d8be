/*
 * Read-only Gson model of two int counters, both 0 when absent. Nothing here checks that today's
 * count is within the total.
 */
package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** A board's post counts. */
@Keep
public class Count {
    @SerializedName("doc_count")
    private int docCount;
    @SerializedName("today_doc_count")
    private int todayDocCount;

    public int getDocCount() {
        return docCount;
    }

    public int getTodayDocCount() {
        return todayDocCount;
    }
}
