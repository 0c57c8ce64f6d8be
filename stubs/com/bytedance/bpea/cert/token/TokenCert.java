// Stand-in for the maker's privacy-API certificate SDK: a certificate named by a token.
package com.bytedance.bpea.cert.token;

import com.bytedance.bpea.basics.Cert;

public class TokenCert extends Cert {
    public static final Companion Companion = new Companion();
    public final String token;

    public TokenCert(String token) {
        this.token = token;
    }

    public static final class Companion {
        public TokenCert with(String token) {
            return new TokenCert(token);
        }
    }
}
