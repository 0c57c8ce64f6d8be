/*
 * Forwards each observed boolean to the controller's view model as command 1 when true, otherwise
 * 0.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.lifecycle.Observer

import app.ui.main.RecordController

class RecordPageDataInit1(val viewModel: RecordController) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        viewModel.viewModel.dispatchCommand(if (it as Boolean) 1 else 0)
    }
}
