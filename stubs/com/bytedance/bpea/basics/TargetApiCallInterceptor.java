// Stand-in for the maker's privacy-API certificate SDK: told when a checked sensitive call starts and ends.
package com.bytedance.bpea.basics;

public interface TargetApiCallInterceptor {
    void onApiCallStart(CertContext context);

    void onApiCallEnd(CertContext context);
}
