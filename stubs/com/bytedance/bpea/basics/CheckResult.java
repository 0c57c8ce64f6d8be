// Stand-in for the maker's privacy-API certificate SDK: the outcome of a certificate check.
package com.bytedance.bpea.basics;

import java.util.HashMap;
import java.util.Map;

public class CheckResult {
    private final CertContext context;
    private final Map<String, Object> extraMap = new HashMap<>();

    public CheckResult(CertContext context) {
        this.context = context;
    }

    public CertContext getContext() {
        return context;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }
}
