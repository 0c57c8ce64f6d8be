/*
 * Holds the dialog and image url for one save request; it implements the dialog's SaveCallback and
 * declares no methods of its own.
 */
package app.image.save;

import com.quasavex.assistantphone.router.scan.SaveImageDialog;

public final class SaveImageRequest implements SaveImageDialog.SaveCallback {
  public final SaveImageDialog dialog;
  public final String url;

  public SaveImageRequest(SaveImageDialog dialog, String url) {
    this.dialog = dialog;
    this.url = url;
  }
}
