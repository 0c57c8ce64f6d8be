/*
 * Reacts to a boolean: true sends action 1001 carrying the controller's video path, while false
 * prepares the service and only then sends action 1003.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.lifecycle.Observer

import app.ui.main.RecordController
import com.quasavex.mrc.business.lanserver.data.MrcAction

class RecordPageDataInit3(val viewModel: RecordController) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        if (it as Boolean) {
            viewModel.sendAction(
                MrcAction(
                    1001,
                    data = viewModel.videoPath
                )
            )
        } else {
            viewModel.service.prepare()
            viewModel.sendAction(MrcAction(1003))
        }
    }
}
