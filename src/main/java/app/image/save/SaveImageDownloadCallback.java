/*
 * Receives the outcome of an image download started from the save dialog. On success it asks
 * FileDownloader to refresh the album for the url and passes a SaveImageCallback, which shows the
 * done toast. On failure it shows a failure toast.
 */
package app.image.save;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.router.scan.SaveImageDialog;

import app.permission.FileDownloader;
import app.network.callback2.ProgressResponseCallback;

/**
 * 下载图片回调函数
 */
public class SaveImageDownloadCallback implements ProgressResponseCallback {
  public final SaveImageDialog dialog;
  public final String url;

  public SaveImageDownloadCallback(SaveImageDialog dialog, String url) {
    this.dialog = dialog;
    this.url = url;
  }

  @Override
  public void onSuccess(String response) {
    // 下载成功后保存图片
    FileDownloader.INSTANCE.refreshAlbum(MyApplication.appContext, url, new SaveImageCallback(dialog));
  }

  /**
   * Progress reports are dropped, so nothing updates while the download runs.
   */
  @Override
  public void onProgress(long progress, long total, float percentage) {
  }

  @Override
  public void onFailure(Exception e) {
    dialog.getContext();
    GlobalUIManager.showToast("图片下载失败", null, null);
  }
}
