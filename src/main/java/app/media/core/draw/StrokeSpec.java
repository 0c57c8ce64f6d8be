/*
 * Holds stroke settings in public mutable fields.
 */
package app.media.core.draw;

public class StrokeSpec {
  public boolean enabled;
  public int length;
  public boolean closed;
  public int index;
  public int count;
  public int offset;

  /**
   * Arguments come in a different order than the fields. enabled ends up holding finalEnabled,
   * because that assignment comes last.
   */
  public StrokeSpec(
      boolean enabled, int count, int offset, boolean closed, int index, boolean finalEnabled, int length) {
    this.enabled = enabled;
    this.count = count;
    this.offset = offset;
    this.closed = closed;
    this.index = index;
    this.enabled = finalEnabled;
    this.length = length;
  }
}
