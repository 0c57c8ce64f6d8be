/*
 * Defines the four tabs of the media chooser as enum constants. Each constant overrides two
 * abstract methods: one returns a stable string key and the other returns the label shown for that
 * tab.
 */
package com.bytedance.mediachooser.tab;

import android.content.Context;

import com.bytedance.mediachooser.R;

public enum MediaTabEnum {

    /**
     * 文中图片
     */
    CONTENT_IMAGE() {
        @Override
        public String getKey() {
            return "content";
        }

        @Override
        public String getText(Context context) {
            return "文中图片";
        }
    },
    /**
     * 本地相册
     */
    LOCAL_IMAGE() {
        @Override
        public String getKey() {
            return "album";
        }

        @Override
        public String getText(Context context) {
            // Only this tab reads its label from string resources. The other three return fixed
            // literals and ignore the context argument.
            return context.getString(R.string.forum_comments_select_titlebar_all_photo);
        }
    },
    /**
     * 我的素材
     */
    MATERIAL_LIBRARY() {
        @Override
        public String getKey() {
            return "material_library";
        }

        @Override
        public String getText(Context context) {
            return "我的素材";
        }
    },
    /**
     * 免费图库
     */
    LEGAL_GALLERY {
        @Override
        public String getKey() {
            return "gallery";
        }

        @Override
        public String getText(Context context) {
            return "免费图库";
        }
    }
    ;
    public abstract String getKey();

    public abstract String getText(Context context);
}
