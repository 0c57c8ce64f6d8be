// Stand-in for the maker's network library: the Cronet start-up error, which the OkHttp-based stand-in never has.
package com.bytedance.ttnet;

public class HttpClient {
    public static String getCronetExceptionMessage() {
        return null;
    }
}
