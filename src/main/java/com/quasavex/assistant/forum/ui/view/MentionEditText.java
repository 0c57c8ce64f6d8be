/*
 * Keeps mentions in an edit text as whole units. On every text change, refreshMentionSpans drops
 * mentionMap entries whose text is gone, records where each remaining mention text occurs and
 * colours those ranges. onSelectionChanged pushes a cursor or selection that falls inside a
 * mention out to its edges. The wrapping input connection turns a backspace at a mention's end
 * into selecting the mention and deleting it in full. Typing a single @ or full-width ＠ while
 * focused hides the keyboard and opens a user-picker page through the comment dialog reached from
 * the listener.
 */
package com.quasavex.assistant.forum.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import app.common.util.DialogUtils;

import forum.ui.comment.CommentDialogHolder;
import forum.ui.comment.SchemaRunnable;
import app.bootstrap.TestModeManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * MentionEditText能够支持提及用户功能
 */
public class MentionEditText extends AppCompatEditText {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Mention selected by the first backspace. onSelectionChanged skips a selection that matches
     * it exactly in either direction, so the reversed selection made for deletion is not adjusted.
     */
    public MentionSpan selectedMention;// 选择的提及文本
    /**
     * Only single-character strings can match, since the watcher compares each entry with one
     * typed char.
     */
    public List<String> mentionTriggers = new ArrayList<>();// 触发集合
    /**
     * Ranges of mention text in the current content, rebuilt by refreshMentionSpans; start is
     * inclusive and end exclusive.
     */
    public List<MentionSpan> mentionSpans = new ArrayList<>();// 提及文本Span集合
    // 保存的mention值，以mention中的key为唯一值保存
    public LinkedHashMap<String, String> mentionMap = new LinkedHashMap<>();
    // 标记值
    public LinkedHashMap<String, String> mentionValues = new LinkedHashMap<>();
    /**
     * True between the backspace that selects a mention and the follow-up backspace that deletes
     * it. It is also cleared when the selection ends at a mention's end.
     */
    public boolean mentionDeleting;// 提及文本是否正在删除

    public final MentionTextWatcher mentionWatcher = new MentionTextWatcher();// 内部文字改变事件监听

    /**
     * 构造函数
     */
    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 添加输入触发
        mentionTriggers.clear();
        mentionTriggers.add("@");// 英文
        mentionTriggers.add("＠");// 中文
        // 初始化事件监听
        this.addTextChangedListener(mentionWatcher);
    }

    /**
     * 获取当前的输入框缓存数据
     */
    public CacheBean getCacheBean() {
        // With null text the bean gets empty text and empty maps; otherwise CacheBean copies both
        // maps, so later edits here don't change a snapshot already taken.
        if (getText() == null) {
            return new CacheBean("", null, null);
        }
        return new CacheBean(getText().toString(), mentionValues, mentionMap);
    }

    /**
     * 选中位置落在提及文本内时，将光标或选区移到提及文本的边界
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 如果上次的选中项相同，就不处理逻辑
        if (selectedMention != null && ((selectedMention.start == selStart && selectedMention.end == selEnd) || (selectedMention.start == selEnd && selectedMention.end == selStart))) {
            return;
        }
        if (mentionSpans == null || mentionSpans.isEmpty()) {
            return;
        }

        // A selection ending exactly at a mention's end cancels a pending two-step delete.
        MentionSpan findSpan = findMentionAt(selStart, selEnd);
        if (findSpan != null && findSpan.end == selEnd) {
            this.mentionDeleting = false;
        }

        // 判断当前选中区域是否有提及文本
        MentionSpan selectedSpan = null;
        if (mentionSpans != null) {
            for (MentionSpan span : mentionSpans) {
                // Only positions strictly inside a span count; a cursor on either edge is left
                // where it is.
                if ((selStart > span.start && selStart < span.end) || (selEnd > span.start && selEnd < span.end)) {
                    selectedSpan = span;
                    break;
                }
            }
        }
        if (selectedSpan == null) {
            return;
        }
        // 确定选中边界
        if (selStart == selEnd) {
            int minLen = 0;
            int before = selectedSpan.start;
            int after = selectedSpan.end;
            int curr = selStart;
            // A collapsed cursor snaps to the nearer edge, with ties going to the end. For a
            // mention at 3..9, a cursor at 6 gives 6-3-3=0 and moves to 9, while 5 gives 5-3-4=-2
            // and moves to 3.
            if ((curr - before - (after - curr)) >= minLen) {
                setSelection(after);
            } else {
                setSelection(before);
            }
        } else {
            // A range is widened to cover the mention. Each setSelection call re-enters this
            // method with the new range, which is then checked again the same way.
            if (selEnd < selectedSpan.end) {
                setSelection(selStart, selectedSpan.end);
            }
            if (selStart > selectedSpan.start) {
                setSelection(selectedSpan.start, selEnd);
            }
        }
    }

    /**
     * 刷新提及文本的样式
     */
    public final void refreshMentionSpans() {
        if (this.mentionMap != null && !this.mentionMap.isEmpty()) {
            // 1 如果输入的内容与引用的提及文本中的内容不同时（发出文本编辑器被修改过引用的内容），就将引用的提及文本中的内容过滤掉它
            if (this.mentionMap != null && !this.mentionMap.isEmpty()) {
                Editable editable = getText();
                if (editable != null) {
                    String content = editable.toString();
                    if (TextUtils.isEmpty(content)) {
                        this.mentionMap.clear();
                    }
                    List<String> keys = new ArrayList<>(this.mentionMap.keySet());
                    for (String key : keys) {
                        if (!content.contains(key)) {
                            this.mentionMap.remove(key);
                        }
                    }
                }
            }

            // 2 将存在的提及文本再运用起来
            this.mentionDeleting = false;
            // All spans are recomputed from the text, so positions shifted by the edit are picked
            // up.
            if (mentionSpans != null) {
                mentionSpans.clear(); // 清空
            }
            Editable editable = getText();
            if (editable == null || TextUtils.isEmpty(getText().toString())) {
                return;
            }
            String content = getText().toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }

            // 先列出所有的key
            Set<String> keys = mentionMap.keySet();
            // 记录mentions，用于删除操作
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Every non-overlapping occurrence of a key becomes a span whose key field holds
                // that key's mentionMap value. For example, key "@abc " in "hi @abc and @abc "
                // yields spans 3..8 and 12..17.
                int fromIndex = 0;
                while (true) {
                    int index = content.indexOf(key, fromIndex);
                    if (index == -1) {
                        break;
                    }
                    int start = index;
                    int end = index + key.length();
                    fromIndex = end;
                    mentionSpans.add(new MentionSpan(start, end, mentionMap.get(key)));
                }
            }

            // 先移除旧的提及样式
            for (ForegroundColorSpan old : editable.getSpans(0, editable.length(), ForegroundColorSpan.class)) {
                // Only spans in the mention colour are removed, so foreground colours set
                // elsewhere survive. The new spans are SPAN_INCLUSIVE_EXCLUSIVE, so text typed
                // right at a mention's start takes its colour but text typed after its end does
                // not.
                if (old.getForegroundColor() == 0xFF6600FF) {
                    editable.removeSpan(old);
                }
            }
            // 再设置样式
            for (MentionSpan span : mentionSpans) {
                // 简单设置区分色
                getText().setSpan(new ForegroundColorSpan(0xFF6600FF), span.start, span.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 根据光标选中位置或者选择部分是否处于一个提及文本中
     */
    public final MentionSpan findMentionAt(int selStart, int selEnd) {
        // Returns the first span that contains the whole range, edges included, so a cursor at
        // either end of a mention matches it.
        if (mentionSpans == null || mentionSpans.isEmpty()) {
            return null;
        }
        for (MentionSpan span : mentionSpans) {
            boolean temp = span.start <= selStart && span.end >= selEnd;
            if (temp) {
                return span;
            }
        }
        return null;
    }

    /**
     * 创建拦截删除键的输入连接
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new MentionInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    /**
     * 文字改变时刷新提及文本的样式
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Runs on each text change, including the one made by deleting a mention, so spans and
        // colours follow the current text.
        refreshMentionSpans();
    }

    /**
     * 内部文字改变事件监听器
     */
    public class MentionTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Acts only when exactly one character was inserted at start, the field has focus and a
         * listener is set. The listener must be a CommentDialogHolder, since it is cast to one to
         * reach its dialog.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 只有编辑框获取焦点的时候才触发@功能
            if (count == 1 && !TextUtils.isEmpty(s) && hasFocus()) {
                // 获取当前输入的字符
                char trigger = s.toString().charAt(start);
                // 中英文的@字符，开启@用户列表功能
                for (String mentionTrigger : mentionTriggers) {
                    if (mentionTrigger.equals(String.valueOf(trigger)) && mentionInputListener != null) {
                        // 监听器由评论弹窗提供，直接取得所属弹窗
                        ArticleCommentDialog dialog = ((CommentDialogHolder) mentionInputListener).dialog;
                        if (!mentionTrigger.equals("@") && !mentionTrigger.equals("＠")) {
                            continue;
                        }
                        // 按环境选择@用户弹窗的地址
                        String schema = TestModeManager.isPreReleaseMode()
                                ? "pico318091://lynxview_popup?surl=https%3A%2F%2Fstaging-cdn.example%2Fobj%2Fstatic-internal%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpopups%2Fat-user%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=transparent&mask_bg_color=00000099&use_forest=1"
                                : TestModeManager.isBoeMode()
                                ? "pico318091://lynxview_popup?surl=https%3A%2F%2Ftest-cdn.example%2Fobj%2Fstatic-internal%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpopups%2Fat-user%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=transparent&mask_bg_color=00000099&keyboard_adjust=0&use_forest=1"
                                : "pico318091://lynxview_popup?surl=https%3A%2F%2Fcdn.example%2Fobj%2Fstatic-source%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpopups%2Fat-user%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=transparent&mask_bg_color=00000099&keyboard_adjust=0&use_forest=1";
                        // The keyboard is hidden, the picker schema chosen for the current
                        // environment mode is run after a 100 ms delay, and the dialog's
                        // keepOnKeyboardHide flag is set.
                        DialogUtils.hideKeyboard(dialog.editText);
                        dialog.editText.postDelayed(new SchemaRunnable(dialog, schema), 100L);
                        dialog.keepOnKeyboardHide = true;
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 缓存数据
     */
    public static class CacheBean {

        public String text;
        public LinkedHashMap<String, String> mentionValues = new LinkedHashMap<>();
        public LinkedHashMap<String, String> mentionMap = new LinkedHashMap<>();

        /**
         * 构造函数
         */
        public CacheBean(String text, @Nullable LinkedHashMap<String, String> mentionValues,
                         @Nullable LinkedHashMap<String, String> mentionMap) {
            // A null text becomes empty. Both maps are copied with putAll, so a null map leaves an
            // empty one.
            this.text = text != null ? text : "";
            if (mentionValues != null) {
                this.mentionValues.putAll(mentionValues);
            }
            if (mentionMap != null) {
                this.mentionMap.putAll(mentionMap);
            }
        }
    }

    /**
     * 删除判断的输入连接
     */
    public class MentionInputConnection extends InputConnectionWrapper {

        public EditText editText;

        /**
         * 构造函数
         */
        public MentionInputConnection(InputConnection target, boolean mutable, MentionEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        /**
         * 发起一个按键事件，用于编辑指定的编辑器文本
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only DEL presses are examined; other keys and key releases go straight to the
            // wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();

                MentionSpan mentionSpan = findMentionAt(start, end);
                if (mentionSpan == null) {
                    mentionDeleting = false;
                } else if (mentionDeleting || start == mentionSpan.start) {
                    mentionDeleting = false;
                } else {
                    // First backspace at a mention's end: the whole mention is selected, the
                    // span's key is removed from mentionValues, and a new DEL is sent through this
                    // same method. With mentionDeleting now true, that DEL passes to the wrapped
                    // connection and removes the selection, and the original press is consumed.
                    mentionDeleting = true;
                    selectedMention = mentionSpan;
                    String key = mentionSpan.key;
                    setSelection(mentionSpan.end, mentionSpan.start);

                    // 2 删除mentions值数据
                    mentionValues.remove(key);

                    // 3 增加删除操作
                    sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

                    // 拦截本次按键事件
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

        /**
         * 删除发生当前光标周围的文本
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character backward delete from the input method is turned into DEL down and up
            // events so it goes through the mention logic above. The up event is sent only if the
            // down event returned true.
            if (beforeLength == 1 && afterLength == 0) {
                boolean result = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                return result;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    /**
     * 提及输入监听
     */
    public OnMentionInputListener mentionInputListener;
    public void setOnMentionInputListener(OnMentionInputListener l) {
        this.mentionInputListener = l;
    }

    /**
     * 提及文本的位置信息
     */
    public class MentionSpan {
        public int start;
        public int end;
        public String key;

        public MentionSpan(int start, int end, String key) {
            this.start = start;
            this.end = end;
            this.key = key;
        }
    }

    /**
     * Has no methods; the watcher only checks it for null and casts it to CommentDialogHolder.
     */
    public interface OnMentionInputListener {
    }
}
