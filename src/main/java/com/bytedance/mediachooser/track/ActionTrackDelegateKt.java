/*
 * Holds the label strings used when reporting tracking events, grouped into four levels by their
 * name prefix, each behind a static getter. Also holds a public, replaceable delegate that
 * receives start and end events with a label list, a parameter map and content. Until another
 * delegate is assigned, the default instance drops every event.
 */
package com.bytedance.mediachooser.track;

import java.util.List;
import java.util.Map;

public final class ActionTrackDelegateKt {


    public static final String getLABEL1_IMG() {
        return LABEL1_IMG;
    }

    /**
     * First-level label, the image category.
     */
    private static final String LABEL1_IMG = "图片";

    public static final String getLABEL2_CHOOSER() {
        return LABEL2_CHOOSER;
    }

    /**
     * Second-level labels name a screen: the chooser, the preview and, below, image editing.
     */
    private static final String LABEL2_CHOOSER = "图片选择页";

    public static final String getLABEL2_PREVIEW() {
        return LABEL2_PREVIEW;
    }

    public static final String getLABEL2_EDIT() {
        return LABEL2_EDIT;
    }

    private static final String LABEL2_PREVIEW = "图片预览页";
    private static final String LABEL2_EDIT = "图片编辑";
    public static final String getLABEL3_ALBUM() {
        return LABEL3_ALBUM;
    }

    public static final String getLABEL3_INSET_ALBUM() {
        return LABEL3_INSET_ALBUM;
    }

    public static final String getLABEL3_LEGAL_IMAGE() {
        return LABEL3_LEGAL_IMAGE;
    }

    public static final String getLABEL3_MATERAIL() {
        return LABEL3_MATERAIL;
    }

    public static final String getLABEL3_CONTENT_IMAGE() {
        return LABEL3_CONTENT_IMAGE;
    }

    public static final String getLABEL3_ENTER() {
        return LABEL3_ENTER;
    }

    public static final String getLABEL3_SELECT() {
        return LABEL3_SELECT;
    }

    public static final String getLABEL3_DELETE() {
        return LABEL3_DELETE;
    }

    public static final String getLABEL3_EXIT() {
        return LABEL3_EXIT;
    }

    public static final String getLABEL3_CROP() {
        return LABEL3_CROP;
    }

    public static final String getLABEL3_FILTER() {
        return LABEL3_FILTER;
    }

    public static final String getLABEL3_STICK() {
        return LABEL3_STICK;
    }

    public static final String getLABEL3_PAINT() {
        return LABEL3_PAINT;
    }

    public static final String getLABEL3_TEXT() {
        return LABEL3_TEXT;
    }

    public static final String getLABEL3_MOSAIC() {
        return LABEL3_MOSAIC;
    }

    public static final String getLABEL3_UNDO() {
        return LABEL3_UNDO;
    }

    public static final String getLABEL3_REDO() {
        return LABEL3_REDO;
    }

    public static final String getLABEL4_ENTER() {
        return LABEL4_ENTER;
    }

    public static final String getLABEL4_SELECT_DONE() {
        return LABEL4_SELECT_DONE;
    }

    public static final String getLABEL4_CANCEL() {
        return LABEL4_CANCEL;
    }

    public static final String getLABEL4_DONE() {
        return LABEL4_DONE;
    }

    public static final String getLABEL4_GIVE_UP() {
        return LABEL4_GIVE_UP;
    }

    public static final String getLABEL4_NO_CHANGE() {
        return LABEL4_NO_CHANGE;
    }

    /**
     * Third-level labels from here to LABEL3_CONTENT_IMAGE name an image source: phone album,
     * half-screen album, free gallery, material library and images in the content. The last three
     * match the texts of MediaTabEnum, whose LOCAL_IMAGE label comes from resources instead.
     */
    private static final String LABEL3_ALBUM = "手机相册";
    private static final String LABEL3_INSET_ALBUM = "半屏相册";
    private static final String LABEL3_LEGAL_IMAGE = "免费图库";
    private static final String LABEL3_MATERAIL = "素材库";
    private static final String LABEL3_CONTENT_IMAGE = "文中图片";

    /**
     * The remaining third-level labels name an action (enter, select, delete, exit) or an editing
     * tool (crop, filter, sticker, paint, text, mosaic, undo, redo).
     */
    private static final String LABEL3_ENTER = "进入";
    private static final String LABEL3_SELECT = "选择";
    private static final String LABEL3_DELETE = "删除";
    private static final String LABEL3_EXIT = "退出";
    private static final String LABEL3_CROP = "裁剪";
    private static final String LABEL3_FILTER = "滤镜";
    private static final String LABEL3_STICK = "贴纸";
    private static final String LABEL3_PAINT = "画笔";
    private static final String LABEL3_TEXT = "文字";
    private static final String LABEL3_MOSAIC = "马赛克";
    /**
     * Unlike the other labels, undo and redo are kept as English words.
     */
    private static final String LABEL3_UNDO = "undo";
    private static final String LABEL3_REDO = "redo";

    /**
     * Fourth-level labels name an outcome. This one holds the same text as LABEL3_ENTER but is a
     * separate constant.
     */
    private static final String LABEL4_ENTER = "进入";
    private static final String LABEL4_SELECT_DONE = "选中";
    private static final String LABEL4_CANCEL = "取消";
    private static final String LABEL4_DONE = "完成";
    private static final String LABEL4_GIVE_UP = "放弃";
    private static final String LABEL4_NO_CHANGE = "未变更";

    /**
     * A mutable public static field, so any code may replace it. Both methods of this default body
     * are empty, so nothing is recorded.
     */
    public static IActionTrackDelegate actionTrackDelegateInstance = new IActionTrackDelegate() {
        @Override
        public void startEvent(List<String> arrayList, Map<String,String> param , String content) {
        }

        @Override
        public void endEvent(List<String> arrayList, Map<String,String> param, String content, String object, String tag) {
        }
    };

}
