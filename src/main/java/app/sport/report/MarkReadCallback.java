/*
 * Result callback for the mark-read request; it ignores both success and failure, so a failed
 * mark-read is neither retried nor reported here.
 */
package app.sport.report;

import com.quasavex.assistantphone.base.bean.v2.MarkReadResult;

import app.async.ResultCallback;

public final class MarkReadCallback implements ResultCallback<MarkReadResult> {
  @Override
  public void onSuccess(MarkReadResult markReadResult) {
  }

  @Override
  public void onFailed(Throwable t) {
  }
}
