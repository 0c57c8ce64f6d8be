/*
 * Completion callback for saving an image to the album: once called with the saved Uri, which it
 * ignores, it shows a download-finished toast and returns Unit, as a Kotlin Function1 must.
 */
package app.image.save;

import android.net.Uri;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.router.scan.SaveImageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SaveImageCallback implements Function1<Uri, Object> {
  public final SaveImageDialog dialog;

  public SaveImageCallback(SaveImageDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final Object invoke(Uri uri) {
    dialog.getContext();
    GlobalUIManager.showToast("图片下载完成", null, null);
    return Unit.INSTANCE;
  }
}
