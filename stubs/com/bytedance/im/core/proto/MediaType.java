// Stand-in for the IM SDK: the kinds of media an attachment holds.
package com.bytedance.im.core.proto;

public enum MediaType {
  IMAGE,
  VIDEO,
  AUDIO
}
