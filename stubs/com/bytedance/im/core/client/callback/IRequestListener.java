// Stand-in for the IM SDK: the answer to one request.
package com.bytedance.im.core.client.callback;

import com.bytedance.im.core.model.IMError;

public interface IRequestListener<T> {
  void onSuccess(T result);

  void onFailure(IMError error);
}
