package com.bytedance.mediachooser.gallery.page;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.mediachooser.album.AlbumHelper;

import org.json.JSONObject;

/**
 * The chooser page as its tab pages see it: its result, bottom bar and inset (half-screen) mode.
 */
public interface MediaChooserContext {
    boolean useInsetPreviewParams();

    JSONObject getExtJson();

    void changeRecentlyTabButtonStatus(boolean isPicking);

    void finishActivity();

    void finishWithAnimation();

    void setOriginSize(String content);

    void onItemSelected(AlbumHelper.MediaInfo mediaInfo);

    void setResult(int resultCode, Intent data);

    boolean isInsetMode();

    Bundle getInsetPreviewParams();

    boolean isOriginOpen();

    void onAlbumShow();

    void refreshCommitButton(int size);

    void showBottomLayout(boolean isShow);
}
