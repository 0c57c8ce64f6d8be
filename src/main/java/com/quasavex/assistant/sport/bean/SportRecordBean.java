package com.quasavex.assistant.sport.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean for today's sport record. Code 200 means the sport service is activated and data
 * holds the day's figures; code 1007 means it is not activated. The figure getters read data and
 * give 0 when it is missing.
 */
public class SportRecordBean {

    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private Data data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public double getCalorie() {
        return data == null ? 0 : data.getCalorie();
    }

    public double getCaloriePlan() {
        return data == null ? 0 : data.getCaloriePlan();
    }

    public int getDuration() {
        return data == null ? 0 : data.getDuration();
    }

    public int getDurationPlan() {
        return data == null ? 0 : data.getDurationPlan();
    }

    /**
     * Calories in kcal, durations in seconds.
     */
    public static class Data {
        @SerializedName("calorie")
        private double calorie;
        @SerializedName("calorie_plan")
        private double caloriePlan;
        @SerializedName("duration")
        private int duration;
        @SerializedName("duration_plan")
        private int durationPlan;

        public double getCalorie() {
            return calorie;
        }

        public double getCaloriePlan() {
            return caloriePlan;
        }

        public int getDuration() {
            return duration;
        }

        public int getDurationPlan() {
            return durationPlan;
        }
    }
}
