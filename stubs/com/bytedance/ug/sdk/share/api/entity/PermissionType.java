// Stand-in for the ug share SDK: a kind of share event reported to the callback.
package com.bytedance.ug.sdk.share.api.entity;

public enum PermissionType {
    GRANTED, DENIED
}
