/*
 * Gates JS bridge access by page URL, reading the bridge auth domains from CommonSettings on every
 * check.
 */
package app.bridge;

import android.net.Uri;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.sdk.bridge.js.auth.JSBridgePrivilegeService;
import com.quasavex.assistant.settings.CommonSettings;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class SafeListPrivilegeService extends JSBridgePrivilegeService<String> {
    /**
     * Passes only pages whose host is one of the bridge auth domains or a subdomain of one.
     */
    @Override
    public boolean checkSafeList(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        List<String> domains = SettingsManager.obtain(CommonSettings.class).bridgeAuthDomains();
        // Access is denied for a null URL, a URL without a host, or a missing domain list; an
        // empty list denies access as well.
        if (host == null || domains == null) {
            return false;
        }
        for (String domain : domains) {
            // The dot prefix matters: the domain example.com passes m.example.com but not
            // badexample.com.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
