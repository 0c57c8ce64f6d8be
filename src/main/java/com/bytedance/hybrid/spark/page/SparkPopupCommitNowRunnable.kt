/*
 * Runs a fragment transaction's synchronous commit, allowing state loss, when executed as a
 * Runnable.
 */
package com.bytedance.hybrid.spark.page

import androidx.fragment.app.FragmentTransaction

class SparkPopupCommitNowRunnable(private val transaction: FragmentTransaction) : Runnable {
    override fun run() {
        transaction.commitNowAllowingStateLoss();
    }
}
