/*
 * Declares the navigation calls an account-flow page makes on its host. A page can ask whether a
 * previous page exists, move forward by an int page type with a Bundle of parameters, or replace
 * the current page. It can also go back, finish the flow with or without cancel, and check whether
 * the host is finishing.
 */
package com.bytedance.account.sdk.login.ui;

import android.os.Bundle;

public interface XAccountHost {
    /**
     *  判断当前栈内是否存在页面
     * @return false-当前页为首页
     * */
    boolean canGoBack();

    /**
     * Finish current flow.
     */
    void finishPage();

    /**
     * Finish current flow.
     *
     * @param cancel true-flow cancel
     */
    void finishPage(boolean cancel);

    /**
     * Go to previous page.
     */
    void previousPage();

    /**
     * Go to next page.
     *
     * @param pageType Next page type.
     * @param params   Params for next page.
     */
    void nextPage(int pageType, Bundle params);

    /**
     * Go to next page.
     *
     * @param pageType    Next page type.
     * @param reuseExisting Go back instead if the previous page has the same type
     * @param params   Params for next page.
     */
    void nextPage(int pageType, boolean reuseExisting, Bundle params);

    /**
     * Go to the page following the given one, and current page will be replaced by it.
     *
     * @param pageType Current page type.
     * @param params   Params for next page.
     */
    void nextPageReplaceCurrent(int pageType, Bundle params);

    /**
     * Go to target page, and current page will be replaced by it.
     *
     * @param pageType Target page type.
     * @param params   Params for next page.
     */
    void nextPageReplaceWithTarget(int pageType, Bundle params);

    /**
     * Check if host activity is finishing.
     * @return true-Host activity is finishing
     */
    boolean isHostFinishing();

    /**
     * Implemented by a page that wants to know when the flow is left: the host calls
     * onFlowExitEvent when back is pressed on the first page, just before it finishes the flow as
     * cancelled.
     */
    interface FlowEventView {
        void onFlowExitEvent();
    }
}
