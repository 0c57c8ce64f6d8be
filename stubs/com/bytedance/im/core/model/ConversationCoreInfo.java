// Stand-in for the IM SDK: a conversation's name and owner.
package com.bytedance.im.core.model;

public class ConversationCoreInfo {
  private final String name;

  public ConversationCoreInfo(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
