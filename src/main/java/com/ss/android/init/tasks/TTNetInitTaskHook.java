package com.ss.android.init.tasks;

/**
 * Lets the app wrap or replace the default network setup of TTNetInitTask: hook() returning true
 * skips the default setup.
 */
public interface TTNetInitTaskHook {
    void before();

    boolean hook();

    void after();
}
