package app.data

import com.quasavex.mrc.business.net.CmsApi
import com.quasavex.mrc.business.net.CmsParams
import com.quasavex.mrc.business.net.CmsTemplate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the templates of one CMS page off the main thread and hands them to onLoaded on the main
 * thread; a failed call hands nothing on.
 */
class CautionListLoader(
    private val onLoaded: (ArrayList<CmsTemplate>) -> Any?,
    marker: kotlin.jvm.internal.DefaultConstructorMarker?
) {
    fun load(scope: CoroutineScope, pageIdentity: String) {
        scope.launch(Dispatchers.IO) {
            val params = CmsParams.getFieldMap(pageIdentity)
            val query = CmsParams.getQueryMap(android.os.Build.VERSION.RELEASE, null, null, android.os.Build.MODEL)
            val templates = try {
                CmsApi.Companion.service.getV2Page(
                    CmsParams.xSignature("POST", query, params), query, CmsParams.toRequestBody(params)
                ).execute().body()?.data?.templates
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return@launch
            withContext(Dispatchers.Main) { onLoaded(templates) }
        }
    }
}
