/*
 * Carries one exchange's HTTP status, response headers, optional body and the session it was sent
 * for, so result parsing can read server headers and the session's priority together.
 */
package app.upload.net;

import app.upload.slice.UploadSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetResponse {
    public int code = -1;
    public String body = null;
    public Map<String, String> headers = new HashMap<String, String>();
     public UploadSession session = null;
    public NetResponse(int code,UploadSession session,Map<String, String>headers, JSONObject json, String body)
    {
        this.code = code;
        this.body = body;
        this.headers = headers;
        this.session = session;
    }
    /**
     * Callers may chain get() without a null check, because a null map is replaced by a fresh
     * empty one.
     */
    public Map<String, String> getHeaders()
    {
        if(headers != null)
        {
            return headers;
        }
        else{
            return new HashMap<String, String>();
        }

    }
}
