/*
 * Bottom action bar for a post detail screen. It holds views for writing a comment, liking,
 * collecting, more actions and showing all comments, plus reply, like and collect counters.
 * onFinishInflate looks up the child views. Every setter returns quietly when its view was not
 * found. Like and collect state live in the chosen drawable resource ids, and their counts are
 * kept both as formatted text and as raw ints. increaseCount and decreaseCount read the number
 * back from the text. When that text is not a plain integer, they fall back to the raw int kept by
 * setLikeNumber or setCollectNum.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;

import app.forum.style.AppUtilsKt;
import app.assistant.community.forum.listener.CollectClickListener;
import app.assistant.community.forum.listener.GoodClickListener;

public class ContentActionBar extends LinearLayout {

    /**
     * 发表评论的布局
     */
    public RelativeLayout writeCommentLayout;

    /**
     * 底部赞布局，方便设置点击事件
     */
    public LinearLayout goodLayout;

    /**
     * 右下角点赞
     */
    public ImageView bottomGoodView;
    /**
     * 右下角收藏
     */
    public ImageView bottomCollectView;

    /**
     * 右下角更多按钮
     */
    public FrameLayout bottomMoreRoot;

    /**
     * 回复数
     */
    public TextView replyNumView;

    /**
     * 点赞数
     */
    public TextView likeNumView;

    /**
     * 收藏数
     */
    public TextView collectNumView;

    /**
     * 查看全部评论布局
     */
    public LinearLayout showAllCommentsLayout;

    /**
     * 右侧按钮布局
     */
    public LinearLayout rightButtonsLayout;

    /**
     * isLiked compares against this id, so the current icon doubles as the liked state.
     */
    public int likeDrawableRes = R.drawable.ic_article_detail_unlike;

    /**
     * Switched by setCollectStatus between the collected and un-collected icons.
     */
    public int collectDrawableRes = R.drawable.article_detail_un_collect;

    /**
     * Raw counts behind the compact text, used when the shown text cannot be parsed.
     */
    private int likeCountValue;
    /**
     * Updated by setCollectNum, increaseCount and decreaseCount whenever the collect count is not
     * type 1.
     */
    private int collectCountValue;

    public ContentActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Views missing from the inflated layout stay null, which is why every setter below checks
        // for null first.
        writeCommentLayout = findViewById(R.id.write_comment);

        goodLayout = findViewById(R.id.good_layout);

        bottomGoodView = findViewById(R.id.bottom_good);

        bottomCollectView = findViewById(R.id.iv_collect_post_detail);

        bottomMoreRoot = findViewById(R.id.bottom_more_root);

        replyNumView = findViewById(R.id.reply_num);

        likeNumView = findViewById(R.id.like_num);

        collectNumView = findViewById(R.id.collect_num);

        showAllCommentsLayout = findViewById(R.id.show_all_comments_layout);

        rightButtonsLayout = findViewById(R.id.right_buttons);
    }

    public void setWriteCommentsListener(OnClickListener listener) {
        if (writeCommentLayout == null) {
            return;
        }
        writeCommentLayout.setOnClickListener(listener);
    }

    public void setGoodListener(OnClickListener listener) {
        if (goodLayout == null) {
            return;
        }
        // The caller's listener is wrapped together with this bar and is not attached directly.
        goodLayout.setOnClickListener(new GoodClickListener(this, listener));
    }

    public void setShowAllCommentsListener(OnClickListener listener) {
        if (showAllCommentsLayout == null) {
            return;
        }
        showAllCommentsLayout.setOnClickListener(listener);
    }

    public void setCollectListener(OnClickListener listener) {
        if (bottomCollectView == null) {
            return;
        }

        // Wrapped together with this bar, like the good listener.
        bottomCollectView.setOnClickListener(new CollectClickListener(this, listener));
    }

    public void setMoreListener(View.OnClickListener listener) {
        if (bottomMoreRoot == null) {
            return;
        }

        bottomMoreRoot.setOnClickListener(listener);
    }

    public void setReplyNumber(int replyCount) {
        if (replyNumView == null) {
            return;
        }
        replyNumView.setText(AppUtilsKt.formatCompactCount(replyCount));
    }

    public void setLikeNumber(int likeCount) {
        if (likeNumView == null) {
            return;
        }
        // The raw value is stored before formatting, so a later increase or decrease still has a
        // number to work from when the shown text cannot be parsed.
        likeCountValue = likeCount;
        likeNumView.setText(AppUtilsKt.formatCompactCount(likeCount));
    }

    public boolean isLiked() {
        return likeDrawableRes == R.drawable.article_detail_like_2;
    }

    public void setLikeStatus(boolean status) {
        if (bottomGoodView == null) {
            return;
        }
        // The icon id is the only record of liked state, so this line must run for isLiked to
        // change.
        likeDrawableRes = status ? R.drawable.article_detail_like_2 : R.drawable.ic_article_detail_unlike;
        bottomGoodView.setImageResource(likeDrawableRes);
        applyTextStyle(likeNumView, status);
    }

    /**
     * Active state uses bold text in the primary color. Inactive state uses normal text in the
     * secondary text color. textView must not be null.
     */
    public final void applyTextStyle(TextView textView, boolean status) {
        if (status) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(getResources().getColor(com.bytedance.mpaas.share.R.color.pico_primary_6, null));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(getResources().getColor(com.bytedance.mpaas.share.R.color.color_pico_text_2, null));
        }
    }

    public void setCollectNum(int collectCount) {
        if (collectNumView == null) {
            return;
        }
        collectCountValue = collectCount;
        collectNumView.setText(AppUtilsKt.formatCompactCount(collectCount));
    }

    public void setCollectStatus(boolean status) {
        if (bottomCollectView == null) {
            return;
        }

        collectDrawableRes = status ? R.drawable.article_detail_collect : R.drawable.article_detail_un_collect;
        bottomCollectView.setImageResource(collectDrawableRes);
        applyTextStyle(collectNumView, status);
    }

    /**
     * 类型 1 为点赞数，其他为收藏数
     */
    public void increaseCount(int article_type) {
        // Any type other than 1, including 0 or negative values, goes to the collect counter.
        TextView textView = (article_type == 1) ? likeNumView : collectNumView;
        if (textView == null) {
            return;
        }
        // A hidden counter is taken as zero. It is set to "1" whatever it showed before, and the
        // stored count becomes 1.
        if (textView.getVisibility() != VISIBLE) {
            textView.setText("1");
            storeCount(article_type, 1);
        } else {
            String valueString = textView.getText().toString();
            int current;
            try {
                // The text is not trimmed here. Trace: the text "41" parses to 41, so "42" is
                // formatted and 42 is stored.
                current = Integer.parseInt(valueString);
            } catch (NumberFormatException e) {
                // Trace: the text "1.2k" fails to parse, the stored count is 1234, so 1235 is
                // shown and stored.
                current = storedCount(article_type);
            }
            textView.setText(AppUtilsKt.formatCompactCount(current + 1));
            storeCount(article_type, current + 1);
        }
    }

    private int storedCount(int article_type) {
        return article_type == 1 ? likeCountValue : collectCountValue;
    }

    private void storeCount(int article_type, int count) {
        if (article_type == 1) {
            likeCountValue = count;
        } else {
            collectCountValue = count;
        }
    }

    /**
     * 类型 1 为点赞数，其他为收藏数
     */
    public void decreaseCount(int article_type) {
        TextView textView = (article_type == 1) ? likeNumView : collectNumView;
        if (textView == null) {
            return;
        }
        // Whitespace is trimmed before parsing; text that is not a plain int, such as "1.2k", is
        // counted down from the count last set.
        String valueString = textView.getText().toString().trim();
        int current;
        try {
            current = Integer.parseInt(valueString);
        } catch (NumberFormatException e) {
            current = storedCount(article_type);
        }
        // Floors at zero. Trace: "0" gives max(0, -1) = 0, so the count never goes negative.
        int count = Math.max(0, current - 1);
        textView.setText(AppUtilsKt.formatCompactCount(count));
        storeCount(article_type, count);
    }

    /**
     * Parses only the shown text, without the stored-count fallback. Empty text returns 0. Text
     * that is not a plain int, such as a compact form, is logged and also returns 0.
     */
    public int getLikeNumber() {
        if (likeNumView == null) {
            return 0;
        }
        int likeCnt = 0;
        String likeStr = likeNumView.getText().toString();
        try {
            if (!TextUtils.isEmpty(likeStr)) {
                likeCnt = Integer.parseInt(likeStr);
            }
        } catch (NumberFormatException e) {
            Logger.e("ContentActionBar", e.getMessage());
        }
        return likeCnt;
    }

    public ImageView getBottomCollect() {
        return bottomCollectView;
    }

    public ImageView getBottomGood() {
        return bottomGoodView;
    }
}
