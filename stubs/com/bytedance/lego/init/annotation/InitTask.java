// Stand-in for the lego init scheduler: marks a start-up task; its build step wrote TaskCollectorManager from these.
package com.bytedance.lego.init.annotation;

import com.bytedance.lego.init.model.InitPeriod;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface InitTask {
    String id();

    String desc() default "";

    String moduleName() default "";

    String[] dependon() default {};

    boolean mustRunInMainThread() default true;

    int getExecutePriority() default 0;

    InitPeriod earliestPeriod() default InitPeriod.NONE;

    InitPeriod latestPeriod() default InitPeriod.NONE;
}
