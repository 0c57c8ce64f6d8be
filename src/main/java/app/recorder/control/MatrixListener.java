/*
 * Callback that receives each updated matrix as a float array.
 */
package app.recorder.control;

public interface MatrixListener {
  void onMatrixUpdate(float[] matrix);
}
