/*
 * Holds a request's URL, method, POST bytes and gzip and encrypt flags, filled in by Builder's
 * chainable setters and copied into a new Request by build. Fields never set stay null or false.
 * The byte array is stored and returned as the same reference, not copied.
 */
package com.bytedance.crash.upload;

public class Request {

    private boolean mEnableGzip;
    private boolean mEncrypt;
    private byte[] mPostBytes;
    private String mUrl;
    private String mMethod;

    public boolean enableGzip() {
        return mEnableGzip;
    }

    public boolean encrypt() {
        return mEncrypt;
    }

    public String method() {
        return mMethod;
    }

    public byte[] postBytes() {
        return mPostBytes;
    }

    public String url() {
        return mUrl;
    }

    /**
     * Each setter returns this, and build can be called again; each call yields a separate Request
     * with the current values.
     */
    public static class Builder {
        private boolean mEnableGzip;
        private boolean mEncrypt;
        private byte[] mPostBytes;
        private String mUrl;
        private String mMethod;

        public Request build() {
            Request request = new Request();
            request.mUrl = mUrl;
            request.mMethod = mMethod;
            request.mEnableGzip = mEnableGzip;
            request.mEncrypt = mEncrypt;
            request.mPostBytes = mPostBytes;
            return request;
        }

        public Builder enableGzip(boolean enable) {
            mEnableGzip = enable;
            return this;
        }

        public Builder encrypt(boolean encrypt) {
            mEncrypt = encrypt;
            return this;
        }

        public Builder method(String method) {
            mMethod = method;
            return this;
        }

        public Builder postBytes(byte[] bytes) {
            mPostBytes = bytes;
            return this;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }
    }
}
