package com.ss.android.init.tasks;

/**
 * Lets the app wrap or replace the default crash-reporting setup of NpthInitTask: hook() returning
 * true skips the default setup.
 */
public interface NpthInitTaskHook {
    void before();

    boolean hook();

    void after();
}
