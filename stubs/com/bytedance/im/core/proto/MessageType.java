// Stand-in for the IM SDK: the kinds of message the app sends and shows.
package com.bytedance.im.core.proto;

public enum MessageType {
  MESSAGE_TYPE_SYSTEM(1),
  MESSAGE_TYPE_TEXT(7),
  MESSAGE_TYPE_AUDIO(17);

  private final int value;

  MessageType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
