/*
 * Panel action callback that returns false from all three hooks and never calls the
 * IExecuteListener it is given.
 */
package app.share.panel;

import com.bytedance.ug.sdk.share.api.callback.ExposedPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.IExecuteListener;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public class NoOpPanelActionCallback implements ExposedPanelActionCallback {

  @Override
  public boolean interceptPanelClick(ShareContent shareContent, IExecuteListener listener) {
    return false;
  }

  @Override
  public boolean showLoading() {
    return false;
  }

  @Override
  public boolean dismissLoading() {
    return false;
  }
}
