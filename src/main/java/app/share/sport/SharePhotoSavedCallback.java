package app.share.sport;

import android.net.Uri;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.share.dialog.ShareSportDialog;

import app.sport.util.SportUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;

/**
 * Shows the saved-photo toast on the dialog's context and reports the successful share_result
 * once the image is stored. The Uri is not used.
 */
public final class SharePhotoSavedCallback implements Function1<Uri, Object> {
  public final ShareSportDialog dialog;


  public SharePhotoSavedCallback(ShareSportDialog dialog) {
    this.dialog = dialog;
  }


  @Override
  public final Object invoke(Uri uri) {
    SportUtils.showToastResource(dialog.context, R.string.sharing_save_photo_successful);
    try {
      dialog.eventParams.put("result", "success");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    dialog.reportShareResult(dialog.eventParams);
    return Unit.INSTANCE;
  }
}
