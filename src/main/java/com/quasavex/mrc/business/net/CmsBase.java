package com.quasavex.mrc.business.net;

import java.util.ArrayList;

/**
 * The answer of the CMS page call: a status code and the page's template blocks.
 */
public final class CmsBase {
    public int code;
    public String message;
    public Data data;

    public static final class Data {
        public ArrayList<CmsTemplate> templates;
    }
}
