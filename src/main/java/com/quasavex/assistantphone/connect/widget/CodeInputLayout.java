/*
 * Builds a row of single-character EditText cells, one per code position, for entering a cast room
 * code, and moves focus between them. The layout is the text, key, focus and touch listener of
 * each of its own cells. Typing or pasting fills the cells from left to right, delete clears the
 * last filled cell, and touching the row focuses the first empty cell. After each non-empty edit,
 * submitIfComplete focuses the first empty cell. Once every cell is filled and joinPending is set,
 * it sends the concatenated code as a join-room request through the completion listener's
 * presenter.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;

import com.blankj.utilcode.util.KeyboardUtils;
import app.sport.util.SportUtils;
import app.main.feature.connect.StyleableAttrs;
import app.analytics.EventTracker;
import app.cast.code.CastRepository;
import app.cast.code.CastUseCase;
import app.cast.code.CodeCastPresenter;
import app.cast.code.CodeCompleteHandler;
import app.cast.code.CodeInputTextWatcher;
import app.cast.code.CodeSubmitFunction;
import app.cast.code.NoopAction;
import app.main.feature.connect.cast.delegate.CastCreateListener;
import app.main.feature.connect.cast.delegate.JoinRoomCallback;
import app.pico.device.UserRoomApi;

import java.lang.reflect.Field;
import java.util.HashMap;

import kotlin.Pair;

import okhttp3.RequestBody;

public class CodeInputLayout extends LinearLayout implements TextWatcher, View.OnKeyListener,
    View.OnFocusChangeListener, View.OnTouchListener {

  public static final String TAG = CodeInputLayout.class.getSimpleName();

  public int codeLength;
  public InputType inputType;
  public int textColor;
  public float textSize;
  public CodeCompleteListener codeCompleteListener;
  public AfterTextChangeListener afterTextChangeListener;

  public int backgroundRes;
  public int cursorDrawableRes;

  /**
   * Preferred cell width in pixels. updateCellWidth sets it from the code length, and onMeasure
   * shrinks it when the row is too narrow.
   */
  public int cellWidth;

  /**
   * Set whenever a cell is found empty or is cleared. submitIfComplete joins only while this is
   * true and then resets it, so a full code is submitted once, until some cell empties again.
   */
  public boolean joinPending = false;

  public CodeInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, StyleableAttrs.CODE_INPUT_LAYOUT);
    // Attribute index 3 is the code length, 2 the input type ordinal, 4 the text color, 5 the text
    // size (24 px by default), 0 the cell background and 1 the cursor drawable.
    codeLength = typedArray
        .getInteger(3,
            getResources().getInteger(R.integer.connect_cast_default_code_length));

    InputType[] values = InputType.values();
    int inputTypeValue = typedArray
        .getInt(2, 0);
    // The attribute value is used directly as an index into InputType, so it must lie between 0
    // and 4.
    inputType = values[inputTypeValue];
    textColor = typedArray
        .getColor(4, Color.BLACK);
    textSize = typedArray
        .getDimension(5, 24);

    backgroundRes = typedArray
        .getResourceId(
            0, android.R.color.transparent);
    cursorDrawableRes = typedArray
        .getResourceId(
            1, R.drawable.connect_shape_cursor_input);

    // This must run after codeLength has been read, and createChildViews must run after all
    // attributes are stored, because each cell copies them.
    updateCellWidth(context);

    typedArray.recycle();
    setOnTouchListener(this);

    createChildViews();
  }

  /**
   * Picks the cell width from the code length: up to 4 cells get 60 dp, 5 or 6 get 42 dp, and more
   * get 30 dp. For example, a 6-character code gets 42 dp cells.
   */
  public final void updateCellWidth(Context context) {
    float widthDp;
    if (codeLength <= 4) {
      widthDp = 60.0f;
    } else if (codeLength <= 6) {
      widthDp = 42.0f;
    } else {
      widthDp = 30.0f;
    }
    cellWidth = SportUtils.dpToPx(context, widthDp);
  }

  public final void createChildViews() {
    for (int i = 0; i < codeLength; i++) {
      EditText inputCell = new EditText(getContext());
      LayoutParams params = new LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.BOTTOM;
      inputCell.setLayoutParams(params);
      inputCell.setId(i);
      inputCell.setGravity(Gravity.CENTER);
      inputCell.setTextColor(textColor);
      inputCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      inputCell.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      inputCell.setMaxLines(1);
      inputCell.setFilters(new InputFilter[]{new AlphanumericInputFilter()});

      // Every cell starts without a cursor; submitIfComplete and the touch and key handlers turn
      // the cursor on for whichever cell should take input.
      inputCell.setCursorVisible(false);
      inputCell.setBackgroundResource(backgroundRes);
      modifyCursorDrawable(inputCell);

      switch (inputType) {
        case NUMBER:
          inputCell.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
          break;
        case NUMBER_PASSWORD:
          inputCell.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
          break;
        case TEXT:
          inputCell.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
          break;
        case TEXT_PASSWORD:
          inputCell.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
          break;
        case PHONE:
          inputCell.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
          break;
      }

      // This layout listens to every cell, so an edit in any cell is handled by afterTextChanged.
      inputCell.addTextChangedListener(this);
      inputCell.setOnFocusChangeListener(this);
      inputCell.setOnKeyListener(this);
      inputCell.setOnTouchListener(this);
      addView(inputCell);
    }
  }

  /**
   * On Android Q and later the public setter is used. On earlier versions the cursor is set by
   * reflection: the resource id goes into TextView's mCursorDrawableRes, and the drawable goes
   * into both slots of the editor's mCursorDrawable array. Any reflection failure is logged, and
   * the cell keeps its default cursor.
   */
  private void modifyCursorDrawable(EditText editText) {
    Drawable cursorDrawable = ContextCompat.getDrawable(getContext(), cursorDrawableRes);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      editText.setTextCursorDrawable(cursorDrawable);
    } else {
      // before Q the cursor drawable can only be set through hidden fields
      try {
        Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
        if (field != null) {
          field.setAccessible(true);
          field.setInt(editText, cursorDrawableRes);
        }

        field = TextView.class.getDeclaredField("mEditor");
        if (field != null) {
          field.setAccessible(true);
          Object editor = field.get(editText);
          field = editor.getClass().getDeclaredField("mCursorDrawable");
          if (field != null) {
            field.setAccessible(true);
            field.set(editor, new Drawable[]{cursorDrawable, cursorDrawable});
          }
        }
      } catch (Throwable t) {
        Logger.i(TAG, t.getMessage());
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    if (s.length() != 0) {
      // pasted text is spread over the following empty cells
      if (s.length() > 1) {
        StringBuilder text = new StringBuilder(s.subSequence(1, s.length()));
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
          EditText child = (EditText) getChildAt(i);
          if (child.getText().length() < 1) {
            if (text.length() > 0) {
              String key = text.substring(0, 1);
              child.setText(key);
              child.setCursorVisible(false);
              child.setFocusableInTouchMode(false);
              text.delete(0, 1);
            } else {
              child.setCursorVisible(true);
              child.setFocusableInTouchMode(true);
              child.requestFocus();
              break;
            }
          } else {
            if (child.getText().length() > 1) {
              child.setText(child.getText().subSequence(0, 1));
            }
            child.setCursorVisible(false);
            child.setFocusableInTouchMode(false);
          }
        }
      }

      submitIfComplete();
    }

    // This runs on every edit, including one that empties a cell. The listener must be a
    // CodeInputTextWatcher, or the cast fails.
    if (afterTextChangeListener != null) {
      String result = getResultOnly();
      CodeCastPresenter delegate = ((CodeInputTextWatcher) afterTextChangeListener).presenter;
      delegate.onCodeSubmitted("");
      // report only the first typed character
      if (!delegate.castPending && result.length() == 1) {
        delegate.castPending = true;
        EventTracker reporter = EventTracker.INSTANCE;
        Integer isOnline = delegate.host.isOnline() ? 1 : 0;
        reporter.track("start_input_screencast_code",
            kotlin.collections.MapsKt.mapOf(new Pair<>("is_online", isOnline)));
      }
    }
  }

  /**
   * Walks the cells from the left. The first empty cell gets the cursor and focus, sets
   * joinPending and ends the call. Filled cells before it are made non-focusable, so touching them
   * cannot move input away from the current position.
   */
  public void submitIfComplete() {
    for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
      EditText child = (EditText) getChildAt(i);
      if (child.getText().length() < 1) {
        child.setCursorVisible(true);
        child.setFocusableInTouchMode(true);
        child.requestFocus();
        joinPending = true;
        return;
      } else {
        child.setCursorVisible(false);
        child.setFocusableInTouchMode(false);
      }
    }

    boolean isLastCellFilled =
        ((EditText) getChildAt(getChildCount() - 1)).getText().length() > 0;
    // This is reached only when every cell is filled. joinPending stops a second join, for example
    // when a focus change posts this method again after the code has already been submitted.
    if (isLastCellFilled && joinPending) {
      joinPending = false;
      int count = getChildCount();
      StringBuilder result = new StringBuilder();
      for (int i = 0; i < count; i++) {
        EditText child = (EditText) getChildAt(i);
        result.append(child.getText());
      }
      // The listener must be a CodeCompleteHandler, and the presenter's useCase must be a
      // CastRepository, or the casts below fail.
      if (codeCompleteListener != null) {
        String code = result.toString();
        CodeCastPresenter delegate = ((CodeCompleteHandler) codeCompleteListener).presenter;
        KeyboardUtils.hideSoftInput(delegate.inputLayout);
        String roomCode = "";
        delegate.onCodeSubmitted("");
        if (code != null) {
          roomCode = code;
        }
        if (roomCode.length() > 0) {
          Logger.d("CastDelegate", "tryJoinRoom " + code);
          // A loading state is shown before the request. The request is sent asynchronously, and
          // JoinRoomCallback receives the error function, the create listener, the no-op success
          // action and the repository.
          delegate.host.setLoading(true);
          CastUseCase repository = delegate.useCase;
          CastCreateListener createListener = new CastCreateListener(delegate);
          CodeSubmitFunction onError = new CodeSubmitFunction(delegate);
          NoopAction onSuccess = NoopAction.INSTANCE;
          CastRepository repositoryImpl = (CastRepository) repository;
          HashMap<String, String> params = new HashMap<>();
          params.put("deviceAgent", "3");
          params.put("roomCode", roomCode);
          // The body is a JSON object with deviceAgent fixed to "3" and roomCode set to the
          // entered code.
          RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new org.json.JSONObject(params).toString());
          UserRoomApi.getUserApi().joinRoom(body)
              .enqueue(new JoinRoomCallback(onError, createListener, onSuccess, repositoryImpl));
        }
      }
    }
  }

  /**
   * Concatenates the text of all cells. Empty cells add nothing, so cells holding "1", "", "3"
   * give "13".
   */
  private String getResultOnly() {
    int count = getChildCount();

    StringBuilder result = new StringBuilder();
    for (int i = 0; i < count; i++) {
      EditText child = (EditText) getChildAt(i);
      result.append(child.getText());
    }
    return result.toString();
  }

  /**
   * Delete is handled only on key-up, but the method returns true for every delete event, so the
   * cell's own delete handling never runs. Cells are scanned from the right, and the first filled
   * one is cleared and focused. For example, with "12" followed by two empty cells, cells 3 and 2
   * become non-focusable and cell 1 is cleared. If all cells are empty, only cell 0 stays
   * focusable.
   */
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        // delete clears the last filled cell
        for (int i = getChildCount() - 1; i >= 0; i--) {
          EditText child = (EditText) getChildAt(i);
          if (child.getText().length() >= 1) {
            child.setText("");
            child.setCursorVisible(true);
            child.setFocusableInTouchMode(true);
            child.requestFocus();
            joinPending = true;
            break;
          } else if (i == 0) {
            child.setCursorVisible(true);
            child.setFocusableInTouchMode(true);
          } else {
            child.setCursorVisible(false);
            child.setFocusableInTouchMode(false);
          }
        }
      }
      return true;
    }

    return false;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      // Posting runs submitIfComplete after the focus change has finished, so it can move focus
      // again without interfering with the change that is still in progress.
      post(this::submitIfComplete);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      EditText child = (EditText) getChildAt(i);
      if (child.getText().length() < 1) {
        child.requestFocus();
        KeyboardUtils.showSoftInput(child);
        break;
      }
    }
    // Returning false lets the touch continue to the cell's normal handling after focus has moved
    // to the first empty cell.
    return false;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int cellMargin = 0;
    // Extra width is split evenly into the gaps between cells. For example, a 1000 px row with six
    // 126 px cells leaves 244 px, which gives a 48 px margin before each cell except the first.
    // Otherwise the width is shared equally, and the smaller cellWidth is kept for later measures.
    if (getMeasuredWidth() > cellWidth * codeLength) {
      cellMargin = (getMeasuredWidth() - cellWidth * codeLength) / (codeLength - 1);
    } else {
      cellWidth = getMeasuredWidth() / codeLength;
    }

    // These params are set after super.onMeasure has already measured the children. Height is
    // fixed at 60 dp.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      LayoutParams params = (LayoutParams) child.getLayoutParams();
      params.width = cellWidth;
      params.height = SportUtils.dpToPx(getContext(), 60);
      if (i > 0) {
        params.leftMargin = cellMargin;
      }

      child.setLayoutParams(params);
    }
  }

  public void setAfterTextChangeListener(
      AfterTextChangeListener afterTextChangeListener) {
    this.afterTextChangeListener = afterTextChangeListener;
  }

  public void setOnCodeCompleteListener(
      CodeCompleteListener listener) {
    codeCompleteListener = listener;
  }

  /**
   * setText("") on each cell runs afterTextChanged with empty text, which skips the submit path.
   * The final submitIfComplete then focuses cell 0 and sets joinPending.
   */
  public void clearAll() {
    for (int i = getChildCount() - 1; i >= 0; i--) {
      EditText child = (EditText) getChildAt(i);
      child.setText("");
      child.setCursorVisible(false);
      child.setFocusableInTouchMode(false);
    }
    submitIfComplete();
  }

  /**
   * A value of zero or less keeps the current length. In every case the cells are rebuilt, so any
   * entered text is lost.
   */
  public void setCodeNumber(int codeNumber) {
    if (codeNumber > 0) {
      if (codeLength != codeNumber) {
        codeLength = codeNumber;
      }
    }
    updateCellWidth(getContext());

    if (getChildCount() > 0) {
      removeAllViews();
    }
    createChildViews();
  }

  /**
   * Only the cells are enabled or disabled; the layout's own enabled state is left unchanged.
   */
  @Override
  public void setEnabled(boolean enabled) {
    for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
      View child = getChildAt(i);
      child.setEnabled(enabled);
    }
  }

  /**
   * This affects only cells built later, for example by setCodeNumber; existing cells keep their
   * input type.
   */
  public void setInputType(
      InputType inputType) {
    this.inputType = inputType;
  }

  /**
   * Only existing cells change. backgroundRes is not updated, so cells rebuilt later use the
   * attribute background again.
   */
  public void setTextBg(@DrawableRes int res) {
    for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
      View view = getChildAt(i);
      if (view instanceof EditText) {
        ((EditText) view).setBackgroundResource(res);
      }
    }
  }

  /**
   * Takes a color resource id, not a color value. textColor is not updated, so cells rebuilt later
   * use the original color again.
   */
  public void setTextColor(@ColorRes int res) {
    for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
      View view = getChildAt(i);
      if (view instanceof EditText) {
        ((EditText) view).setTextColor(getResources().getColor(res, null));
      }
    }
  }

  public interface CodeCompleteListener {
  }

  public interface AfterTextChangeListener {
  }

  public enum InputType {
    NUMBER,
    NUMBER_PASSWORD,
    TEXT,
    TEXT_PASSWORD,
    PHONE
  }


  /**
   * Keeps only the ASCII letters and digits in the inserted text, so "a-1 B" becomes "a1B". It
   * always returns a new string, which replaces the inserted text even when nothing was removed.
   */
  public static class AlphanumericInputFilter implements InputFilter {

    @Override
    public CharSequence filter(
        CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      StringBuilder filtered = new StringBuilder();
      for (int i = 0; i < source.length(); i++) {
        char c = source.charAt(i);
        if ((c >= '0' && c <= '9')
            || (c >= 'a' && c <= 'z')
            || (c >= 'A' && c <= 'Z')) {
          filtered.append(c);
        }
      }
      return filtered.toString();
    }
  }
}
