/*
 * Lays out a row of single-character EditText cells for entering a verification code and moves
 * focus from cell to cell. Typing or pasting into a cell triggers afterTextChanged, which spreads
 * extra characters into the following empty cells, then updateFocus gives focus only to the first
 * empty cell and locks the filled ones. Delete key releases go through backFocus, which clears the
 * last filled cell. When the last cell is filled, handlerResult reports the joined text once per
 * edit round. The mIsEditing flag is shared by these steps to keep that single report. onMeasure
 * resizes the cells to fit the measured width.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.LogWrapper;

import java.lang.reflect.Field;

public class CodeInputLayout extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener, View.OnTouchListener {

    private static final String TAG = "CodeInputLayout";

    /**
     * 能否输入标识
     */
    private boolean mIsEditing = false;

    /**
     * 每个输入项的宽度
     */
    private int mEtWidth;

    /**
     * 输入项个数
     */
    private int mEtNumber;

    /**
     * 输入样式
     */
    private InputType mEtInputType;

    /**
     * 字体颜色
     */
    private int mEtTextColor;

    /**
     * 字体大小
     */
    private float mEtTextSize;

    /**
     * 背景样式
     */
    private int mEtTextBg;

    /**
     * 光标样式
     */
    private int mCursorDrawable;

    /**
     * Receives the joined text of all cells once the last cell has been filled.
     */
    public interface OnCodeCompleteListener {
        void onComplete(String content);
    }

    private OnCodeCompleteListener mOnCodeCompleteListener;

    /**
     * Unlike the completion listener, this one is called after every text change with the current
     * joined text, including partial or empty input.
     */
    private AfterTextChangeListener mAfterTextChangeListener;

    /**
     * This constructor reads no attributes and creates no cells; the cell count stays 0 until
     * setCodeNumber is called, which also builds the cells.
     */
    public CodeInputLayout(Context context) {
        super(context);
        mEtInputType = InputType.NUMBER;
        mCursorDrawable = R.drawable.account_x_cursor_input;
    }

    public CodeInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeInputLayout);
        // The count comes from the et_number attribute, falling back to the SDK's default code
        // length. A zero or negative value is also replaced by that default.
        mEtNumber = typedArray.getInteger(R.styleable.CodeInputLayout_et_number, getResources().getInteger(R.integer.x_account_default_sms_code_length));
        if (mEtNumber <= 0) {
            mEtNumber = context.getResources().getInteger(R.integer.x_account_default_sms_code_length);
        }
        // The attribute value is used directly as an ordinal of InputType, so the XML enum must
        // list its values in the same order as the Java enum.
        mEtInputType = InputType.values()[typedArray.getInt(R.styleable.CodeInputLayout_et_inputType, InputType.NUMBER.ordinal())];
        mEtTextColor = typedArray.getColor(R.styleable.CodeInputLayout_et_text_color, 0xFF000000);
        // The fallback is 24 pixels, because getDimension returns pixels and the cells later apply
        // the size with COMPLEX_UNIT_PX.
        mEtTextSize = typedArray.getDimension(R.styleable.CodeInputLayout_et_text_size, 24);
        mEtTextBg = typedArray.getResourceId(R.styleable.CodeInputLayout_et_bg, android.R.color.transparent);
        mCursorDrawable = typedArray.getResourceId(R.styleable.CodeInputLayout_et_cursor, R.drawable.account_x_cursor_input);

        // The preferred cell width depends on the cell count, so it is computed only after the
        // count is known.
        judgeEtWidth(context);

        typedArray.recycle();

        // Touching anywhere on the row, not only a cell, moves focus to the first empty cell.
        setOnTouchListener(this);

        initView();
    }

    /**
     * 删除清空items焦点处理
     */
    private void backFocus() {
        // Walks from the last cell backward and clears the first non-empty one it meets, giving it
        // focus. Empty cells passed on the way are locked. For example, with "12" in four cells,
        // cells 3 and 2 are locked and cell 1 loses "2" and takes focus. If every cell is empty,
        // cell 0 stays focusable.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            EditText et = (EditText) getChildAt(i);

            if (et.getText().length() >= 1) {
                et.setText("");

                //获取焦点，并编辑模式
                et.setCursorVisible(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();

                mIsEditing = true;
                break;
            }

            //如果已经到第一个，保持可编辑
            if (i == 0) {
                et.setCursorVisible(true);
                et.setFocusableInTouchMode(true);
            } else {
                et.setCursorVisible(false);
                et.setFocusableInTouchMode(false);
            }
        }

    }

    /**
     * Sets a custom cursor drawable by writing private TextView and Editor fields through
     * reflection. Any failure, such as a missing field, is only logged, and the platform cursor is
     * kept.
     */
    private void changeEditTextCursorDrawable(TextView textView, @DrawableRes int drawableRes) {
        if (textView == null)
            return;
        Drawable newDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            if (field != null) {
                field.setAccessible(true);
                field.setInt(textView, drawableRes);
            }
            // The Editor's cursor field is set to a two-element array holding the same drawable.
            Field fieldEditor = TextView.class.getDeclaredField("mEditor");
            if (fieldEditor != null) {
                fieldEditor.setAccessible(true);
                Object editor = fieldEditor.get(textView);
                Class<?> clazz_Editor = editor.getClass();
                Field cursorDrawableField = clazz_Editor.getDeclaredField("mCursorDrawable");
                if (cursorDrawableField != null) {
                    cursorDrawableField.setAccessible(true);
                    cursorDrawableField.set(editor, new Drawable[]{newDrawable, newDrawable});
                }
            }
        } catch (Throwable e) {
            LogWrapper.info(TAG, e.getMessage());
        }
    }

    /**
     * Only the characters after the first one are distributed. The cell that received the change
     * keeps its first character, and the rest fill empty cells left to right. For example, "1234"
     * pasted into cell 0 of six cells leaves "1" there, puts 2, 3 and 4 into cells 1 to 3 and
     * focuses cell 4. Characters beyond the free cells are dropped.
     */
    private void dealPaste(CharSequence content) {
        if (content.length() > 1) {
            StringBuilder sb = new StringBuilder(content.subSequence(1, content.length()));
            int length = getChildCount();

            for (int i = 0; i < length; i++) {
                EditText et = (EditText) getChildAt(i);

                // The first empty cell met after the input runs out is given focus and the loop
                // stops, so cells after it are left unchanged.
                if (et.getText().length() < 1) {//空位
                    if (sb.length() > 0) {//还有输入
                        et.setText(sb.substring(0, 1));
                        et.setCursorVisible(false);
                        et.setFocusableInTouchMode(false);

                        sb.delete(0, 1);
                    } else {//没有输入了，锁定空位item
                        et.setCursorVisible(true);
                        et.setFocusableInTouchMode(true);
                        et.requestFocus();

                        break;
                    }

                } else {//非空位
                    //截取第一个字符，锁定item
                    if (et.getText().length() > 1) {
                        // A filled cell holding more than one character is cut to its first
                        // character and locked.
                        et.setText(et.getText().subSequence(0, 1));
                    }

                    et.setCursorVisible(false);
                    et.setFocusableInTouchMode(false);
                }
            }
        }
    }

    /**
     * 组合输入项的字符串
     *
     * @return 输入的内容
     */
    private String getResultOnly() {
        int length = getChildCount();
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < length; i++) {
            final EditText editText = (EditText) getChildAt(i);
            stringBuilder.append(editText.getText());
        }

        return stringBuilder.toString();
    }

    /**
     * 输入完成响应
     */
    private void handlerResult() {
        // mIsEditing is set when a cell gets focus in updateFocus or backFocus and cleared here,
        // so the completion listener fires at most once until the user edits again.
        if (!mIsEditing) {
            return;
        }
        mIsEditing = false;

        int length = getChildCount();
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < length; i++) {
            final EditText editText = (EditText) getChildAt(i);
            stringBuilder.append(editText.getText());
        }

        if (mOnCodeCompleteListener != null) {
            mOnCodeCompleteListener.onComplete(stringBuilder.toString());
        }
    }

    /**
     * Each cell is one line, centered, bottom-aligned in the row, and starts with its cursor
     * hidden. updateFocus later shows the cursor only in the active cell.
     */
    private void initInputCell(EditText et, int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;

        et.setLayoutParams(params);
        // The view id equals the cell's index, so ids run from 0 to the count minus 1.
        et.setId(index);

        et.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        //样式设置
        et.setTextColor(mEtTextColor);
        // The size is applied in pixels because mEtTextSize already holds a pixel dimension from
        // getDimension.
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEtTextSize);
        et.setMaxLines(1);
        // This filter replaces any length filter, so a cell can briefly hold several characters
        // until dealPaste trims it.
        et.setFilters(new InputFilter[]{new CustomInputFilter()});
        et.setPadding(0, 0, 0, (int) CommonUtils.dip2Px(getContext(), 8));
        et.setCursorVisible(false);
        et.setBackgroundResource(mEtTextBg);

        changeEditTextCursorDrawable(et, mCursorDrawable);
        //输入样式
        switch (mEtInputType) {
            // Any unmatched type falls through to NUMBER.
            default:
            case NUMBER:
                et.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                break;
            case TEXT:
                et.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                break;
            case TEXT_PASSWORD:
                et.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case NUMBER_PASSWORD:
                et.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case PHONE:
                et.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
                break;
        }

        //控件监听
        et.addTextChangedListener(this);
        // The same layout instance listens to every cell, so all handlers work on the whole row
        // rather than the cell that fired.
        et.setOnFocusChangeListener(this);
        et.setOnKeyListener(this);
        et.setOnTouchListener(this);
    }

    /**
     * Cells are appended in index order, and every method relies on child i being the i-th
     * EditText.
     */
    private void initView() {
        for (int i = 0; i < mEtNumber; i++) {
            EditText et = new EditText(getContext());
            initInputCell(et, i);
            addView(et);
        }
    }

    /**
     * Narrower cells are used for longer codes: up to 4 cells get 60 dp, up to 6 get 40 dp, and
     * more get 30 dp. For example, six cells use 40 dp each.
     */
    private void judgeEtWidth(Context context) {
        int width;
        if (mEtNumber <= 4) {
            width = 60;
        } else if (mEtNumber <= 6) {
            width = 40;
        } else {
            width = 30;
        }
        mEtWidth = (int) CommonUtils.dip2Px(context, width);
    }

    /**
     * If the row is wider than all cells together, the spare width becomes equal gaps between
     * cells. For example, 1000 px with six 120 px cells leaves 280 px and gives a 56 px left
     * margin on cells 1 to 5. A single cell gets no margin.
     */
    private void updateCellSize() {
        int width = getMeasuredWidth();
        int needWidth = mEtWidth * mEtNumber;
        int marginWidth = 0;

        if (width > needWidth) {
            marginWidth = mEtNumber > 1 ? (getMeasuredWidth() - mEtWidth * mEtNumber) / (mEtNumber - 1) : 0;
        } else {
            // If the row is too narrow, the cells share the width equally with no gaps. For
            // example, 600 px over six cells gives 100 px each. This overwrites mEtWidth, so later
            // measures start from the smaller width.
            mEtWidth = getMeasuredWidth() / mEtNumber;
        }

        // 设置每个item的宽度
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);

            LinearLayout.LayoutParams itemParams = (LayoutParams) itemView.getLayoutParams();
            itemParams.width = mEtWidth;
            if (i > 0) {
                itemParams.leftMargin = marginWidth;
            }

            itemView.setLayoutParams(itemParams);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The cell sizes need the row's measured width, so they are updated after super.onMeasure.
        updateCellSize();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty editable comes from clearing a cell, and it skips the paste and focus handling
        // so deletions do not move focus forward.
        if (s.length() != 0) {
            dealPaste(s);
            updateFocus();
        }

        // The listener runs even for empty changes, so it also sees every deletion.
        if (mAfterTextChangeListener != null) {
            mAfterTextChangeListener.afterTextChange(getResultOnly());
        }
    }

    /**
     * Every cell is emptied and locked, and updateFocus then reopens cell 0 and sets mIsEditing,
     * which allows a new completion report.
     */
    public void clearContent() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            EditText et = (EditText) getChildAt(i);

            et.setText("");
            et.setCursorVisible(false);
            et.setFocusableInTouchMode(false);
        }

        updateFocus();
    }

    /**
     * Completion is judged by the last cell alone; this relies on cells being filled left to
     * right.
     */
    public boolean isAuthCodeComplete() {
        EditText etLast = (EditText) getChildAt(getChildCount() - 1);

        return etLast.getText().length() > 0;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The update is posted to run after the current focus change finishes, and it then
            // moves focus to the first empty cell wherever it landed.
            post(new Runnable() {
                @Override
                public void run() {
                    updateFocus();
                }
            });
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Delete key events are always consumed, so the cell's own deletion never runs. Only the
        // key release acts, clearing one character through backFocus per press.
        if (keyCode == KeyEvent.KEYCODE_DEL) {// 删除键
            if (event.getAction() == KeyEvent.ACTION_UP) {
                backFocus();
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 找到没有输入的第一个edittext，并获取焦点
        int length = getChildCount();
        EditText nextEditText;
        for (int j = 0; j < length; j++) {
            nextEditText = (EditText) getChildAt(j);

            if (nextEditText.getText().length() < 1) {
                nextEditText.requestFocus();

                KeyboardController.showKeyboard(getContext(), nextEditText);
                break;
            }
        }

        // Returning false lets the touch continue to the cell, so normal handling such as placing
        // the cursor still happens.
        return false;
    }

    /**
     * 输入个数到全局变量
     *
     * @param number 个数
     */
    public void setCodeNumber(int number) {
        // A zero or negative number keeps the current count, but the cells are rebuilt anyway,
        // discarding any entered text.
        if (number > 0) {
            if (mEtNumber != number) {
                mEtNumber = number;
            }
        }

        judgeEtWidth(getContext());

        if (getChildCount() > 0) {
            removeAllViews();
        }
        initView();
    }

    /**
     * 输入完成监听
     *
     * @param listener 输入完成的监听
     */
    public void setOnCodeCompleteListener(OnCodeCompleteListener listener) {
        mOnCodeCompleteListener = listener;
    }

    /**
     * 设置输入内容变化监听
     *
     * @param afterTextChangeListener 输入内容变化的监听
     */
    public void setAfterTextChangeListener(AfterTextChangeListener afterTextChangeListener) {
        mAfterTextChangeListener = afterTextChangeListener;
    }

    @Override
    public void setEnabled(boolean enable) {
        int length = getChildCount();
        for (int i = 0; i < length; i++) {
            View nextEditText = getChildAt(i);

            nextEditText.setEnabled(enable);
        }
    }

    /**
     * Only the type field changes; the new type affects cells created later, for example by
     * setCodeNumber, not the ones already shown.
     */
    public void setInputType(InputType type) {
        mEtInputType = type;
    }


    /**
     * Only the existing cells are recolored. mEtTextColor is unchanged, so cells rebuilt by
     * setCodeNumber go back to the configured color.
     */
    public void setTextColor(int color) {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
    }

    /**
     * 定位获取焦点
     */
    public void updateFocus() {
        // Locks each filled cell from the left until it reaches the first empty one, which gets
        // the cursor and focus. Cells after that one are not touched.
        int length = getChildCount();
        EditText nextEditText;

        //判断第一个为获取焦点的item
        for (int i = 0; i < length; i++) {
            nextEditText = (EditText) getChildAt(i);

            if (nextEditText.getText().length() < 1) {//空
                nextEditText.setCursorVisible(true);
                nextEditText.setFocusableInTouchMode(true);
                nextEditText.requestFocus();

                mIsEditing = true;
                return;
            } else {//非空
                nextEditText.setCursorVisible(false);
                nextEditText.setFocusableInTouchMode(false);
            }
        }

        // 如果输入完成
        if (isAuthCodeComplete()) {//输入完成
            // Only reached when no cell is empty. The report still depends on mIsEditing being set
            // by an earlier focus step.
            handlerResult();
        }
    }

    /**
     * The private constructor means only this class can create the filter.
     */
    public static class CustomInputFilter implements android.text.InputFilter {
        private CustomInputFilter() {
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < source.length(); i++) {
                char code = source.charAt(i);
                // Keeps only ASCII digits and Latin letters. Other characters, including spaces
                // and punctuation in pasted text, are dropped before dealPaste sees the input.
                if ((code >= 0x30 && code <= 0x39) || (code >= 0x61 && code <= 0x7A) || (code >= 0x41 && code <= 0x5A)) {
                    stringBuilder.append(code);
                }
            }

            return stringBuilder.toString();
        }
    }

    /**
     * Order matters because the XML attribute is mapped to these constants by ordinal.
     */
    public enum InputType {
        NUMBER, NUMBER_PASSWORD, TEXT, TEXT_PASSWORD, PHONE
    }

    /**
     * Gets the joined text of all cells after each change.
     */
    public interface AfterTextChangeListener {
        /**
         * 文字输入后回调
         *
         * @param content 输入后的内容
         */
        void afterTextChange(String content);
    }
}
