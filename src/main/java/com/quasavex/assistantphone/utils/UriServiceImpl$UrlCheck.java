package com.quasavex.assistantphone.utils;

import app.prefs.H5UrlWhitelist;

import u.x.b.l_2;
import u.x.c.o_2;

public final class UriServiceImpl$UrlCheck extends o_2 implements l_2 {
    public final String $url;

    public UriServiceImpl$UrlCheck(String str) {
        super(1);
        this.$url = str;
    }

    @Override
    public Object invoke(Object obj) {
        // Input that is not a String, including a missing "url" query value, is rejected. $url is
        // never read.
        if (!(obj instanceof String)) {
            return false;
        }
        return H5UrlWhitelist.isWhitelistedUrl((String) obj);
    }
}
