/*
 * NotifyResponse with its status code fixed at 200.
 */
package cast.ssdp;

import com.byted.cast.common.ContextManager;

public class OkResponse extends NotifyResponse {
    public OkResponse(ContextManager.CastContext context) {
        super(context);
        setStatusCode(200);
    }
}
