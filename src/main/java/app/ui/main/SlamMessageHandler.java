/*
 * Collects the parts of a SLAM result from a stream of messages into the page data's shared
 * slamResult. Once check reports the result complete, it sends the result as XML. Type 1 carries
 * the t part. For other types, subType 1 carries q, 2 reports progress only, and 3 carries a
 * matrix. Messages are ignored whenever CommonUtils.isSparrow returns true.
 */
package app.ui.main;

import com.quasavex.mrc.business.bean.SlamMessage;
import com.quasavex.mrc.business.bean.SlamResult;
import com.quasavex.mrc.business.utils.CommonUtils;

import app.recorder.control.SlamMessageListener;

import kotlin.jvm.internal.Intrinsics;

public final class SlamMessageHandler implements SlamMessageListener {
    public final CalibrationPageData pageData;

    public SlamMessageHandler(CalibrationPageData calibrationPageData) {
        this.pageData = calibrationPageData;
    }

    @Override // app.recorder.control.SlamMessageListener
    public void onSlamMessage(int type, int subType, SlamMessage msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (CommonUtils.INSTANCE.isSparrow()) {
            return;
        }
        // type is tested before subType, so a type-1 message is read as t whatever its subType.
        if (type == 1) {
            this.pageData.slamResult.setT(msg.t());
            if (!this.pageData.slamResult.check()) {
                return;
            }
        } else if (subType != 1) {
            if (subType == 2) {
                CalibrationPageData.updateProgress(this.pageData, msg.progress());
                return;
            }
            // Unknown subtypes are dropped without touching slamResult.
            if (subType != 3) {
                return;
            }
            SlamResult slamResult = this.pageData.slamResult;
            // The matrix is built with the width and height already in slamResult, so those must
            // be set before a subtype-3 message arrives.
            slamResult.setMatrix(msg.matrix(slamResult.getWidth(), this.pageData.slamResult.getHeight()));
            if (!this.pageData.slamResult.check()) {
                return;
            }
        } else {
            this.pageData.slamResult.setQ(msg.q());
            if (!this.pageData.slamResult.check()) {
                return;
            }
        }
        // all parts of the result are present, send it on
        CalibrationPageData calibrationPageData = this.pageData;
        // Every part that arrives while the result is complete triggers a send, so updating an
        // already complete result sends it again.
        CalibrationPageData.sendResult(calibrationPageData, calibrationPageData.slamResult.xml());
    }
}
