/*
 * Handles the reply of a native account call by caching a marker under cacheKey that expires
 * 86,400,000 ms (24 h) later; on completion it first reports an event when the reply carries a
 * positive user_id.
 */
package account.session;

import com.bytedance.sdk.account.utils.CommonRequestCacheHelper;

public class DayCacheListener implements AccountDelegate.NativeCall
{
    public final String cacheKey;

    public DayCacheListener(LoginStatusSync owner, String cacheKey)
    {
        this.cacheKey = cacheKey;
    }

    @Override
    public void onComplete(AccountDelegate.ResponseInfo response)
    {
        // Any exception, such as a null json, is only printed, so the cache write below still
        // runs.
        try
        {
            // optLong yields 0 when user_id is missing or not numeric, so no event is sent.
            if (response.json.optLong("user_id", 0L) > 0L)
                EventReporter.reportEvent("syn_login_status_error", null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Cache the result for one day
        CommonRequestCacheHelper.getInstance().putCache(this.cacheKey, null, "whatever", System.currentTimeMillis() + 86400000L);
    }

    @Override
    public void onSuccess(AccountDelegate.ResponseInfo response)
    {
        CommonRequestCacheHelper.getInstance().putCache(this.cacheKey, null, "whatever", 86400000L + System.currentTimeMillis());
    }
}
