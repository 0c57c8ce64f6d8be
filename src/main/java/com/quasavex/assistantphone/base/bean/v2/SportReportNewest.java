/*
 * Gson model of a response envelope: a code and message around a data object, which carries
 * display fields for a popup and one nested report record. Every numeric field in the envelope and
 * report is boxed, so a key missing from the JSON shows up as null rather than 0, and callers must
 * unbox with care. The toString methods chain through data and report to print the whole tree for
 * logging.
 */
package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class SportReportNewest {

    /**
     * Long, not long: an absent code reads as null, and comparing it with == to another Long
     * compares references, so use equals or unbox after a null check.
     */
    @SerializedName("code")
    private Long code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataBean data;

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Delegates to DataBean.toString, which in turn prints ReportBean, so one call renders the
     * nested objects; a null data prints as the word null.
     */
    @Override
    public String toString() {
        return "SportReportNewest{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * The popup fields are public and marked Nullable, so callers read them directly and must
         * check for null; they have no getters or setters.
         */
        @SerializedName("icon")
        public @Nullable
        String icon;
        @SerializedName("content")
        public @Nullable
        String content;
        @SerializedName("button_link")
        public @Nullable
        String button_link;
        @SerializedName("popup_type")
        public @Nullable
        String popup_type;


        /**
         * Unlike the popup fields, report is private and reached only through its accessors.
         */
        @SerializedName("report")
        private ReportBean report;

        public ReportBean getReport() {
            return report;
        }

        public void setReport(ReportBean report) {
            this.report = report;
        }

        /**
         * Prints report, icon, content and button_link; popup_type does not appear in this output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "report=" + report +
                    ", icon='" + icon + '\'' +
                    ", content='" + content + '\'' +
                    ", button_link='" + button_link + '\'' +
                    '}';
        }

        public static class ReportBean {
            @SerializedName("id")
            private Long id;
            @SerializedName("type")
            private Long type;
            @SerializedName("rank")
            private Long rank;
            @SerializedName("name")
            private String name;
            @SerializedName("poster_url")
            private String posterUrl;
            /**
             * The date arrives as a String under date_ts, not as a number, so any conversion to a
             * time is left to the caller.
             */
            @SerializedName("date_ts")
            private String dateTs;
            /**
             * calorie is a boxed Double and duration a boxed Long; both read null when missing,
             * and unboxing either into a primitive would then throw NullPointerException.
             */
            @SerializedName("calorie")
            private Double calorie;
            @SerializedName("duration")
            private Long duration;
            @SerializedName("content")
            private String content;
            /**
             * Boolean, not boolean, so it has three states: true, false, and null when the key is
             * absent; Boolean.TRUE.equals(readed) gives a null-tolerant test.
             */
            @SerializedName("readed")
            private Boolean readed;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getType() {
                return type;
            }

            public void setType(Long type) {
                this.type = type;
            }

            public Long getRank() {
                return rank;
            }

            public void setRank(Long rank) {
                this.rank = rank;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPosterUrl() {
                return posterUrl;
            }

            public void setPosterUrl(String posterUrl) {
                this.posterUrl = posterUrl;
            }

            public String getDateTs() {
                return dateTs;
            }

            public void setDateTs(String dateTs) {
                this.dateTs = dateTs;
            }

            public Double getCalorie() {
                return calorie;
            }

            public void setCalorie(Double calorie) {
                this.calorie = calorie;
            }

            public Long getDuration() {
                return duration;
            }

            public void setDuration(Long duration) {
                this.duration = duration;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Boolean getReaded() {
                return readed;
            }

            public void setReaded(Boolean readed) {
                this.readed = readed;
            }

            @Override
            public String toString() {
                return "ReportBean{" +
                        "id=" + id +
                        ", type=" + type +
                        ", rank=" + rank +
                        ", name='" + name + '\'' +
                        ", posterUrl='" + posterUrl + '\'' +
                        ", dateTs='" + dateTs + '\'' +
                        ", calorie=" + calorie +
                        ", duration=" + duration +
                        ", content='" + content + '\'' +
                        ", readed=" + readed +
                        '}';
            }
        }
    }
}
