/*
 * Takes a mention event from JS and inserts the mentioned user into the comment input. It reads
 * deliverUserId and deliverUserName into an ordered id-to-name map and records each pair in the
 * edit text's mentionValues. It then builds the visible tag text and the tag-to-id entries merged
 * into mentionMap, and inserts the tag at the cursor. Finally, the edit text's cache bean is
 * stored in the dialog's cacheMap under cacheKey. Events without params change nothing.
 */
package forum.ui.comment;

import android.text.Editable;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.event.Js2NativeEvent;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;
import com.quasavex.assistant.forum.ui.view.MentionEditText;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.util.AppUtils2;

//收到 js 事件后，把被艾特的用户追加到评论输入框
public final class MentionJsEventSubscriber implements JsEventSubscriber {
    public final ArticleCommentDialog dialog;

    public MentionJsEventSubscriber(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReceiveJsEvent(Js2NativeEvent event) {
        ArticleCommentDialog dialog = this.dialog;
        Objects.requireNonNull(dialog);

        XReadableMap params = event.getParams();
        if (params != null) {
            Map<String, String> mentionUsers;
            mentionUsers = new LinkedHashMap<>();

            // Both values are trimmed, so an id " 42 " and name " abc " are stored as "42" and
            // "abc".
            String deliverUserIdKey = params.get("deliverUserId").asString().trim();
            String deliverUserIdValue = params.get("deliverUserName").asString().trim();

            // id -> 名字
            mentionUsers.put(deliverUserIdKey, deliverUserIdValue);

            // The map holds exactly one entry at this point, so every isEmpty check below passes.
            if (!mentionUsers.isEmpty()) {
                // appendMentionToEditView：追加艾特tag到输入框
                MentionEditText editText = dialog.editText;
                // Without an edit text no tag is inserted, and the cache step at the end is
                // skipped too.
                if (editText != null) {
                    StringBuilder builder;

                    String mentionedTag = "";

                    //如果存在艾特tag
                    if (!mentionUsers.isEmpty()) {
                        builder = new StringBuilder();
                        String id;
                        String name;
                        // Each mention is recorded in mentionValues and added to the builder as
                        // its name, or as its id when the name is empty, followed by " @".
                        for (Map.Entry<String, String> entry : mentionUsers.entrySet()) {
                            id = entry.getKey();
                            name = entry.getValue();
                            editText.mentionValues.put(id, name);

                            if (TextUtils.isEmpty(name)) {
                                builder.append(id);
                            } else {
                                builder.append(name);
                            }
                            builder.append(" ").append("@");
                        }

                        // 去掉末尾多余的 @
                        if (builder.length() > 0) {
                            // For id "42" with name "abc" the builder holds "abc @"; dropping the
                            // last character leaves "abc ", which becomes the inserted tag.
                            builder = new StringBuilder(builder.substring(0, builder.length() - 1));
                        }

                        mentionedTag = builder.toString();
                    }

                    LinkedHashMap<String, String> mentionMap=editText.mentionMap;
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    if (!mentionUsers.isEmpty()) {
                        //输入框的所有内容
                        Editable text = editText.getText();
                        //光标当前位置
                        int currentSelection = editText.getSelectionEnd();

                        // 光标前的一个字符，取不到时默认为 @
                        String fix = "@";
                        // fix is the single character just before the cursor; with null or empty
                        // text, a cursor at 0 or a cursor of -1 it stays "@".
                        if (text != null && currentSelection > 0) {
                            String content = text.toString();
                            if (!TextUtils.isEmpty(content)) {
                                fix = content.substring(currentSelection - 1, currentSelection);
                            }
                        }

                        // tag 文本 -> 用户 id
                        int index = 0;
                        if (!mentionUsers.isEmpty()) {
                            for (Map.Entry<String, String> entry : mentionUsers.entrySet()) {
                                index ++ ;
                                String key = entry.getKey();
                                String value = entry.getValue();


                                String labelKey = "";
                                // The first mention's key is built from fix, the name (or the id
                                // when the name is empty) and a space; later mentions use "@" in
                                // place of fix.
                                if (index == 1) {
                                    if (TextUtils.isEmpty(value)) {
                                        labelKey = AppUtils2.concatThree(fix, key, " ");
                                    } else {
                                        labelKey = AppUtils2.appendTwoStrings(AppUtils2.newBuilderWith(fix), value, " ");
                                    }
                                } else {
                                    if (TextUtils.isEmpty(value)) {
                                        value = AppUtils2.concatTwo("@", key);
                                    } else {
                                        value = AppUtils2.concatTwo("@", value);
                                    }
                                    labelKey = AppUtils2.appendTwoStrings(new StringBuilder(), value, " ");
                                }
                                // map goes from tag text to user id, so a tag text already in
                                // mentionMap has its id replaced by putAll below.
                                map.put(labelKey, key);
                            }
                        }
                    }
                    mentionMap.putAll(map);

                    // 将 mentionTag 添加到EditText 文本框中
                    int atIndex = editText.getSelectionEnd();
                    if (atIndex != -1) {
                        Editable text = editText.getText();
                        if (text == null) {
                            // Setting empty text first gives the insert below a non-null editable
                            // to work on.
                            editText.setText("");
                        }

                        editText.getText().insert(atIndex, mentionedTag);
                        // The cursor moves to the end of the inserted tag: inserting "abc " at 5
                        // leaves it at 9.
                        editText.setSelection(atIndex + mentionedTag.length());
                    }

                    // Logs the insert position, the tag in brackets and the tag's length.
                    Logger.i("MentionEditText", AppUtils2.newBuilderMixed("appendMentionToEditView：", atIndex, " [", mentionedTag, "] ").append(mentionedTag.length()).toString());
                }
            }

            // 保存到 cacheBean
            MentionEditText editText = dialog.editText;
            // The cache bean is read after the insert and stored in cacheMap under the dialog's
            // cacheKey.
            if (editText != null) {
                dialog.cacheBean = editText.getCacheBean();
                dialog.cacheMap.put(dialog.cacheKey, dialog.cacheBean);
            }
        }
    }
}
