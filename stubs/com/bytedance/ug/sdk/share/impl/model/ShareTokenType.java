// Stand-in for the ug share SDK: the kind of share token a token dialog is about.
package com.bytedance.ug.sdk.share.impl.model;

public enum ShareTokenType {
    TEXT, IMAGE, VIDEO
}
