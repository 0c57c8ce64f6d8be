/*
 * Gson-mapped model of the newest-sport-report response: an envelope holding a numeric code, a
 * message and a data object, which wraps a single report with calorie, duration, rank, poster,
 * name and read-state fields. Each getter and setter only reads or writes its field, with no
 * validation or conversion, so any check on the code or on null parts falls to the caller.
 */
package com.quasavex.assistant.sport.bean;

import com.google.gson.annotations.SerializedName;

public class SportReportNewest {

    /**
     * Status code of the response envelope; how its values are read is up to the callers.
     */
    @SerializedName("code")
    private long code;
    /**
     * Stays null when the JSON has no "data" key, so check it before reaching the report.
     */
    @SerializedName("data")
    private DataBean data;
    @SerializedName("msg")
    private String msg;

    public long getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Wrapper for the "data" object; it carries only the report, which is itself null if the JSON
     * omits "report".
     */
    public static class DataBean {

        @SerializedName("report")
        private ReportBean report;

        public ReportBean getReport() {
            return report;
        }

        public void setReport(ReportBean report) {
            this.report = report;
        }

        public static class ReportBean {

            /**
             * Boxed Double, unlike the other numeric fields, so a missing or null calorie stays
             * null instead of becoming 0.
             */
            @SerializedName("calorie")
            private Double calorie;
            @SerializedName("content")
            private String content;
            /**
             * Kept as the raw date_ts String from the JSON; nothing here parses it into a time.
             */
            @SerializedName("date_ts")
            private String dateTs;
            @SerializedName("duration")
            private long duration;
            /**
             * Report id; ISportService.markNewestRead takes a map of Long values that this id can
             * fill.
             */
            @SerializedName("id")
            private long id;
            @SerializedName("name")
            private String name;
            @SerializedName("poster_url")
            private String posterUrl;
            @SerializedName("rank")
            private long rank;
            /**
             * Read flag for the report; it is false both when the server says unread and when the
             * key is absent.
             */
            @SerializedName("readed")
            private boolean readed;
            @SerializedName("type")
            private long type;

            public Double getCalorie() {
                return calorie;
            }

            public String getContent() {
                return content;
            }

            public String getDateTs() {
                return dateTs;
            }

            public long getDuration() {
                return duration;
            }

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPosterUrl() {
                return posterUrl;
            }

            public long getRank() {
                return rank;
            }

            public boolean getReaded() {
                return readed;
            }

            public long getType() {
                return type;
            }

            public void setCalorie(Double calorie) {
                this.calorie = calorie;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDateTs(String dateTs) {
                this.dateTs = dateTs;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPosterUrl(String posterUrl) {
                this.posterUrl = posterUrl;
            }

            public void setRank(long rank) {
                this.rank = rank;
            }

            public void setReaded(boolean readed) {
                this.readed = readed;
            }

            public void setType(long type) {
                this.type = type;
            }
        }
    }
}
