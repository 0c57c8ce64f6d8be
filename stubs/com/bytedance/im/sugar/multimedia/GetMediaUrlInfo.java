// Stand-in for the IM SDK: where a message's media can be fetched.
package com.bytedance.im.sugar.multimedia;

public class GetMediaUrlInfo {
  private final String audioUrl;

  public GetMediaUrlInfo(String audioUrl) {
    this.audioUrl = audioUrl;
  }

  public String getAudioUrl() {
    return audioUrl;
  }
}
