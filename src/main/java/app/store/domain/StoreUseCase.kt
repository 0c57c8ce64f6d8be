/*
 * Asks the store API whether store settings exist for the logged-in user and the selected device,
 * and returns the Boolean answer or null.
 */
package app.store.domain

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.picovr.apilayer.hmd.IHmdManageService
import com.bytedance.picovr.apilayer.user.IPicoUserService
import com.quasavex.bytedance.store.api.StoreApiService
import com.quasavex.bytedance.store.api.StoreSettingsExistRequestBody
import app.network.api.ApiInvoker
import app.network.api.ApiResult

class StoreUseCase(
    apiService: StoreApiService,
    private val hmdService: IHmdManageService,
    private val userService: IPicoUserService
) {

    private val storeApi = ApiInvoker(apiService)

    suspend fun fetchIsStoreSettingsExist(): Boolean? {
        // A missing or non-numeric user ID or device ID becomes 0L; for example, no selected
        // device gives "" and then 0.
        val uid = userService.loginUserId.toLongOrNull() ?: 0L
        val did = (hmdService.selectedDevice?.did ?: "").toLongOrNull() ?: 0L
        val result =
            storeApi.call { it.fetchStoreSettingIsExist(StoreSettingsExistRequestBody(uid, did)) }
        Logger.d("StoreUseCase", "fetchIsStoreSettingsExist: $result")
        // A non-Success result and data that is not a Boolean both give null, so null means no
        // answer rather than false.
        return when (result) {
            is ApiResult.Success -> result.data as? Boolean
            else -> null
        }
    }
}
