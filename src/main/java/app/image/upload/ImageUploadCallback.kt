/*
 * Handles the response to an upload-token request and, when it carries token data, builds an image
 * uploader for the given file paths and starts it. The uploader gets the temporary credentials
 * from the response, plus an upload domain and service ID chosen by region ordinal and network
 * environment. The uploader is stored on the cache entry and given an UploadListener bound to the
 * same entry, continuation and paths. A missing token body or a transport failure instead ends in
 * notifyFailure on that entry and continuation.
 */
package app.image.upload

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.config.IAppConfigProvider
import com.bytedance.picovr.apilayer.config.TTNetworkENV
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.quasavex.app.fundation.network.PResponse
import com.quasavex.uploader.api.ImageXTokenResponse
import com.ss.bduploader.BDImageXUploader

class ImageUploadCallback(
    val uploadTask: CacheEntry,
    val filePaths: List<String>,
    val continuation: UploadResultCallback
) : Callback<PResponse<ImageXTokenResponse>> {
    override fun onResponse(
        call: Call<PResponse<ImageXTokenResponse>>,
        response: SsResponse<PResponse<ImageXTokenResponse>>?
    ) {
        Logger.d(
            "ImageUploader",
            "onResponse() called with: call = $call, code = ${response?.code()} body = ${response?.body()}"
        )
        // A null response, null body or null data all lead to the AuthFailed branch below.
        val data = response?.body()?.data
        if (data != null) {
            val uploader = BDImageXUploader()
            // Region is picked by ordinal; the second region uses the international hosts
            val topEndpoint =
                when (ServiceManager.getService(IAppConfigProvider::class.java).region.ordinal) {
                    // BOE selects a staging host, while PPE and Prod share one host. Any region
                    // ordinal other than 0 or 1 throws NoWhenBranchMatchedException out of
                    // onResponse, and then no failure is reported to the continuation.
                    0 -> when (ServiceManager.getService(IAppConfigProvider::class.java).networkEnv) {
                        is TTNetworkENV.BOE -> "upload-staging-cn.example"
                        is TTNetworkENV.PPE, TTNetworkENV.Prod -> "imagex.bytedanceapi.com"
                    }

                    1 -> when (ServiceManager.getService(IAppConfigProvider::class.java).networkEnv) {
                        is TTNetworkENV.BOE -> "upload-staging-intl.example"
                        is TTNetworkENV.PPE, TTNetworkENV.Prod -> "imagex-us-east-1.bytevcloudapi.com"
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            uploader.uploadDomain = topEndpoint
            // 10 * 1024 * 1024 is 10485760 bytes; the slice size below is 5242880 bytes.
            uploader.sliceThreshold = 10 * 1024 * 1024
            uploader.sliceSize = 5 * 1024 * 1024
            uploader.socketNum = 4
            uploader.sliceRetryCount = 3
            uploader.fileRetryCount = 3
            // The access key, secret key and session token are all taken from this response, so
            // the uploader only works with the credentials issued for this request.
            uploader.setTopAccessKey(data.access_key_id)
            uploader.setTopSecretKey(data.secret_access_key)
            uploader.setTopSessionToken(data.session_token)

            // The config is read again here with the same ordinal and environment split as the
            // domain, and the same unmatched-ordinal exception applies.
            val serviceId =
                when (ServiceManager.getService(IAppConfigProvider::class.java).region.ordinal) {
                    0 -> when (ServiceManager.getService(IAppConfigProvider::class.java).networkEnv) {
                        is TTNetworkENV.BOE -> "YOUR_CN_STAGING_SERVICE_ID"
                        is TTNetworkENV.PPE, TTNetworkENV.Prod -> "YOUR_CN_SERVICE_ID"
                    }

                    1 -> when (ServiceManager.getService(IAppConfigProvider::class.java).networkEnv) {
                        is TTNetworkENV.BOE -> "YOUR_INTL_STAGING_SERVICE_ID"
                        is TTNetworkENV.PPE, TTNetworkENV.Prod -> "YOUR_INTL_SERVICE_ID"
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            uploader.setServiceID(serviceId)

            // The uploader is attached to the entry before start() is called.
            uploadTask.uploader = uploader

            // The count passed is the list size, so it always matches the array built from the
            // same list.
            uploader.setFilePath(filePaths.size, filePaths.toTypedArray());

            // The listener is assigned before start(), so events from the upload reach the entry
            // and continuation.
            uploader.listener =
                UploadListener(uploadTask, continuation, filePaths)

            uploader.start()
        } else {
            uploadTask.notifyFailure(continuation, Exception("AuthFailed"))
        }
    }

    /**
     * Transport errors pass the original throwable through unchanged.
     */
    override fun onFailure(call: Call<PResponse<ImageXTokenResponse>>, t: Throwable) {
        Logger.d("ImageUploader", "onFailure() called with: call = $call, t = $t")
        uploadTask.notifyFailure(continuation, t)
    }


}
