/*
 * Static helpers for the media chooser: creating a missing file, reading image dimensions through
 * the configured image engine, finding an image attachment by its origin URI, getting the
 * dependency service when a Glide flag is on, checking the app id, and filtering tab names into a
 * configured order. The methods keep no state of their own. They read shared configuration from
 * MediaChooserEnvironment.INSTANCE or look up services in ServiceManager on each call.
 */
package com.bytedance.mediachooser.utils;

import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.depend.IMediaChooserDepend;
import com.bytedance.mediachooser.model.ImageAttachment;
import com.bytedance.mediachooser.model.ImageAttachmentList;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.settings.MediaChooserEnvironment;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MediaChooserUtilsKt {
    @WorkerThread
    public static final void createFileSafely(File file) {
        // Any Throwable from the existence check or the creation is logged and swallowed, so
        // callers get no failure signal and should check the file afterward if it matters.
        try {
            if (file != null) {
                if (!file.exists()) {
                    com.bytedance.android.standard.tools.file.FileUtils.makeSureFileExist(file);
                }
            }
        } catch (Throwable throwable) {
            Logger.e("createFileSafely", throwable.toString());
        }
    }

    @WorkerThread
    public static final Pair<Integer, Integer> decodeImageSizeCompatHeic(File file) {
        // A null file gives a (0, 0) size instead of an error, so callers cannot tell it apart
        // from an image whose size could not be read as zero.
        if (file == null) {
            return new Pair<>(0, 0);
        }
        return MediaChooserEnvironment.INSTANCE.getImageEngine().getImageSizeCompatHeic(file);
    }

    /**
     * Returns the first attachment whose origin image URI equals path, or null when there is no
     * match. For example, with origin URIs a, b, a and path a, the first a is returned.
     */
    public static final ImageAttachment findImageAttachmentFromMediaAttachmentList(String path, MediaAttachmentList mediaAttachmentList) {
        Object match;
        Intrinsics.checkNotNullParameter(path, "path");
        ImageAttachmentList imageAttachmentList = null;
        ImageAttachment imageAttachment = null;
        // The null checks are chained, so a null mediaAttachmentList, a null inner list or a null
        // attachment iterable ends in a null result rather than a throw.
        ImageAttachmentList imageAttachmentList2 = mediaAttachmentList == null ? null : mediaAttachmentList.getImageAttachmentList();
        if (imageAttachmentList2 != null) {
            imageAttachmentList = imageAttachmentList2;
        }
        Iterable imageAttachments = imageAttachmentList == null ? null : imageAttachmentList.getImageAttachments();
        if (imageAttachments != null) {
            Iterator iterator = imageAttachments.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
                // Intrinsics.areEqual is null-safe, so attachments with a null origin URI are
                // passed over and do not throw.
                if (Intrinsics.areEqual(((ImageAttachment) match).getOriginImageUri(), path)) {
                    break;
                }
            }
            imageAttachment = (ImageAttachment) match;
        }
        return imageAttachment;
    }

    /**
     * Returns the service only when the environment flag is on, a service is registered, and it
     * reports Glide as ready; in every other case it returns null, which callers must handle.
     */
    public static final IMediaChooserDepend getGlideService() {
        if (MediaChooserEnvironment.INSTANCE.getUseGlide()) {
            IMediaChooserDepend service = ServiceManager.getService(IMediaChooserDepend.class);
            if (service != null && service.isGlideReady()) {
                return service;
            }
        }
        return null;
    }

    public static final boolean isLiteApp() {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        // A missing AppCommonContext service also counts as true, as does an app id equal to 35.
        return appCommonContext == null || appCommonContext.getAid() == 35;
    }

    /**
     * The output follows the settings order, not the input order. For example, settings [video,
     * image] and input [image, video, gif] give [video, image]; gif is dropped because the
     * settings do not name it.
     */
    public static final ArrayList<String> orderTabBySettings(List<String> list) {
        Object match;
        ArrayList<String> orderedTabs = new ArrayList<>();
        if (list == null) {
            return orderedTabs;
        }
        for (String tab : MediaChooserEnvironment.INSTANCE.getMEDIA_CHOOSER_TAB_ORDER()) {
            Iterator<String> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
                if (Intrinsics.areEqual(match, tab)) {
                    break;
                }
            }
            // match stays null when no input element equals tab, so tabs absent from the input are
            // skipped; a null tab in the settings is skipped the same way.
            if (match != null) {
                orderedTabs.add(tab);
            }
        }
        return orderedTabs;
    }
}
