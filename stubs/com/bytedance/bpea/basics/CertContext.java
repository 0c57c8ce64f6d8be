// Stand-in for the maker's privacy-API certificate SDK: what a checked sensitive call carries.
package com.bytedance.bpea.basics;

public class CertContext {
    public final Cert cert;

    public CertContext(Cert cert) {
        this.cert = cert;
    }
}
