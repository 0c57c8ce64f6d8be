/*
 * Panel-items callback whose two reset hooks have empty bodies, so neither the original nor the
 * server item data is changed here.
 */
package app.share.panel;

import com.bytedance.ug.sdk.share.api.callback.ExposedPanelItemsCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public class EmptyPanelItemsCallback extends ExposedPanelItemsCallback.EmptyExposedPanelItemsCallback {

  @Override
  public void resetPanelItemOriginalData(ShareContent content) {

  }

  @Override
  public void resetPanelItemServerData(ShareContent content) {

  }
}
