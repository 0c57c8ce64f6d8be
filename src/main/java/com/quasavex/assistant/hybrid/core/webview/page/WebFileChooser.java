/*
 * Shows a bottom dialog with camera, gallery and cancel rows for a web page's file input, and
 * reports the outcome to the WebView. A click on a row goes through ChooseItemClickListener to
 * LaunchMediaChooser, LaunchFileChooser or DismissChooserAction, each given this fragment.
 * filePathCallback, cameraUri and fileChooserParams are read here but assigned elsewhere.
 * acceptsVideo reads the accept types, and onDismiss passes cameraUri, or null, to
 * filePathCallback.
 */
package com.quasavex.assistant.hybrid.core.webview.page;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.picovr.toplayer.R;

import app.hybrid.webview.ChooseItem;
import app.hybrid.webview.ChooseItemClickListener;
import app.hybrid.webview.DismissChooserAction;
import app.hybrid.webview.LaunchFileChooser;
import app.hybrid.webview.LaunchMediaChooser;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.collections.ArraysKt;

/**
 * 用于网页input(file)组件选择文件的弹窗.
 */
public final class WebFileChooser extends DialogFragment {

	public static final WebFileChooser Companion = null;

	@Nullable
	public android.webkit.ValueCallback<Uri[]> filePathCallback;

	/**
	 * If this is set at dismissal, it is sent as a one-element array; if it is null, the WebView
	 * receives null.
	 */
	@Nullable
	public Uri cameraUri;

	@Nullable
	public WebChromeClient.FileChooserParams fileChooserParams;

	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	public static final String[] videoTypes = {"video/*", ".rm", ".flv"};

	/**
	 * Whether any accept type of the file chooser params is one of {@link #videoTypes}.
	 */
	public static final boolean acceptsVideo(WebFileChooser chooser) {
		// A missing params object or a missing accept-type array gives false.
		final WebChromeClient.FileChooserParams params = chooser.fileChooserParams;
		if (params != null) {
			final String[] acceptTypes = params.getAcceptTypes();
			if (acceptTypes != null) {
				for (final String acceptType : acceptTypes) {
					if (ArraysKt.contains(videoTypes, acceptType)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

		final ChooseList choose_list = new ChooseList(requireContext());
		// The array order sets the row order. Only the cancel row gets a top margin, 10 dp
		// converted to pixels, which sets it apart from the others.
		final ChooseItem[] items = new ChooseItem[3];
		items[0] = new ChooseItem(R.string.profile_pic_selection_camera, new LaunchMediaChooser(this));
		items[1] =
				new ChooseItem(R.string.profile_pic_selection_gallery, new LaunchFileChooser(this));
		items[2] = new ChooseItem(R.string.profile_pic_selection_cancel,
				new DismissChooserAction(this),
				(int) UIUtils.dip2Px(requireContext(), 10.0f));
		final Iterable<ChooseItem> l = CollectionsKt.listOf(items);
		final ChooseList choose_list2 = choose_list;
		choose_list2.removeAllViews();

		int index = 0;
		for (final ChooseItem eachItem : l) {
			final TextView textView = new TextView(choose_list2.getContext());
			textView.setText(eachItem.labelRes);
			textView.setTextColor(Color.BLACK);
			textView.setOnClickListener(new ChooseItemClickListener(eachItem));
			final GradientDrawable shape = new GradientDrawable();
			shape.setColor(Color.WHITE);
			// only the first item gets rounded top corners
			if (index == 0) {
				// The radius equals the list's item spacing. The eight values are x/y pairs for
				// top-left, top-right, bottom-right and bottom-left, so only the two top corners
				// are rounded.
				final float radius = choose_list2.getItemSpacing();
				shape.setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
			} else {
				shape.setCornerRadii(new float[] {0, 0, 0, 0, 0, 0, 0, 0});
			}
			textView.setBackground(shape);
			// Each row fills the width and is 47 dp high.
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) UIUtils
					.dip2Px(choose_list2.getContext(), 47));
			layoutParams.topMargin = eachItem.outsideTopMargin;
			textView.setLayoutParams(layoutParams);
			textView.setGravity(Gravity.CENTER);
			choose_list2.addView(textView);
			// A 1 dp gray divider follows every row, including the cancel row.
			final View spacer = new View(choose_list2.getContext());
			spacer.setBackgroundColor(spacer.getContext().getColor(android.R.color.darker_gray));
			spacer.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) UIUtils
					.dip2Px(choose_list2.getContext(), (float) 1
					)));
			choose_list2.addView(spacer);
			index++;
		}

		return choose_list;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCache.clear();
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Dialog dialog = getDialog();
		if (dialog != null) {
			final Window window = dialog.getWindow();
			if (window != null) {
				window.setBackgroundDrawableResource(android.R.color.transparent);
				// The padding is 10 raw pixels, not dp. The transparent background lets the rows'
				// own shapes show, and the window sits at the bottom at full width.
				window.getDecorView().setPadding(10, 10, 10, 10);
				window.getAttributes().gravity = Gravity.BOTTOM;
				window.getAttributes().width = LayoutParams.MATCH_PARENT;
				window.getAttributes().height = LayoutParams.WRAP_CONTENT;
				window.setWindowAnimations(com.bytedance.mpaas.share.R.style.BottomDialogInOutAnim);
			}
		}
	}

	@Override
	public void onDismiss(@NonNull final DialogInterface dialog) {
		super.onDismiss(dialog);
		final ValueCallback<Uri[]> filePathCallback = this.filePathCallback;
		// Without a callback there is nothing to report.
		if (filePathCallback == null) {
			return;
		}
		Uri[] uriArr;
		final Uri cameraUri2 = this.cameraUri;
		if (cameraUri2 != null) {
			uriArr = new Uri[1];
			uriArr[0] = cameraUri2;
		} else {
			uriArr = (Uri[]) null;
		}
		// This runs on each dismissal of the dialog.
		filePathCallback.onReceiveValue(uriArr);

	}

}
