package com.quasavex.assistant.hybrid.bridge

import androidx.annotation.Keep

/** One picked file as app.chooseMedia hands it to the page (Gson writes these fields). */
@Keep
class TempFiles {
    var mediaType: String? = null
    var size: Long = 0
    var tempFilePath: String? = null
    var base64Data: String? = null
}
