/*
 * Custom tab view that inflates a layout holding a name label and a drop-down icon. It ties bold
 * text and icon visibility to the selected state. Icon visibility is recomputed only inside
 * setSelected, so a change to dropIconEnable shows up on the next setSelected call.
 */
package com.bytedance.mediachooser.tab;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.mediachooser.R;

public final class TabButton extends LinearLayout {
    private TextView tabName;
    private ImageView dropIcon;
    private boolean dropIconEnable;

    public final void setDropIconEnable(boolean enable) {
        this.dropIconEnable = enable;
    }

    public final boolean isDropIconEnable() {
        return dropIconEnable;
    }

    public final String getText() {
        // Returns an empty string when the layout had no tab_name view.
        return tabName == null ? "" : tabName.getText().toString();
    }

    /**
     * Sets image level 1 when expanded and 0 otherwise. It does nothing when the layout had no
     * drop_icon view.
     */
    public final void setDropIconState(boolean expanded) {
        if (expanded) {
            if (dropIcon == null) {
                return;
            }
            dropIcon.setImageLevel(1);
        } else {
            if (dropIcon == null) {
                return;
            }
            dropIcon.setImageLevel(0);
        }
    }

    public TabButton(Context context) {
        this(context, null, 0);
    }

    public TabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attaches the inflated layout to this view, so the two lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_button_with_drop, this, true);
        tabName = view.findViewById(R.id.tab_name);
        dropIcon = view.findViewById(R.id.drop_icon);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        TextPaint paint = tabName == null ? null : tabName.getPaint();
        if (paint != null) {
            // Fake bold thickens the glyphs through the paint, so the typeface stays the same.
            paint.setFakeBoldText(selected);
        }
        if (dropIcon != null) {
            // INVISIBLE keeps the icon's space, unlike GONE, so the label does not shift when
            // selection changes.
            dropIcon.setVisibility(dropIconEnable && selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void setText(String text) {
        String text1 = text;
        // Text must not be null. Longer than 14 chars it is cut to its first 14 plus "...", so a
        // 20-char name becomes 17 chars, while a 14-char name is kept whole.
        if (text1.length() > 14) {
            text1 = text1.subSequence(0, 14) + "...";
        }
        if (this.tabName != null) {
            this.tabName.setText(text1);
        }
    }

}
