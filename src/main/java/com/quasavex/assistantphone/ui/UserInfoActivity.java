/*
 * Shows the signed-in user's avatar and nickname and lets the user replace them. initViews fills
 * both rows from the UserSession singleton. A tap on the avatar row shows a ChooserPopup that is
 * created on first use, and a tap on the nickname row starts NicknameEditActivity for request 4.
 * onActivityResult sends album (1) and camera (2) results through startCrop, which launches
 * UCropActivity for request 69. A crop result reaches uploadAvatar, which re-encodes the image as
 * JPEG, saves it under a timestamped name and starts the upload. The fields cameraFile and
 * cropOutputUri carry state between these steps.
 */
package com.quasavex.assistantphone.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.MenuItemContainer;
import com.quasavex.assistant.ui.widget.MenuItemContainer2;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.yalantis.ucrop.UCropActivity;

import app.ui.widget.ViewUtils;
import app.util.AppUtils2;
import app.forum.style.AppUtilsKt;
import app.util.media.MediaUtils;
import app.bootstrap.UserSession;
import app.userinfo.update.AvatarResultMapper;
import app.userinfo.update.AvatarUploadSource;
import app.assistant.ui.events.AvatarUploadObserver;
import app.assistant.ui.events.PermissionChooserListener;
import app.assistant.ui.events.BackClickListener;
import app.assistant.ui.events.WindowInsetsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.Observable;

@SuppressLint("NonConstantResourceId")
@RouteUri("//assistant/me_profile_page")
public class UserInfoActivity extends MiddlewareActivity {

    /**
     * Log tag for every Logger call in this activity; it equals the simple class name.
     */
    public static final String TAG9 = UserInfoActivity.class.getSimpleName();

    /**
     * UserInfoActivity_ViewBinding fills these three views and sets them back to null in unbind.
     */
    @BindView(R.id.common_actionbar)
    public CommonActionbar mCommonActionbar;
    @BindView(com.quasavex.assistantphone.global.R.id.item_profile_pic)
    public MenuItemContainer2 mItemProfilePic;
    @BindView(com.quasavex.assistantphone.global.R.id.item_profile_nickname)
    public MenuItemContainer mItemProfileNickname;
    /**
     * Created on the first avatar tap and reused afterwards, so its listener is attached only
     * once.
     */
    public ChooserPopup chooserPopup;
    /**
     * Written by startCrop right after it launches the crop, and read by the request-3 branch.
     */
    public Uri cropOutputUri;
    /**
     * The album branch overwrites this with the picked file. The camera branch turns it into the
     * crop source without a null check, so it must already hold the captured image when result 2
     * arrives.
     */
    public File cameraFile;

    @Override
    public int getLayoutId() {
        return com.quasavex.assistantphone.global.R.layout.activity_user_info;
    }

    @Override
    public boolean isLightStatusBar() {
        // Reported to the base activity, matching the white status bar colour that initViews sets.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The true and false trace calls bracket the superclass call, so the traced span covers
        // only the base lifecycle work.
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.UserInfoActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.UserInfoActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.UserInfoActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.UserInfoActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.UserInfoActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.UserInfoActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.UserInfoActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initViews() {
        getWindow().setStatusBarColor(Color.WHITE);
        contentView.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
        mCommonActionbar.setOnLeftIconClickListener(new BackClickListener(this));
        // Read once at init, so later nickname changes reach the row only through the request-4
        // result.
        var data = UserSession.SingletonHolder.instance;
        var avatar = data.getAvatar();
        ImageView rightImageView = mItemProfilePic.getRightImageView();
        // The default avatar drawable stays visible behind the loaded image, and the foreground
        // shape is drawn on top of either.
        rightImageView.setBackgroundResource(com.bytedance.mpaas.share.R.drawable.ic_default_avatar);
        rightImageView.setForeground(AppCompatResources.getDrawable(this, com.quasavex.assistantphone.global.R.drawable.shape_fg_avatar));
        ViewUtils.loadAvatar(this, rightImageView, avatar);
        mItemProfileNickname.setRightText(data.getNickname());
    }

    @OnClick({2131362728, 2131362727})
    public void onViewClicked(View view) {
        // Both ids get their click listener from the view binding, so only these two cases can
        // reach here.
        switch (view.getId()) {
            case com.quasavex.assistantphone.global.R.id.item_profile_pic:
                if (chooserPopup == null) {
                    chooserPopup = new ChooserPopup(this);
                    chooserPopup.setPopupFadeEnable(true);
                    chooserPopup.listener = new PermissionChooserListener(this);
                }
                if (chooserPopup != null && !chooserPopup.isShowing()) {
                    chooserPopup.showPopupWindow();
                }
                break;
            case com.quasavex.assistantphone.global.R.id.item_profile_nickname:
                // Request code 4 is matched by the nickname case in onActivityResult.
                startActivityForResult(new Intent(this, NicknameEditActivity.class), 4);
                break;
        }
    }

    /**
     * A field initializer, so the lookup runs once when the activity instance is constructed.
     */
    public ITracker tracker = ServiceManager.getService(ITracker.class);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG9, String.format(Locale.US, "onActivityResult: request(1album,2camera,3crop) = %d, result(-1ok,0cancel) = %d, %s", requestCode, resultCode, data));
        switch (requestCode) {
            case 1://album
                if (resultCode != RESULT_OK) {
                    return;
                }

                if (data == null) {
                    return;
                }

                // Any failure while resolving a file path is swallowed and leaves path null. In
                // that case the picker's own URI goes to the crop unchanged.
                Uri sourceUri = data.getData();
                String path = null;
                try {
                    path = MediaUtils.getPathFromUri(this, sourceUri);
                } catch (Throwable throwable) {
                }
                if (path != null) {
                    File cropFile = new File(path);
                    // A resolved path replaces the picker URI with a file URI from getFileUri and
                    // is also remembered in cameraFile.
                    cameraFile = cropFile;
                    sourceUri = app.bootstrap.AppUtils2.getFileUri(this, cropFile);
                }
                startCrop(sourceUri);
                break;

            // 69 is the request code that startCrop uses. data is checked before resultCode
            // because the error Throwable is read from its extras.
            case 69://UCrop
                if (data == null) {
                    return;
                }
                if (resultCode != RESULT_OK) {
                    var throwable = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                    Logger.e(TAG9, "UCrop.Error: " + throwable);
                    return;
                }
                String outputPath = null;
                try {
                    var outputUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    outputPath = MediaUtils.getPathFromUri(this, outputUri);
                } catch (Throwable throwable) {
                }
                Uri cropUri;
                // A file-path URI is preferred when the output URI resolves to a path; otherwise
                // the raw UCrop output URI is uploaded.
                if (outputPath != null) {
                    cropUri = app.bootstrap.AppUtils2.getFileUri(this, new File(outputPath));
                } else {
                    cropUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                }
                uploadAvatar(cropUri);
                break;
            // This branch ignores resultCode and uploads the destination URI stored by startCrop
            // rather than one read from data.
            case 3://crop
                if (data == null) {
                    return;
                }
                uploadAvatar(cropOutputUri);
                break;
            case 2://camera
                if (resultCode != RESULT_OK) {
                    return;
                }
                Uri imageContentUri;
                imageContentUri = app.bootstrap.AppUtils2.getFileUri(this, cameraFile);
                startCrop(imageContentUri);
                break;

            case 4://nickname edit
                // The view check covers a result that arrives after unbind has cleared the row.
                if (data == null || mItemProfileNickname == null) {
                    return;
                }
                var userName = data.getStringExtra("user_name");
                mItemProfileNickname.setRightText(userName);
                break;

            default:
                break;
        }
    }

    public final void startCrop(@NonNull Uri sourceUri) {
        // Every crop writes to the same small.jpg in internal storage, so each crop replaces the
        // previous output.
        var destinationUri = Uri.fromFile(new File(getFilesDir(), "small.jpg"));
        var intent = new Intent();
        var b = new Bundle();
        b.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
        b.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        // A 1:1 ratio forces a square crop; the size caps are passed through to UCrop unchanged.
        b.putFloat("com.yalantis.ucrop.AspectRatioX", 1f);
        b.putFloat("com.yalantis.ucrop.AspectRatioY", 1f);
        b.putInt("com.yalantis.ucrop.MaxSizeX", 2160);
        b.putInt("com.yalantis.ucrop.MaxSizeY", 1215);
        var uiOptions = new Bundle();
        uiOptions.putBoolean("com.yalantis.ucrop.HideBottomControls", true);
        uiOptions.putBoolean("com.yalantis.ucrop.ShowCropFrame", false);
        uiOptions.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
        // The UI flags are merged into the same bundle because UCrop reads all of these values
        // from the intent extras.
        b.putAll(uiOptions);
        intent.setClass(this, UCropActivity.class);
        intent.putExtras(b);
        startActivityForResult(intent, 69);
        // Setting this after the launch is enough, because the result is delivered later in a
        // separate callback.
        cropOutputUri = destinationUri;
    }

    /**
     * Decodes the image behind uri through the content resolver. If the file is missing or
     * decoding returns null, nothing is shown or uploaded and only the stream is closed.
     */
    public final void uploadAvatar(Uri uri) {
        Bitmap decodeStream = null;
        InputStream inputStream = null;
        ByteArrayOutputStream output = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
            decodeStream = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (decodeStream != null) {
            // The new avatar is shown from the URI at once, before the upload has finished.
            ViewUtils.loadAvatar(this, mItemProfilePic.getRightImageView(), uri.toString());

            Logger.d(TAG9, "updateAvatarFromCrop: " + uri);
            String dst = getFilesDir().getPath();
            output = new ByteArrayOutputStream();
            int fileLen = 500;
            int quality = 100;
            decodeStream.compress(Bitmap.CompressFormat.JPEG, quality, output);
            // Lower the JPEG quality step by step until the image is at most 500 KB
            while (output.toByteArray().length / 1024 > fileLen) {
                output.reset();
                quality -= 10;
                decodeStream.compress(Bitmap.CompressFormat.JPEG, quality, output);
                var byteArray = output.toByteArray();
                var len = byteArray.length;
            }
            // The name has fourteen digits, from year down to second. Two uploads within the same
            // second write to the same file.
            var simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            var timeStamp = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            var file = new File(dst, AppUtils2.concatTwo(timeStamp, ".jpg"));
            try {
                // Write errors are only printed, and the upload below still runs with this path.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(output.toByteArray());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            var bundle = AppUtils2.makeStringBundle("type", "photo");
            // The previous avatar is captured before the upload can change the session, and the
            // observer receives it in the bundle.
            bundle.putString("profile_before", UserSession.SingletonHolder.instance.getAvatar());

            var ctx = getApplicationContext();
            var absolutePath = file.getAbsolutePath();
            var avatarUploadSource = new AvatarUploadSource(absolutePath);
            // The upload source is wrapped in an Observable, mapped through AvatarResultMapper,
            // and handed with AvatarUploadObserver to subscribeAsync.
            var apiCall = Observable.create(avatarUploadSource);
            AppUtilsKt.subscribeAsync(
                    apiCall.flatMap(AvatarResultMapper.INSTANCE),
                    new AvatarUploadObserver(this, bundle)
            );

            // The bitmap is freed once its bytes are written; the displayed avatar was loaded from
            // the URI, not from this bitmap.
            if (!decodeStream.isRecycled()) {
                decodeStream.recycle();
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
