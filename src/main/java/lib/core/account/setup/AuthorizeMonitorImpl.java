// The account layer: the default monitor of third-party authorization; records nothing.
package lib.core.account.setup;

import com.bytedance.sdk.account.platform.api.IAuthorizeMonitorService;

public class AuthorizeMonitorImpl implements IAuthorizeMonitorService {
}
