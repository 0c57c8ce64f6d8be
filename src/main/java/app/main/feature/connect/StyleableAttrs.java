package app.main.feature.connect;

import com.bytedance.picovr.toplayer.R;

/**
 * The attribute sets of the connect widgets, read by index: CircleProgress (0 background color,
 * 1 progress color, 2 stroke width) and CodeInputLayout (0 background, 1 cursor drawable,
 * 2 input type, 3 code length, 4 text color, 5 text size).
 */
public final class StyleableAttrs {
    public static final int[] CIRCLE_PROGRESS = R.styleable.ConnectCircleProgress;
    public static final int[] CODE_INPUT_LAYOUT = R.styleable.ConnectCodeInputLayout;

    private StyleableAttrs() {
    }
}
