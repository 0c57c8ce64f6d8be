package com.quasavex.assistantphone.utils;

import app.prefs.H5UrlWhitelist;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UriServiceImpl$UrlCheck extends Lambda<Object> implements Function1<Object, Object> {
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
