// Stand-in for the IM SDK: told how attachment uploads go.
package com.bytedance.im.sugar.multimedia;

public interface IUploadListener {
  void onUploadFail(FailResult failResult, boolean allDone);

  void onGetUrlFail(FailResult failResult, boolean allDone);

  void onGetUrlSuccess(TaskRecord taskRecord, boolean allDone);

  void onUploadProgress(TaskRecord taskRecord);

  void onUploadSuccess(TaskRecord taskRecord, boolean allDone);
}
