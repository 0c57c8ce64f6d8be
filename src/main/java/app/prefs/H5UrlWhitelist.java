/*
 * Decides whether a web URL may be opened by combining a debug switch, a fixed set of allowed
 * hosts and host suffixes, and host and path rules read from remote settings. The fixed checks set
 * an allowed flag. The settings rules can then add exact path matches or allow a whole host. Any
 * exception during parsing or rule lookup returns the flag reached so far.
 */
package app.prefs;

import android.net.Uri;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.news.common.settings.SettingsManager;
import com.quasavex.assistant.settings.CommonSettings;

import app.config.bundled.HostPathRule;
import app.bootstrap.TestModeManager;
import app.storage.SpCacheStore;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class H5UrlWhitelist {
	public static final boolean isWhitelistedUrl(String url) {
		boolean empty;
		boolean allowed = false;
		String host;
		boolean matched;
		boolean result = true;
		// A null or empty URL is refused before the debug switch is read.
		if (url == null || url.length() == 0) {
			empty = true;
		} else {
			empty = false;
		}
		if (empty) {
			return false;
		}
		// When the debug preference disableH5Whitelist is true, every non-empty URL is accepted
		// without parsing.
		if (SpCacheStore.getInstance("debug_config").preferences.getBoolean("disableH5Whitelist", false)) {
			return true;
		}
		try {
			Uri uri = Uri.parse(url);
			host = uri.getHost();
			// Each suffix block accepts the bare domain or any subdomain through a dot-prefixed
			// suffix, so a host that merely ends in the same letters without the dot does not
			// match; all comparisons are case-sensitive.
			if (Intrinsics.areEqual(host, "quasavex.com")) {
				allowed = true;
			} else {
				if (host != null && kotlin.text.StringsKt.endsWith(host, ".quasavex.com", false)) {
					matched = true;
				} else {
					matched = false;
				}
				if (matched) {
					allowed = true;
				} else {
					allowed = false;
				}
			}
			// From here on, checks only ever set allowed to true, so one match anywhere keeps it;
			// a null host matches none of them.
			if (Intrinsics.areEqual(host, "picoxr.com")) {
				allowed = true;
			} else {
				if (host != null && kotlin.text.StringsKt.endsWith(host, ".picoxr.com", false)) {
					matched = true;
				} else {
					matched = false;
				}
				if (matched) {
					allowed = true;
				}
			}
			if (Intrinsics.areEqual(host, "bytedance.net")) {
				allowed = true;
			} else {
				if (host != null && kotlin.text.StringsKt.endsWith(host, ".bytedance.net", false)) {
					matched = true;
				} else {
					matched = false;
				}
				if (matched) {
					allowed = true;
				}
			}
			if (Intrinsics.areEqual(host, "snssdk.com")) {
				allowed = true;
			} else {
				if (host != null && kotlin.text.StringsKt.endsWith(host, ".snssdk.com", false)) {
					matched = true;
				} else {
					matched = false;
				}
				if (matched) {
					allowed = true;
				}
			}
			if (Intrinsics.areEqual(host, "byteintl.net")) {
				allowed = true;
			} else {
				if (host != null && kotlin.text.StringsKt.endsWith(host, ".byteintl.net", false)) {
					matched = true;
				} else {
					matched = false;
				}
				if (matched) {
					allowed = true;
				}
			}
			if (Intrinsics.areEqual(host, "wenjuan.feishu.cn")) {
				allowed = true;
			}
			if (Intrinsics.areEqual(host, "ngcc.bytedance.com")) {
				allowed = true;
			}
			if (Intrinsics.areEqual(host, "www.pico-interactive.com")) {
				allowed = true;
			}
			if (Intrinsics.areEqual(host, "test-aweme.snssdk.com")) {
				allowed = true;
			}
			if (Intrinsics.areEqual(host, "picoxr-community-boe.byteintl.net")) {
				allowed = true;
			} else {
				if (host != null && kotlin.text.StringsKt.endsWith(host, ".byteintl.net", false)) {
					matched = true;
				} else {
					matched = false;
				}
				if (matched) {
					allowed = true;
				}
			}
			if (Intrinsics.areEqual(host, "www.paypal.com")) {
				allowed = true;
			}
			// This host is accepted only while TestModeManager.isBoeMode() is true.
			if (TestModeManager.isBoeMode() && Intrinsics.areEqual(host, "p-boei18n.byted.org")) {
				allowed = true;
			}

			String path = uri.getPath();

			// For each settings rule whose host equals the URL host, an exact path match allows
			// the URL, and a rule without paths allows it outright.
			CommonSettings commonSettings = SettingsManager.obtain(CommonSettings.class);
			List<HostPathRule> list = commonSettings.openInAppH5HostList();
			if (list == null || list.isEmpty()) {
				empty = true;
			} else {
				empty = false;
			}
			if (!empty) {
				int i = 0;
				int size = list.size();
				// Every rule is scanned, so several rules for one host are each checked; break
				// leaves only the inner path loop.
				while (i < size) {
					int index = i + 1;
					if (Intrinsics.areEqual(list.get(i).getHost(), host)) {
						List<String> paths = list.get(i).getPath();
						if (paths == null || paths.isEmpty()) {
							empty = true;
						} else {
							empty = false;
						}
						if (!empty) {
							int pathCount = paths.size();
							int pathIndex = 0;
							while (pathIndex < pathCount) {
								int nextPathIndex = pathIndex + 1;
								String pathRule = paths.get(pathIndex);
								// Empty path entries are skipped rather than matched against an
								// empty path.
								if (pathRule == null || pathRule.length() == 0) {
									empty = true;
								} else {
									empty = false;
								}
								// Path matching is exact and case-sensitive: rule "/a" matches
								// "/a" but not "/a/" or "/a/b".
								if (!empty && Intrinsics.areEqual(pathRule, path)) {
									allowed = true;
									break;
								}
								pathIndex = nextPathIndex;
							}
						} else {
							// A configured host without any paths allows every path on it.
							return result;
						}
					}
					i = index;
				}
			}
			// If no rule applies, the fixed-host result stands; e.g. a host outside the fixed list
			// with rule path "/x" is allowed for path "/x" and refused for "/y".
			result = allowed;
		} catch (Throwable t) {

			// The failure object is built and dropped, so the exception is swallowed and the flag
			// reached before the throw is returned.
			kotlin.ResultKt.createFailure(t);
			result = allowed;
		}

		return result;
	}
}
