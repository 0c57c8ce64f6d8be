/*
 * No-op MessageListener that ignores every code and message passed to it.
 */
package app.recorder.control;

import app.recorder.MessageListener;

public final class EmptyListener implements MessageListener {

  @Override
  public void onMessage(int code, String message) {
  }
}
