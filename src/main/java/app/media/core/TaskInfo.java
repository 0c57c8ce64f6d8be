/*
 * Mutable task record; RequestCanceller.cancelTask reads done to choose between submitting and
 * cancelling.
 */
package app.media.core;

import android.ss.com.vboost.CapabilityType;

public class TaskInfo {
  public boolean done;

  public int typeCode;

  public long timestamp;

  public int stageIndex;

  public TaskInfo() {
  }

  /**
   * Stores the type's integer value and the level's ordinal, not the objects themselves.
   */
  public TaskInfo(CapabilityType type, PerformanceLevel level, long timestamp) {
    this.typeCode = type.getValue();
    this.stageIndex = level.ordinal();
    this.timestamp = timestamp;
  }
}
