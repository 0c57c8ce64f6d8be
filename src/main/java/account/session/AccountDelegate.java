package account.session;

import org.json.JSONObject;

/**
 * What the token layer asks of the account layer; AccountSession keeps the one in use.
 */
public interface AccountDelegate {
    /** The answer of a request the session made. */
    class ResponseInfo {
        public final int code;
        public final JSONObject json;

        public ResponseInfo(int code, JSONObject json) {
            this.code = code;
            this.json = json;
        }
    }

    /** Told when a request made through AccountSession.doRequest is answered. */
    interface RequestCallback {
        void onResponse(ResponseInfo response);
    }

    /** Told of a native request's answer: onSuccess when it succeeded, onComplete in every case. */
    interface NativeCall {
        void onComplete(ResponseInfo response);

        void onSuccess(ResponseInfo response);
    }
}
