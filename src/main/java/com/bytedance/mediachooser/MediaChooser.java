/*
 * Collects options for a media picker or preview screen and starts it for a result from an
 * Activity or a Fragment. A static from() call maps a host string to one of three target
 * activities and creates the Intent. Chained with* calls then write options either straight into
 * the Intent extras or into a separate Bundle and tab list. forResult() merges the Bundle and tab
 * list into the Intent and launches it. The static init() must run first: it sets up Fresco,
 * logging, slide-back and the permission-result forwarding that the library depends on.
 */
package com.bytedance.mediachooser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.GaiaConfig;
import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.android.gaia.activity.slideback.ISlideBack;
import com.bytedance.android.gaia.activity.slideback.MainSlideBack;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.mediachooser.callback.MediaChooserCallback;
import com.bytedance.mediachooser.callback.MediaChooserCallbackManager;
import com.bytedance.mediachooser.common.ImageChooserConfig;
import com.bytedance.mediachooser.helper.CallbackQueue;
import com.bytedance.mediachooser.image.ImageListDelegate;
import com.bytedance.mediachooser.image.ImagePreviewActivity;
import com.bytedance.mediachooser.image.statistic.ImageEditStatisticUtils;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.tab.MediaTabEnum;
import com.bytedance.mediachooser.utils.FLogDelegate;
import com.bytedance.mediachooser.video.VideoPreviewActivity;

import com.facebook.common.logging.FLog;
import framework.base.core.permission.request.manager.PermissionsManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public class MediaChooser {

    /**
     * Global and mutable: it is static, so a change here applies to every chooser in the process,
     * not just to one builder.
     */
    public static int themeColor = R.color.mediachooser_default_theme;

    /**
     * Held weakly so a pending builder does not keep a destroyed screen alive. forResult() checks
     * the fragment first and falls back to the activity.
     */
    private WeakReference<Fragment> mFragmentRef;
    private WeakReference<Activity> mActivityRef;

    /**
     * Stays null when the host matches no known route or the activity is already gone. In that
     * case nearly every with* method does nothing.
     */
    private Intent intent;
    @NonNull
    private Bundle bundle = new Bundle();
    /**
     * Tab keys in the order they were added. Duplicates are kept, and an empty list becomes the
     * single local-image tab when the Intent is built.
     */
    private ArrayList<String> tabNameList = new ArrayList<>();

    /**
     * Must run before any chooser screen opens, with a Context whose getApplicationContext() is an
     * Application.
     */
    public static void init(Context context) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        builder.setDownsampleEnabled(true);
        Fresco.initialize(context, builder.build(), null);
        FLog.setLoggingDelegate(new FLogDelegate());

        GaiaConfig.setDisableMouseSlideBack(true);
        ActivityStack.init((Application) context.getApplicationContext());
        BaseAppInterceptor baseInterceptor = BaseAppInterceptor.INSTANCE;
        // Fragment permission results are always forwarded to PermissionsManager, whatever their
        // request code. Locking on the shared manager instance keeps them from interleaving with
        // the activity path below.
        baseInterceptor.setFragmentPermissionNotification(new Function4<Fragment, Integer, String[],
                int[], Unit>() {
            @Override
            public Unit invoke(Fragment fragment, Integer requestCode, String[] permissions,
                               int[] grantResults) {
                PermissionsManager permissionManager = PermissionsManager.getInstance();
                FragmentActivity activity = fragment.getActivity();
                synchronized (permissionManager) {
                    permissionManager.notifyPermissionsChange(activity, permissions, grantResults, false);
                }
                return null;
            }
        });

        baseInterceptor.setActivityPermissionNotification(new Function4<Activity, Integer, String[],
                int[], Unit>() {
            @Override
            public Unit invoke(Activity activity, Integer requestCode, String[] permissions,
                               int[] grantResults) {
                // only request codes whose upper 16 bits are empty are handled here
                if (((requestCode >> 16) & 0xffff) == 0) {
                    PermissionsManager permissionManager = PermissionsManager.getInstance();
                    synchronized (permissionManager) {
                        permissionManager.notifyPermissionsChange(activity, permissions, grantResults, false);
                    }
                }
                return null;
            }
        });

        // Every AppCompatActivity that the interceptor asks for slide-back support gets a
        // MainSlideBack.
        baseInterceptor.setSlideBackCreator(new Function1<AppCompatActivity, ISlideBack<? extends ViewGroup>>() {
            @Override
            public ISlideBack<? extends ViewGroup> invoke(AppCompatActivity activity) {
                return new MainSlideBack(activity);
            }
        });
    }

    private MediaChooser(Activity activity) {
        this(activity, null);
    }

    /**
     * The fragment reference may hold null when this is reached through the Activity-only
     * constructor. forResult() then treats it the same as a fragment that has been collected.
     */
    private MediaChooser(Activity activity, Fragment fragment) {
        this.mActivityRef = new WeakReference<>(activity);
        this.mFragmentRef = new WeakReference<>(fragment);
    }

    /**
     * If the fragment is detached, getActivity() returns null. buildIntent(host) then returns
     * early and the Intent stays null.
     */
    private MediaChooser(Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    /**
     * Host strings must match exactly. Any other value leaves intent unchanged, which is null on a
     * new builder.
     */
    private void buildIntent(String host) {
        if (mActivityRef == null || mActivityRef.get() == null) {
            return;
        }
        Activity activity = mActivityRef.get();
        if (StringUtils.equal(host, "//mediachooser/chooser")) {
            this.intent = new Intent(activity, MediaChooserActivity.class);
        } else if (StringUtils.equal(host, "//mediachooser/imagepreview")) {
            this.intent = new Intent(activity, ImagePreviewActivity.class);
        } else if (StringUtils.equal(host, "//mediachooser/videopreview")) {
            this.intent = new Intent(activity, VideoPreviewActivity.class);
        }
    }

    /**
     * enable or disable recording image edit time and whether the image was edited.
     *
     * @param enable true is enable, false is disable.
     */
    public static void enableCountEditImageInfo(boolean enable) {
        ImageEditStatisticUtils.enableCountTime(enable);
        ImageEditStatisticUtils.enableCountEdited(enable);

        // force default.
        ImageEditStatisticUtils.setClickImageTemplate(false);
    }

    /**
     * enable or disable recording image edit time and whether image has edit.
     *
     * @param enable true is enable, false is disable.
     */
    @Deprecated
    public static void enableCountEditImageTimeAndHasEdited(boolean enable) {
        ImageEditStatisticUtils.enableCountTime(enable);
        ImageEditStatisticUtils.enableCountEdited(enable);
    }

    public static long getImageEditTime() {
        return ImageEditStatisticUtils.getStayEditTime();
    }

    /**
     * Always returns a builder, even when the host is unknown. Callers cannot tell that failure
     * from the result, because the later calls simply have no effect.
     */
    public static MediaChooser from(Activity activity, String host) {
        MediaChooser mediaChooser = new MediaChooser(activity);
        mediaChooser.buildIntent(host);
        return mediaChooser;
    }

    public static MediaChooser from(Fragment fragment, String host) {
        MediaChooser mediaChooser = new MediaChooser(fragment);
        mediaChooser.buildIntent(host);
        return mediaChooser;
    }

    /**
     * 是否编辑过图片的信息。
     */
    public static String hasEditedImage() {
        return ImageEditStatisticUtils.getWithEdit();
    }

    /**
     * Public and safe to call more than once: each call merges the current Bundle again. It also
     * adds the default tab even when no Intent exists.
     */
    public void buildIntent() {
        if (tabNameList.size() == 0) {
            tabNameList.add(MediaTabEnum.LOCAL_IMAGE.getKey());
        }
        if (bundle != null && intent != null) {
            bundle.putStringArrayList("tab_list", tabNameList);
            intent.putExtras(bundle);
        }
    }

    /**
     * Builds the Intent first, so anything staged in the Bundle or tab list after this call is not
     * delivered. The result goes to the fragment when one is still alive, otherwise to the
     * activity.
     */
    public void forResult(int requestCode) {
        buildIntent();
        if (intent == null) {
            return;
        }
        if (mFragmentRef != null && mFragmentRef.get() != null) {
            mFragmentRef.get().startActivityForResult(intent, requestCode);
        } else if (mActivityRef != null && mActivityRef.get() != null) {
            mActivityRef.get().startActivityForResult(intent, requestCode);
        }
    }

    public MediaChooser forceMaterialWaterMark(boolean watermark) {
        if (intent != null) {
            intent.putExtra("force_material_water_mark", watermark);
        }
        return this;
    }

    @NonNull
    public Bundle getBundle() {
        return bundle;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * DEFAULT, and any case not listed, maps to 0. HIDE maps to 1 and TRANSPARENT to 2.
     */
    public MediaChooser widthStatueBarType(StateBarType statueBarType) {
        int state = 0;
        switch (statueBarType) {
            case HIDE:
                state = 1;
                break;
            case TRANSPARENT:
                state = 2;
                break;
        }
        if (intent != null) {
            intent.putExtra("status_bar_type", state);
        }
        return this;
    }

    public MediaChooser withAnimType(int animType) {
        // Negative values are ignored, so any earlier non-negative value stays in place.
        if (intent != null && animType >= 0) {
            intent.putExtra("activity_trans_type", animType);
        }
        return this;
    }

    public MediaChooser withAttachmentList(MediaAttachmentList mediaAttachmentList) {
        if (mediaAttachmentList != null && intent != null) {
            // large lists are handed over through ImageListDelegate instead of the bundle
            if (mediaAttachmentList.size() < 300) {
                bundle.putSerializable("media_attachment_list", mediaAttachmentList);
            } else {
                ImageListDelegate.inst().addMediaAttachmentList(mediaAttachmentList);
                bundle.putBoolean("key_attachment_images_in_delegate", true);
            }
        }
        return this;
    }

    public MediaChooser withBottomBarTips(String text) {
        if (intent != null) {
            intent.putExtra("bottom_bar_tips", text);
        }
        return this;
    }

    /**
     * Merges at once into the Intent. Any key it shares with the staged Bundle is overwritten
     * again when buildIntent() runs.
     */
    public MediaChooser withBundle(Bundle bundle) {
        if (intent != null) {
            intent.putExtras(bundle);
        }
        return this;
    }

    public MediaChooser withCallback(final Callback callback) {
        if (callback != null && intent != null) {
            // The queue returns an id that travels as an extra. The receiving side is expected to
            // look the invoker up by that id.
            Long callBackId = CallbackQueue.INSTANCE.enqueue(new CallbackQueue.CallBackInvoker() {
                @Override
                public void call(Object... params) {
                    // Only one argument shape is accepted: a single Object[] of {Integer
                    // resultCode, Intent or null}. Any other shape is silently dropped and the
                    // callback never fires.
                    if (params.length == 1 && params[0] instanceof Object[]) {
                        Object[] objects = (Object[]) params[0];
                        if (objects.length == 2 && objects[0] instanceof Integer) {
                            if (objects[1] == null) {
                                callback.onActivityResult((Integer) objects[0], null);
                            } else if (objects[1] instanceof Intent) {
                                callback.onActivityResult((Integer) objects[0], (Intent) objects[1]);
                            }
                        }
                    }
                }
            });
            intent.putExtra("callback_id", callBackId);
        }
        return this;
    }

    /**
     * The callback is stored in a process-wide manager even when intent is null, so it replaces
     * any callback set earlier by another builder.
     */
    public MediaChooser withCallbackResult(boolean withCallbackResult, MediaChooserCallback mediaChooserCallback) {
        if (mediaChooserCallback != null && withCallbackResult) {
            MediaChooserCallbackManager.INSTANCE.setMediaChooserCallback(mediaChooserCallback);
            if (intent != null) {
                intent.putExtra("key_with_callback_result",
                        withCallbackResult);
            }
        }
        return this;
    }

    public MediaChooser withCommitText(String commitText) {
        if (intent != null) {
            intent.putExtra("commit_button_text", commitText);
        }
        return this;
    }

    public MediaChooser withCropRatio(int[] cropRatio) {
        if (intent != null) {
            intent.putExtra("key_crop_ratio", cropRatio);
        }
        return this;
    }

    public MediaChooser withEventName(String eventName) {
        if (intent != null) {
            intent.putExtra("event_name", eventName);
        }
        return this;
    }

    public MediaChooser withExtJson(String extJson) {
        if (intent != null) {
            intent.putExtra("gd_ext_json", extJson);
        }
        return this;
    }

    /**
     * max_image_count is always written. The size limits take effect only if no config exists yet,
     * because an earlier config-building call wins and these minimums are then lost.
     */
    public MediaChooser withImageCountAndSize(int imageCount, int minWidth, int minHeight) {
        if (intent != null) {
            intent.putExtra("max_image_count", imageCount);
            // The check for an existing config gives first-writer-wins order among the config
            // builders, so calling withMaxImageCount after this keeps this config.
            if (intent.getParcelableExtra("media_chooser_config") == null) {
                ImageChooserConfig config = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder().setMaxImageSelectCount(imageCount)
                        .setImageMinWidth(minWidth).setImageMinHeight(minHeight).build();
                intent.putExtra("media_chooser_config", config);
            }
        }
        return this;
    }

    public MediaChooser withImageEditable(boolean editable) {
        if (intent != null) {
            bundle.putBoolean("image_editable", editable);
        }
        return this;
    }

    public MediaChooser withImageTemplate(boolean withImageTemplate) {
        if (intent != null) {
            intent.putExtra("key_with_image_template", withImageTemplate);
        }
        return this;
    }

    /**
     * 传输图片uri
     *
     * @param images 图片列表
     */
    public MediaChooser withImages(List<String> images) {
        // Uses the same Bundle-or-delegate split as withAttachmentList, with a cutoff of 500: 499
        // strings go into the Bundle, 500 go to the delegate.
        if (images != null && intent != null) {
            // large lists are handed over through ImageListDelegate instead of the bundle
            if (images.size() < 500) {
                // The raw ArrayList copy lets a list of strings pass the Parcelable-typed put
                // without a compile error.
                bundle.putParcelableArrayList("images_list", new ArrayList(images));
            } else {
                ImageListDelegate.inst().addImageList(images);
                bundle.putBoolean("images_in_delegate", true);
            }
        }
        return this;
    }

    /**
     * Writes to the global MediaSettings straight away, whether or not an Intent exists.
     */
    public MediaChooser withLoadImagePref(int loadImagePref) {
        MediaSettings.inst().setLoadImagePref(loadImagePref);
        return this;
    }

    public MediaChooser withMaxImageCount(int imageCount) {
        if (intent != null) {
            intent.putExtra("max_image_count", imageCount);
            if (intent.getParcelableExtra("media_chooser_config") == null) {
                ImageChooserConfig config = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder().setMaxImageSelectCount(imageCount)
                        .build();
                intent.putExtra("media_chooser_config", config);
            }
        }
        return this;
    }

    public MediaChooser withMaxMixMediaCount(int maxCount, int videoMinDuration, int videoMaxDuration) {
        // This does nothing at all when a config is already present, including the count, so its
        // position in the call chain decides whether it takes effect.
        if (intent != null && intent.getParcelableExtra("media_chooser_config") == null) {
            ImageChooserConfig config = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                    .setMediaChooserMode(4)
                    .setMixCountMode(true)
                    .setMaxMixMediaSelectCount(maxCount)
                    .setVideoMinDuration(videoMinDuration)
                    .setVideoMaxDuration(videoMaxDuration)
                    .build();
            intent.putExtra("media_chooser_config", config);
        }
        return this;
    }

    /**
     * Sets both counts and the video limits in one config. It is ignored when an earlier call
     * already created a config.
     */
    public MediaChooser withMaxMixMutexMediaConfig(int imageCount, int videoCount, int videoMinDuration, int videoMaxDuration, int videoMaxLength) {
        if (intent != null && intent.getParcelableExtra("media_chooser_config") == null) {
            ImageChooserConfig config = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                    .setMediaChooserMode(4)
                    .setMutexMode(true)
                    .setMaxImageSelectCount(imageCount)
                    .setMaxVideoSelectCount(videoCount)
                    .setVideoMinDuration(videoMinDuration)
                    .setVideoMaxDuration(videoMaxDuration)
                    .setVideoMaxLength(videoMaxLength)
                    .build();
            intent.putExtra("media_chooser_config", config);
        }
        return this;
    }

    /**
     * Passes fixed duration defaults through to the four-argument overload.
     */
    public MediaChooser withMaxMixMutexMediaCount(int maxImageCount, int maxVideoCount) {
        return withMaxMixMutexMediaCount(maxImageCount, maxVideoCount,
                3000, 900000);
    }

    public MediaChooser withMaxMixMutexMediaCount(int maxImageCount, int maxVideoCount, int video_min_duration, int video_max_duration) {
        if (intent != null && intent.getParcelableExtra("media_chooser_config") == null) {
            ImageChooserConfig config = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                    .setMediaChooserMode(4)
                    .setMutexMode(true)
                    .setMaxImageSelectCount(maxImageCount)
                    .setMaxVideoSelectCount(maxVideoCount)
                    .setVideoMinDuration(video_min_duration)
                    .setVideoMaxDuration(video_max_duration)
                    .build();
            intent.putExtra("media_chooser_config", config);
        }
        return this;
    }

    /**
     * Overwrites any config built by earlier calls. Config-building calls made after this then see
     * a config present and skip their own settings.
     */
    @Deprecated
    public MediaChooser withMediaChooserConfig(ImageChooserConfig config) {
        if (intent != null) {
            intent.putExtra("media_chooser_config", config);
        }
        return this;
    }

    public MediaChooser withMinImageCount(int minCount) {
        if (intent != null) {
            intent.putExtra("min_image_count", minCount);
        }
        return this;
    }

    /**
     * The only config method that changes an existing config instead of skipping it. It writes the
     * config back so the Intent holds the updated object.
     */
    public MediaChooser withMultiSelect(boolean multiSelect) {
        if (intent != null) {
            intent.putExtra("media_multi_select", multiSelect);

            if (intent.getParcelableExtra("media_chooser_config") == null) {
                ImageChooserConfig config = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                        .setMultiSelect(multiSelect)
                        .build();
                intent.putExtra("media_chooser_config", config);
            } else {
                ImageChooserConfig config = intent.getParcelableExtra("media_chooser_config");
                config.setMultiSelect(multiSelect);
                intent.putExtra("media_chooser_config", config);
            }
        }
        return this;
    }

    public MediaChooser withNextAction(int commitAction) {
        if (intent != null) {
            intent.putExtra("commit_btn_action", commitAction);
        }
        return this;
    }

    public MediaChooser withNoGifMode(boolean noGifMode) {
        if (intent != null) {
            intent.putExtra("key_no_gif_mode", noGifMode);
        }
        return this;
    }

    public MediaChooser withOriginChooseEnable(boolean originEnable) {
        if (intent != null) {
            intent.putExtra("origin_choose_enable", originEnable);
        }
        return this;
    }

    public MediaChooser withOriginDefaultChoose(boolean originDefault) {
        if (intent != null) {
            intent.putExtra("origin_default_choose", originDefault);
        }
        return this;
    }

    /**
     * Staged in the Bundle, so it reaches the target only through buildIntent().
     */
    public MediaChooser withOwnerKey(String ownerKey) {
        if (intent != null) {
            bundle.putString("owner_key", ownerKey);
        }
        return this;
    }

    public MediaChooser withPageIndex(int index) {
        if (intent != null) {
            bundle.putInt("extra_index", index);
        }
        return this;
    }

    public MediaChooser withPreviewFrom(int previewFromType) {
        if (intent != null) {
            intent.putExtra("preview_from", previewFromType);
        }
        return this;
    }

    /**
     * Staged in the Bundle like withPageIndex and withOwnerKey. It is written only when an Intent
     * exists.
     */
    public MediaChooser withRecommendTabIndex(int index) {
        if (intent != null && bundle != null) {
            bundle.putInt("recommend_tab_id", index);
        }
        return this;
    }

    public MediaChooser withSelectedAttachmentList(MediaAttachmentList selected) {
        if (selected != null && intent != null && bundle != null) {
            bundle.putSerializable("extra_media_selected_attachment_list", selected);
        }
        return this;
    }

    /**
     * Passing null stores a null list under the key rather than removing it.
     */
    public MediaChooser withSelectedImages(ArrayList<Uri> images) {
        if (intent != null) {
            intent.putParcelableArrayListExtra("selected_images", images);
        }
        return this;
    }

    @Deprecated
    public MediaChooser withSelectedImagesNew(ArrayList<String> images) {
        if (intent != null) {
            intent.putStringArrayListExtra("selected_images_new", images);
        }
        return this;
    }

    public MediaChooser withSelectedOriginImages(ArrayList<Uri> images) {
        if (intent != null) {
            intent.putParcelableArrayListExtra("selected_origin_images", images);
        }
        return this;
    }

    public MediaChooser withTabOfContentImage() {
        return withTabOfContentImage(null);
    }

    /**
     * The tab is added even when intent is null, while the tab's Bundle is stored only when an
     * Intent exists. Passing null stores a null entry.
     */
    public MediaChooser withTabOfContentImage(Bundle bundle) {
        tabNameList.add(MediaTabEnum.CONTENT_IMAGE.getKey());
        if (intent != null && this.bundle != null) {
            this.bundle.putBundle("content_image_tab_bundle", bundle);
        }
        return this;
    }

    public MediaChooser withTabOfLegalGallery() {
        return withTabOfLegalGallery(null);
    }

    public MediaChooser withTabOfLegalGallery(Bundle bundle) {
        tabNameList.add(MediaTabEnum.LEGAL_GALLERY.getKey());
        return this;
    }

    public MediaChooser withTabOfLocalImage() {
        return withTabOfLocalImage(null);
    }

    /**
     * Calling this after other tab methods puts local images at that position rather than first. A
     * repeat call adds a second entry.
     */
    public MediaChooser withTabOfLocalImage(Bundle bundle) {
        tabNameList.add(MediaTabEnum.LOCAL_IMAGE.getKey());
        return this;
    }

    /**
     * Has no Bundle overload and adds its key unconditionally.
     */
    public MediaChooser withTabOfMaterial() {
        tabNameList.add(MediaTabEnum.MATERIAL_LIBRARY.getKey());
        return this;
    }

    public MediaChooser withTabStyle(boolean useStyle) {
        if (intent != null) {
            intent.putExtra("use_type_style", useStyle);
        }
        return this;
    }

    public MediaChooser withVEImageEditable(boolean editable) {
        if (intent != null) {
            bundle.putBoolean("ve_image_editable", editable);
        }
        return this;
    }

    /**
     * Invoked through the callback queue with the result code and the returned Intent. The Intent
     * may be null.
     */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * Maps to the integer extra written by widthStatueBarType().
     */
    public enum StateBarType {
        DEFAULT,
        HIDE,
        TRANSPARENT
    }
}
