/*
 * Lists the four collection modes accepted by IMsSdkService.collectModeUpdate.
 */
package com.bytedance.mpaas.mssdk;

public enum CollectMode {
    Normal, Mini, USEA, NONUSEA
}
