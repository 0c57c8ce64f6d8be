// Stand-in for the ug share SDK: continues a share after the host intercepted a panel click.
package com.bytedance.ug.sdk.share.api.callback;

public interface IExecuteListener {
    void continueExecute();
}
