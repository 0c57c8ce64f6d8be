package com.quasavex.mrc.business.utils;

/**
 * Shows the message of an MRC entry that was held back, e.g. a missing permission.
 */
public interface MrcEntryToaster {
    void showMrcEntryToast(String message);
}
