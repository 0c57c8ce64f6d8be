/*
 * Callback that receives a SLAM message with its type and status.
 */
package app.recorder.control;

import com.quasavex.mrc.business.bean.SlamMessage;

public interface SlamMessageListener {

  public void onSlamMessage(
      int type, int status, SlamMessage results);
}
