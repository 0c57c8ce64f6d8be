/*
 * Converts each observed number to an Int, dropping any fraction, and passes it to the service as
 * the mode.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.lifecycle.Observer

import app.ui.main.RecordController

class RecordPageDataInit2(val viewModel: RecordController) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        val it = (it as Number).toInt()
        viewModel.service.setMode(it)
    }
}
