/*
 * Click listener that closes the sport share dialog it was built with, whichever view was clicked.
 */
package app.share.sport;

import android.view.View;

import com.quasavex.assistantphone.share.dialog.ShareSportDialog;

public final class DismissClickListener implements View.OnClickListener {
  public final ShareSportDialog dialog;

  public DismissClickListener(ShareSportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
