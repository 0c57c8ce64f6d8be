/*
 * Adds an editor entry point and a strip of chosen thumbnails to the base image preview screen.
 * initParams reads the launch arguments: the ban flag, the template flag, the ext JSON and the
 * owner key. These decide which edit buttons appear. initViews wires two debounced buttons. After
 * a selection-limit check, one reads the image's rotation asynchronously and then opens the image
 * editor, and the other opens the template editor directly. onActivityResult takes the edited path
 * and merges edit flags from the previous attachment's extra JSON. It records an ImageInfo in
 * editedImages keyed by pager position, then swaps the edited path into the selection, image list,
 * large-image list and thumbnail strip. Page changes, size decoding and load-end callbacks all go
 * through enableEditView, which shows or dims the edit controls for the current image.
 */
package com.bytedance.mediachooser.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.image.statistic.ImageEditStatisticUtils;
import com.bytedance.mediachooser.image.utils.AbsWeakListener;
import com.bytedance.mediachooser.image.utils.ImageUtilsKt;
import com.bytedance.mediachooser.image.utils.OnImageRotationCallback;
import com.bytedance.mediachooser.image.utils.VEEditShowTipsHelper;
import com.bytedance.mediachooser.image.utils.VEImageEditBuilder;
import com.bytedance.mediachooser.image.views.ChosenImageListView;
import com.bytedance.mediachooser.model.ImageAttachment;
import com.bytedance.mediachooser.model.MediaAttachment;
import com.bytedance.mediachooser.utils.DebouncingOnClickListener;
import com.bytedance.mediachooser.utils.ToastUtils;
import com.bytedance.mediachooser.utils.UIViewExtensionsKt;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.ugc.publishmediamodel.Image;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the thumbnail strip's select callback, so tapping a chosen thumbnail jumps the pager
 * to that image.
 */
public final class VeImagePreviewFragment extends ImagePreviewFragment implements ChosenImageListView.OnImageSelectListener {
    /**
     * When true, showEditButton hides the edit layout whatever its argument, and initParams also
     * suppresses the template button.
     */
    private boolean banEdit;
    private View editRootLayout;
    private String extJson;
    private ChosenImageListView imageListView;
    private boolean imageTemplate;
    /**
     * True between onAnimationStart and onAnimationEnd. While set, banSelectCheckBox reports true,
     * which also stops autoCheckIfNeed from selecting anything.
     */
    private boolean isAnimating;
    private View startTemplateEditButton;
    private View startVEImageEditButton;
    /**
     * Stops the editor from launching twice. It is set before the asynchronous rotation read and
     * cleared one second after the rotation callback runs.
     */
    private boolean startedVEEdit;
    private VEEditShowTipsHelper veEditShowTipsHelper;
    private TextView veEditText;

    public static final Companion Companion = new Companion();
    /**
     * Request codes passed to VEImageEditBuilder and matched in onActivityResult. Only results
     * carrying code 1 or 2 are processed there.
     */
    public static final int REQUEST_CODE_VE_IMAGE_EDIT = 1;
    public static final int REQUEST_CODE_VE_TEMPLATE_EDIT = 2;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Returns the "entrance" value from the ext JSON. It returns empty text when arguments are
     * missing, when the JSON fails to parse, or when the key is absent; getString throws in that
     * last case and the catch turns it into empty.
     */
    private final String getEntrance() {
        try {
            JSONObject extraJson = getExtraJson();
            if (extraJson == null) {
                return "";
            }
            String entrance = extraJson.getString("entrance");
            return entrance == null ? "" : entrance;
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Parses the gd_ext_json argument into an object, returning null when there are no arguments
     * or when the text does not parse.
     */
    private final JSONObject getExtraJson() {
        JSONObject extraJson;
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        String value = arguments.getString("gd_ext_json", "");
        try {
            extraJson = new JSONObject(value);
        } catch (Exception ignored) {
            extraJson = null;
        }
        return extraJson;
    }

    /**
     * Returns the raw ext JSON text handed to the editor builders. With no arguments this is the
     * literal text "null"; with arguments but no key it is empty text.
     */
    private final String getExtraJsonString() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return "null";
        }
        return arguments.getString("gd_ext_json", "");
    }

    /**
     * Owner key from the arguments, or empty text when arguments or the key are missing. It is
     * sent to both editors and to the statistics calls.
     */
    private final String getOwnerKey() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return "";
        }
        return arguments.getString("owner_key", "");
    }

    private final void logStartTemplateEditActivity() {
    }

    /**
     * Runs from WeakOnImageRotationCallback once the image's rotation and decoded size are known.
     * It launches only if the fragment is attached, the activity is not finishing and the path is
     * non-empty. An image wider or taller than the configured threshold gets a toast instead. For
     * example, with a threshold of 4096, a 1080x5000 image is refused because its height exceeds
     * it.
     */
    private final void onRotationReadAndStartVEEdit(int rotation, int width, int height, String localPath) {
        Activity activity = getActivity();
        if (isAdded() && activity != null && !activity.isFinishing() && localPath.length() > 0) {
            ImagePreviewSettings imagePreviewSettings = ImagePreviewSettings.INSTANCE;
            if (width > imagePreviewSettings.getVeImageEditSizeThreshold() || height > imagePreviewSettings.getVeImageEditSizeThreshold()) {
                ToastUtils.showLongToast(activity, "长图暂时不支持编辑");
            } else {
                new VEImageEditBuilder(this, 1, getOwnerKey(), getExtraJsonString()).startVEImageEditActivity(localPath, rotation, width, height);
            }
        }
        // Allow starting the editor again after a short delay.
        new Handler().postDelayed(() -> {
            this.startedVEEdit = false;
        }, 1000L);
        // Logged whether or not the editor actually launched.
        logEditButtonClickEvent();
    }

    /**
     * Launches the template editor for the current pager image, skipping the rotation read that
     * the image editor needs. The image must be editable according to the adapter, have positive
     * width and height, and fit within the size threshold on both axes; otherwise a toast is shown
     * and nothing launches.
     */
    private final void openTemplateEditSchema() {
        int veImageEditSizeThreshold = ImagePreviewSettings.INSTANCE.getVeImageEditSizeThreshold();
        Object item = this.imagePagerAdapter.getItem(this.mCurrentPosition);
        Image image = item instanceof Image ? (Image) item : null;
        if (image == null) {
            return;
        }
        boolean editable = this.imagePagerAdapter.isEditablePicture(image) && image.width <= veImageEditSizeThreshold
                && image.height <= veImageEditSizeThreshold && image.width > 0 && image.height > 0;
        if (!editable) {
            ToastUtils.showLongToast(getContext(), "该图片不支持模板");
            return;
        }
        String currentPath = null;
        // Reading the path is wrapped so that an out-of-range mCurrentPosition leaves currentPath
        // null and nothing launches.
        try {
            currentPath = this.mImages.get(this.mCurrentPosition);
        } catch (Exception ignored) {
        }
        if (currentPath != null && currentPath.length() > 0) {
            // Request code 2 sends the result to onActivityResult's template branch, which takes
            // the template id and name from the result intent.
            VEImageEditBuilder builder = new VEImageEditBuilder(this, 2, getOwnerKey(), getExtraJsonString());
            Bundle bundle = new Bundle();
            bundle.putString("entrance", getEntrance());
            bundle.putString("owner_key", getOwnerKey());
            // The entrance and owner key travel both inside the builder and in this extra bundle
            // given to the template editor.
            builder.startTemplateEditActivity(currentPath, null, bundle);
            logStartTemplateEditActivity();
            // Records the template click for the statistics helper.
            ImageEditStatisticUtils.Companion.setClickImageTemplate(true);
        }
    }

    /**
     * Checks the adapter's editable map first. An explicit FALSE shows the gif toast, while a
     * missing entry or a non-positive size shows the generic unsupported toast. The size threshold
     * is not checked here; onRotationReadAndStartVEEdit checks it once dimensions are read from
     * the file.
     */
    private final void openVEImageEditSchema() {
        Object item = this.imagePagerAdapter.getItem(this.mCurrentPosition);
        Image image = item instanceof Image ? (Image) item : null;
        if (image == null) {
            return;
        }
        Boolean editable = (Boolean) this.imagePagerAdapter.getEditablePictureMap().get(image);
        if (Boolean.FALSE.equals(editable)) {
            ToastUtils.showLongToast(getContext(), "gif图不能进行编辑");
            return;
        }
        if (editable == null || image.width <= 0 || image.height <= 0) {
            ToastUtils.showLongToast(getContext(), "该图片不支持编辑");
            return;
        }
        String currentPath = null;
        try {
            currentPath = this.mImages.get(this.mCurrentPosition);
        } catch (Exception ignored) {
        }
        if (currentPath == null) {
            return;
        }
        // startedVEEdit stops a second tap from starting another rotation read while the first is
        // pending. The weak callback lets the fragment be collected if it goes away in the
        // meantime.
        if ((currentPath.length() > 0) && !this.startedVEEdit) {
            this.startedVEEdit = true;
            ImageUtilsKt.getImageRotation(currentPath, new WeakOnImageRotationCallback(this));
        }
    }

    /**
     * Only hides on true. Setting it back to false does not show the layout again.
     */
    private final void setBanEdit(boolean banEdit) {
        this.banEdit = banEdit;
        if (banEdit) {
            showEditButton(false);
        }
    }

    private final void setImageTemplate(boolean imageTemplate) {
        this.imageTemplate = imageTemplate;
        showTemplateButton(imageTemplate);
    }

    /**
     * The ban flag overrides the argument, so a banned fragment always hides the edit layout.
     */
    private final void showEditButton(boolean show) {
        if (this.banEdit) {
            View editLayout = this.editRootLayout;
            if (editLayout == null) {
                return;
            }
            UIViewExtensionsKt.hide(editLayout);
        } else if (show) {
            View editLayout = this.editRootLayout;
            if (editLayout == null) {
                return;
            }
            UIViewExtensionsKt.show(editLayout);
        } else {
            View editLayout = this.editRootLayout;
            if (editLayout == null) {
                return;
            }
            UIViewExtensionsKt.hide(editLayout);
        }
    }

    /**
     * Shows or hides the template button. It does nothing if the button has not been bound yet.
     */
    private final void showTemplateButton(boolean show) {
        if (show) {
            View templateButton = this.startTemplateEditButton;
            if (templateButton == null) {
                return;
            }
            UIViewExtensionsKt.show(templateButton);
            return;
        }
        View templateButton = this.startTemplateEditButton;
        if (templateButton == null) {
            return;
        }
        UIViewExtensionsKt.hide(templateButton);
    }

    /**
     * Locks the selection checkbox while an animation runs.
     */
    @Override
    public boolean banSelectCheckBox() {
        return this.isAnimating;
    }

    @Override
    public int getFinishBtnMargin(Context context, boolean flag) {
        return 0;
    }

    /**
     * The template button appears only when it is requested and editing is not banned, so
     * setBanEdit must run before this check. For example, ban=true with template=true leaves the
     * template button hidden.
     */
    @Override
    public void initParams() {
        super.initParams();
        boolean withImageTemplate = false;
        Bundle banArguments = getArguments();
        setBanEdit(banArguments == null ? false : banArguments.getBoolean("key_preview_ban_image_edit", false));
        Bundle arguments = getArguments();
        boolean templateRequested;
        if (arguments == null) {
            templateRequested = false;
        } else {
            templateRequested = arguments.getBoolean("key_with_image_template", false);
        }
        if (templateRequested && !this.banEdit) {
            withImageTemplate = true;
        }
        setImageTemplate(withImageTemplate);
        Bundle arguments2 = getArguments();
        // extJson is null without arguments; otherwise it is the argument text, or empty text if
        // the key is missing.
        this.extJson = arguments2 == null ? null : arguments2.getString("gd_ext_json", "");
    }

    @Override
    public void initViews(View view) {
        // Binds the strip, the edit label and the edit layout, then wires both edit buttons and
        // fills the strip according to the preview mode.
        super.initViews(view);
        this.imageListView = (ChosenImageListView) view.findViewById(R.id.ve_image_edit_image_list);
        this.veEditText = (TextView) view.findViewById(R.id.veimage_edit_text_view);
        this.editRootLayout = view.findViewById(R.id.image_preview_edit_root_layout);
        ChosenImageListView listView = this.imageListView;
        if (listView != null) {
            listView.setOnImageSelectListener(this);
        }
        this.startVEImageEditButton = view.findViewById(R.id.start_ve_image_edit);
        View editButton = this.startVEImageEditButton;
        if (editButton != null) {
            // Both buttons use the same guard. A tap during a drag-to-exit is ignored. In
            // multi-select mode, editing an image that is not selected is refused with the limit
            // toast when the selection is already full. For example, with a maximum of 9, nine
            // selected images and the current one not among them, the toast is shown and the
            // editor does not open.
            editButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    if (VeImagePreviewFragment.this.exitDragging) {
                        return;
                    }
                    int size = VeImagePreviewFragment.this.mImages.size();
                    int position = VeImagePreviewFragment.this.mCurrentPosition;
                    if (position >= 0 && position < size) {
                        String currentPath = VeImagePreviewFragment.this.mImages.get(position);
                        if (!VeImagePreviewFragment.this.mSelectedImages.contains(currentPath)) {
                            if (VeImagePreviewFragment.this.mMultiSelect) {
                                if (VeImagePreviewFragment.this.mSelectedImages.size() == VeImagePreviewFragment.this.mMaxSelectCount) {
                                    VeImagePreviewFragment.this.getActivity();
                                    String message = String.format(VeImagePreviewFragment.this.getString(R.string.most_select),
                                            VeImagePreviewFragment.this.mMaxSelectCount);
                                    GlobalUIManager.showToast(message);
                                    return;
                                }
                            }
                        }
                    }
                    VeImagePreviewFragment.this.openVEImageEditSchema();
                }
            });
        }
        this.startTemplateEditButton = view.findViewById(R.id.start_ve_image_edit_template);
        View templateButton = this.startTemplateEditButton;
        if (templateButton != null) {
            templateButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    if (VeImagePreviewFragment.this.exitDragging) {
                        return;
                    }
                    int size = VeImagePreviewFragment.this.mImages.size();
                    int position = VeImagePreviewFragment.this.mCurrentPosition;
                    if (position >= 0 && position < size) {
                        String currentPath = VeImagePreviewFragment.this.mImages.get(position);
                        if (!VeImagePreviewFragment.this.mSelectedImages.contains(currentPath)) {
                            if (VeImagePreviewFragment.this.mMultiSelect) {
                                if (VeImagePreviewFragment.this.mSelectedImages.size() == VeImagePreviewFragment.this.mMaxSelectCount) {
                                    VeImagePreviewFragment.this.getActivity();
                                    String message = String.format(VeImagePreviewFragment.this.getString(R.string.most_select),
                                            VeImagePreviewFragment.this.mMaxSelectCount);
                                    GlobalUIManager.showToast(message);
                                    return;
                                }
                            }
                        }
                    }
                    VeImagePreviewFragment.this.openTemplateEditSchema();
                }
            });
        }
        // Select mode (mPreviewFrom 0) shows the edit area and fills the strip with a copy of the
        // selected paths. It then highlights the current image and scrolls to it if it is in the
        // selection.
        if (isSelectMode()) {
            showEditButton(true);
            ChosenImageListView selectedListView = this.imageListView;
            if (selectedListView != null) {
                ArrayList<String> selectedPaths = new ArrayList<>(this.mSelectedImages.size());
                for (String selectedPath : this.mSelectedImages) {
                    selectedPaths.add(selectedPath.toString());
                }
                selectedListView.setData(selectedPaths);
            }
            int size = this.mImages.size();
            int position = this.mCurrentPosition;
            if (position >= 0 && position < size) {
                String currentPath = this.mImages.get(position);
                ChosenImageListView currentListView = this.imageListView;
                if (currentListView != null) {
                    currentListView.setSelect(currentPath.toString());
                }
                int indexOf = this.mSelectedImages.indexOf(currentPath);
                if (indexOf >= 0 && indexOf < this.mSelectedImages.size()) {
                    ChosenImageListView scrollListView = this.imageListView;
                    if (scrollListView != null) {
                        scrollListView.smoothScrollToPosition(indexOf);
                    }
                }
            }
        } else {
            showEditButton(false);
        }
        // Images load asynchronously. When the load for the page currently shown ends,
        // enableEditView re-checks the loaded image; loads for other pages are ignored.
        this.imagePagerAdapter.addOnLoadEndListener((loadedPosition, success) -> {
            if (loadedPosition == this.mViewPager.getCurrentItem()) {
                enableEditView(loadedPosition);
            }
        });
        // Applies the stored template flag to the button bound above.
        showTemplateButton(this.imageTemplate);
        logEditPreviewEvent();
    }

    @Override
    public int layoutId() {
        return R.layout.new_media_veimage_preview_fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            if (resultCode == -1 && (requestCode == 1 || requestCode == 2)) {
                if (intent == null || this.mCurrentPosition < 0) {
                    return;
                }
                String editedPath = intent.getStringExtra("extra_ve_image_edit_result");
                if (editedPath == null) {
                    editedPath = "";
                }
                if (editedPath.length() == 0) {
                    return;
                }
                int editedWidth = intent.getIntExtra("extra_ve_edited_images_width", 0);
                int editedHeight = intent.getIntExtra("extra_ve_edited_images_height", 0);
                // originPath is the path at the current position before the edit, or null when the
                // position is past the end of mImages.
                String originPath = (this.mImages == null || this.mCurrentPosition >= this.mImages.size()) ? null : this.mImages.get(this.mCurrentPosition);
                JSONObject editInfo = new JSONObject();
                if (originPath != null && originPath.length() != 0) {
                    // Carries over edit flags from an earlier edit of the same image. Each true
                    // flag in the attachment's extra is copied into the intent, so flags build up
                    // across repeated edits. The filter and sticker strings from the attachment
                    // are used only when the new result lacks them. An extra that does not parse
                    // is treated as an empty object.
                    MediaAttachment attachment = findImageAttachment(originPath);
                    if (attachment != null) {
                        JSONObject attachmentExtra;
                        try {
                            attachmentExtra = new JSONObject(attachment.extra);
                        } catch (Exception e) {
                            attachmentExtra = new JSONObject();
                        }
                        boolean withEdit = attachmentExtra.optBoolean("with_edit");
                        if (withEdit) {
                            intent.putExtra("with_edit", withEdit);
                        }
                        boolean withCut = attachmentExtra.optBoolean("with_cut");
                        if (withCut) {
                            intent.putExtra("with_cut", withCut);
                        }
                        String imgFilterStr = attachmentExtra.optString("with_filter", "");
                        String intentFilter = intent.getStringExtra("with_filter");
                        if (intentFilter == null || intentFilter.length() == 0) {
                            intent.putExtra("with_filter", imgFilterStr);
                        }
                        boolean withWords = attachmentExtra.optBoolean("with_words");
                        if (withWords) {
                            intent.putExtra("with_words", withWords);
                        }
                        boolean withPens = attachmentExtra.optBoolean("with_pens");
                        if (withPens) {
                            intent.putExtra("with_pens", withPens);
                        }
                        boolean withMosaic = attachmentExtra.optBoolean("with_mosaic");
                        if (withMosaic) {
                            intent.putExtra("with_mosaic", withMosaic);
                        }
                        String imgStickerStr = attachmentExtra.optString("with_picturesticker");
                        String intentSticker = intent.getStringExtra("with_picturesticker");
                        if (intentSticker == null || intentSticker.length() == 0) {
                            intent.putExtra("with_picturesticker", imgStickerStr);
                        }
                        // Template results take the id and name from the intent. Plain edits keep
                        // the values stored on the attachment, so an earlier template choice stays
                        // recorded.
                        if (requestCode == 2) {
                            String resourceIdExtra = intent.getStringExtra("key_template_resource_id");
                            String templateResourceId = resourceIdExtra == null ? "" : resourceIdExtra;
                            String nameExtra = intent.getStringExtra("key_template_name");
                            String templateName = nameExtra == null ? "" : nameExtra;
                            editInfo.put("key_template_resource_id", templateResourceId);
                            editInfo.put("key_template_name", templateName);
                        } else {
                            editInfo.put("key_template_resource_id", attachmentExtra.optString("key_template_resource_id"));
                            editInfo.put("key_template_name", attachmentExtra.optString("key_template_name"));
                        }
                    }
                }
                // Builds the record that onResultDataIntentCreate hands back to the caller.
                // Missing booleans default to false, and a missing filter gets a fixed placeholder
                // label.
                AlbumHelper.ImageInfo imageInfo = new AlbumHelper.ImageInfo();
                imageInfo.setImagePath(editedPath);
                imageInfo.setImageWidth(editedWidth);
                imageInfo.setImageHeight(editedHeight);
                editInfo.put("with_edit", intent.getBooleanExtra("with_edit", false));
                editInfo.put("with_cut", intent.getBooleanExtra("with_cut", false));
                String filter = intent.getStringExtra("with_filter");
                editInfo.put("with_filter", filter != null ? filter : "无");
                editInfo.put("with_words", intent.getBooleanExtra("with_words", false));
                editInfo.put("with_pens", intent.getBooleanExtra("with_pens", false));
                editInfo.put("with_mosaic", intent.getBooleanExtra("with_mosaic", false));
                String sticker = intent.getStringExtra("with_picturesticker");
                editInfo.put("with_picturesticker", sticker == null ? "" : sticker);
                imageInfo.extra = editInfo.toString();
                // fromImage is the path just before this edit. originImage follows the attachment
                // back to its original source when one exists, so repeated edits still point at
                // the first file.
                if (originPath != null && originPath.length() != 0) {
                    ImageAttachment imageAttachment = findImageAttachment(originPath);
                    imageInfo.setFromImage(originPath);
                    if (imageAttachment == null) {
                        imageInfo.setOriginImage(originPath);
                    } else {
                        imageInfo.setOriginImage(imageAttachment.getOriginImage());
                    }
                }
                // Keyed by pager position, so a later edit at the same position replaces the
                // earlier record.
                HashMap<Integer, AlbumHelper.ImageInfo> editedImages = this.editedImages;
                editedImages.put(this.mCurrentPosition, imageInfo);
                // If the original was selected, the edited path goes into the same slot. In
                // publish-preview mode the pager position is used as the index; otherwise the
                // path's index within the selection is used. For example, with [a,b,c] selected
                // and b edited to b2, the selection becomes [a,b2,c] and the strip replaces slot
                // 1.
                if (this.mSelectedImages != null && originPath != null) {
                    if (this.mSelectedImages.contains(originPath)) {
                        int indexOf = isPublishPreviewMode() ? this.mCurrentPosition : this.mSelectedImages.indexOf(originPath);
                        if (indexOf >= 0 && indexOf < this.mSelectedImages.size()) {
                            this.mSelectedImages.set(indexOf, editedPath);
                        }
                        imageInfo.setSelect(false);
                        ChosenImageListView listView = this.imageListView;
                        if (listView != null) {
                            listView.replaceData(editedPath, indexOf);
                        }
                    } else {
                        imageInfo.setSelect(false);
                    }
                }
                // Replaces the paths the pager shows so it displays the edited file. The bounds
                // checks skip positions past the end of either list.
                if (this.mImages != null && this.mCurrentPosition < this.mImages.size()) {
                    this.mImages.set(this.mCurrentPosition, editedPath);
                }
                if (this.mLargeImages != null && this.mCurrentPosition < this.mLargeImages.size()) {
                    this.mLargeImages.set(this.mCurrentPosition, ImageUtilsKt.paths2ImageUri(editedPath));
                }
                notifyViewPagerDataChanged();
                // May add the edited image to the selection when it is not already there and the
                // limit allows.
                autoCheckIfNeed();
            }
        } catch (JSONException e) {
            // JSONObject.put declares JSONException, so it is rethrown unchecked here.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onAnimationEnd() {
        this.isAnimating = false;
    }

    @Override
    public void onCancelTextBold() {
        super.onCancelTextBold();
        TextView textView = this.veEditText;
        if (textView == null) {
            return;
        }
        textView.setTypeface(Typeface.defaultFromStyle(0));
    }

    @Override
    public void onCloseButtonClicked() {
        super.onCloseButtonClicked();
        // The exit event is logged after the base close handling.
        logExitPreviewEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(inflater, viewGroup, bundle);
    }

    @Override
    public void onFinishClick(int index) {
        super.onFinishClick(index);
        logFinishPreviewEvent();
    }

    /**
     * Moves the pager to the tapped thumbnail's path without animation. A path that is not in
     * mImages is ignored.
     */
    @Override
    public void onImageSelect(String path, int position) {
        if (this.mImages.contains(path)) {
            int indexOf = this.mImages.indexOf(path);
            boolean inRange = indexOf >= 0 && indexOf < this.mImages.size();
            if (inRange) {
                this.mViewPager.setCurrentItem(indexOf, false);
            }
        }
    }

    @Override
    public void onImageSizeDecoded(int position, Image image) {
        super.onImageSizeDecoded(position, image);
        enableEditView(position);
    }

    @Override
    public void onPageChange(int position) {
        super.onPageChange(position);
        boolean inRange = position >= 0 && position < this.mImages.size();
        if (inRange) {
            String selectPath = this.mImages.get(position);
            ChosenImageListView listView = this.imageListView;
            if (listView != null) {
                listView.setSelect(selectPath);
            }
            int indexOf = this.mSelectedImages.indexOf(selectPath);
            if (indexOf >= 0) {
                ChosenImageListView scrollListView = this.imageListView;
                if (scrollListView != null) {
                    scrollListView.smoothScrollToPosition(indexOf);
                }
            }
            ChosenImageListView cacheListView = this.imageListView;
            if (cacheListView != null) {
                cacheListView.cacheItemView(selectPath);
            }
            enableEditView(position);
        }
    }

    @Override
    public void onResultDataIntentCreate(Intent intent) {
        super.onResultDataIntentCreate(intent);
        if (intent == null) {
            return;
        }
        intent.putExtra("extra_edited_images_image_info", this.editedImages);
    }

    @Override
    public void onSelectImageAdd(String path) {
        super.onSelectImageAdd(path);
        if (path == null) {
            return;
        }
        ChosenImageListView listView = this.imageListView;
        if (listView != null) {
            if (listView != null) {
                listView.setSelect(path);
            }
            listView.addData(path);
            if (listView.size() > 2) {
                listView.smoothScrollToPosition(listView.size() - 1);
            }
        }
    }

    @Override
    public void onSelectImageRemove(String path) {
        super.onSelectImageRemove(path);
        if (path == null) {
            return;
        }
        ChosenImageListView listView = this.imageListView;
        if (listView != null) {
            listView.removeData(path);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        UIUtils.setViewVisibility(this.mBottomLayout, View.VISIBLE);
        int size = this.mImages.size();
        int position = this.mCurrentPosition;
        if (!(position >= 0 && position < size)) {
            return;
        }
        String path = this.mImages.get(position);
        ChosenImageListView listView = this.imageListView;
        if (listView == null) {
            return;
        }
        listView.cacheItemView(path);
    }

    @Override
    public void onAnimationStart() {
        this.isAnimating = true;
    }

    @Override
    public void showToolBarLayout(boolean show) {
        super.showToolBarLayout(show);
        if (show) {
            ChosenImageListView sizeListView = this.imageListView;
            int size = sizeListView == null ? 0 : sizeListView.size();
            if (size <= 0) {
                return;
            }
            ChosenImageListView alphaListView = this.imageListView;
            if (alphaListView != null) {
                alphaListView.setAlpha(1.0f);
            }
            ChosenImageListView enableListView = this.imageListView;
            if (enableListView != null) {
                enableListView.setEnabled(true);
            }
        } else {
            ChosenImageListView alphaListView = this.imageListView;
            if (alphaListView != null) {
                alphaListView.setAlpha(0.0f);
            }
            ChosenImageListView enableListView = this.imageListView;
            if (enableListView != null) {
                enableListView.setEnabled(false);
            }
        }
    }

    @Override
    public void switchToolLayoutVisibility(boolean hide) {
        int topVisibility;
        ViewGroup viewGroup = this.mTopLayout;
        int listVisibility = 8;
        if (hide) {
            topVisibility = 8;
        } else {
            topVisibility = 0;
        }
        UIUtils.setViewVisibility(viewGroup, topVisibility);
        UIUtils.setViewVisibility(this.mBottomLayout, hide ? 8 : 0);
        if (isSelectMode()) {
            ChosenImageListView listView = this.imageListView;
            if ((listView == null ? 0 : listView.size()) > 0) {
                ChosenImageListView targetListView = this.imageListView;
                if (!hide) {
                    listVisibility = 0;
                }
                UIUtils.setViewVisibility(targetListView, listVisibility);
            }
        }
    }

    /**
     * Acts only for the current page. Outside select mode the edit area is shown or hidden. In
     * select mode it stays visible but is dimmed to half alpha for images that fail the editable
     * and size checks. For example, a 0x0 image whose size is not yet decoded counts as not
     * editable.
     */
    private final void enableEditView(int position) {
        if (position != this.mCurrentPosition) {
            return;
        }
        int veImageEditSizeThreshold = ImagePreviewSettings.INSTANCE.getVeImageEditSizeThreshold();
        Object item = this.imagePagerAdapter.getItem(position);
        Image image = item instanceof Image ? (Image) item : null;
        if (image == null) {
            return;
        }
        if (this.imagePagerAdapter.isEditablePicture(image) && image.width <= veImageEditSizeThreshold && image.height <= veImageEditSizeThreshold && image.width > 0 && image.height > 0) {
            if (!isSelectMode()) {
                showEditButton(true);
                return;
            }
            View editLayout = this.editRootLayout;
            if (editLayout == null) {
                return;
            }
            editLayout.setAlpha(1.0f);
            return;
        }
        if (!isSelectMode()) {
            showEditButton(false);
            return;
        }
        View editLayout = this.editRootLayout;
        if (editLayout == null) {
            return;
        }
        editLayout.setAlpha(0.5f);
    }

    /**
     * mPreviewFrom 3 is publish preview. It changes how onActivityResult indexes the selection and
     * turns off autoCheckIfNeed.
     */
    private final boolean isPublishPreviewMode() {
        return this.mPreviewFrom == 3;
    }

    /**
     * Builds event parameters from the ext JSON plus the owner key and entrance. Malformed ext
     * JSON falls back to an empty object.
     */
    private final void logEditButtonClickEvent() {
        try {
            JSONObject params;
            try {
                String json = this.extJson;
                if (json == null) {
                    json = "";
                }
                params = new JSONObject(json);
            } catch (JSONException e) {
                params = new JSONObject();
            }
            params.put("multi_publisher_type", getOwnerKey());
            params.put("entrance", getEntrance());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same parameters as the edit-click event. Any failure to parse extJson, null included, falls
     * back to an empty object.
     */
    private final void logEditPreviewEvent() {
        try {
            JSONObject params;
            try {
                params = new JSONObject(this.extJson);
            } catch (Exception e) {
                params = new JSONObject();
            }
            params.put("multi_publisher_type", getOwnerKey());
            params.put("entrance", getEntrance());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * mPreviewFrom 0 is select mode, which shows the chosen thumbnail strip and the edit area.
     */
    private final boolean isSelectMode() {
        return this.mPreviewFrom == 0;
    }

    private final void logExitPreviewEvent() {
    }

    /**
     * When arguments exist, passes the collected edit records, the owner key and the entrance to
     * the statistics helper.
     */
    private final void logFinishPreviewEvent() {
        if (getArguments() != null) {
            ImageEditStatisticUtils.Companion companion = ImageEditStatisticUtils.Companion;
            HashMap<Integer, AlbumHelper.ImageInfo> editedImages = this.editedImages;
            companion.combineVEImageEditInfoBundle(editedImages, getOwnerKey(), getEntrance());
            try {
                new JSONObject(this.extJson);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Holds the fragment weakly so a pending rotation read does not keep it alive. The result is
     * dropped if the fragment has been collected.
     */
    public static final class WeakOnImageRotationCallback extends AbsWeakListener<VeImagePreviewFragment> implements OnImageRotationCallback {
        public WeakOnImageRotationCallback(VeImagePreviewFragment activity) {
            super(activity);
        }

        @Override
        public void onImageRotation(int rotation, int width, int height, String localPath) {
            VeImagePreviewFragment weakObject = getWeakObject();
            if (weakObject != null) {
                weakObject.onRotationReadAndStartVEEdit(rotation, width, height, localPath);
            }
        }
    }

    /**
     * After an edit, selects the current image when allowed: not in publish preview, no animation
     * running, the image not already selected, and the selection below the maximum. Single-select
     * mode clears the previous choice first. For example, with a maximum of 9 and 4 selected, the
     * edited path becomes the fifth and the counter reads " (5)".
     */
    private final void autoCheckIfNeed() {
        if (!isPublishPreviewMode()) {
            if (!banSelectCheckBox()) {
                int size = this.mImages.size();
                int position = this.mCurrentPosition;
                if (position >= 0 && position < size) {
                    String currentPath = this.mImages.get(position);
                    if (this.mSelectedImages.contains(currentPath) || this.mSelectedImages.size() >= this.mMaxSelectCount) {
                        return;
                    }
                    if (!this.mMultiSelect) {
                        this.mSelectedImages.clear();
                    }
                    showOrHideImageSelectImg(true, true);
                    this.mShowCount.setVisibility(View.VISIBLE);
                    onCountTextShow(true);
                    this.mSelectedImages.add(currentPath);
                    onSelectImageAdd(currentPath);
                    refreshButtonStatus();
                    // Both branches show the selection count in parentheses, falling back to 1
                    // when the list is empty.
                    if (this.useTabStyle) {
                        this.mShowCount.setText(new StringBuilder(" (").append(Math.max(this.mSelectedImages.size(), 1)).append(')').toString());
                    } else {
                        this.mShowCount.setText(new StringBuilder(" (").append(this.mSelectedImages.size() > 0 ? Integer.valueOf(this.mSelectedImages.size()) : "1").append(')').toString());
                    }
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the checked exception propagates
        // without being wrapped.
        throw (T) thrown;
    }
}
