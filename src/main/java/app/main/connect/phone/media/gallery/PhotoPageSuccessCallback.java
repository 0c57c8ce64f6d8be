/*
 * Handles one page request's body: Gson parses it, the file count is reported, then the activity's
 * list, loading flags, empty view and load-more footer are updated. The page number it was built
 * with chooses between replacing and appending.
 */
package app.main.connect.phone.media.gallery;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import java.util.List;

import app.importalbum.stats.ImportReporter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes one page of the headset's /files answer, a JSON array of files: the first page replaces
 * the list, later pages are appended; an empty list shows the empty hint.
 */
public final class PhotoPageSuccessCallback implements Function1<String, Unit> {
    public final PhotoActivity activity;
    public final int page;

    public PhotoPageSuccessCallback(PhotoActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public Unit invoke(String body) {
        List<SelectableFileBean> files;
        try {
            // The anonymous TypeToken keeps the generic List type for Gson; malformed JSON throws
            // a RuntimeException and takes the same failure path as a network error.
            files = new Gson().fromJson(body, new TypeToken<List<SelectableFileBean>>() { }.getType());
        } catch (RuntimeException e) {
            this.activity.onRequestFailed(this.page, e);
            return Unit.INSTANCE;
        }
        // A null parse result counts as 0 files, and the null check at the addAll keeps it from
        // reaching the list.
        int count = files == null ? 0 : files.size();
        // The report is sent before the destroyed check, so it is recorded even when the page has
        // already closed.
        ImportReporter.INSTANCE.report(this.activity.deviceSn, "success", count);
        if (this.activity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        PhotoActivity activity = this.activity;
        // shouldShowLoading goes back to true here, undoing the false that PhotoRefreshListener
        // sets for a pull-to-refresh.
        activity.isLoading = false;
        activity.shouldShowLoading = true;
        GlobalUIManager.hideLoading();
        // Page 0 replaces the list, dropping old items on a refresh; any later page appends to it.
        if (this.page == 0) {
            activity.photos.clear();
        }
        if (files != null) {
            activity.photos.addAll(files);
        }
        activity.adapter.notifyDataSetChanged();
        if (activity.photos.isEmpty()) {
            activity.showEmptyState(0);
            activity.updateContentVisibility(false);
        } else {
            activity.updateContentVisibility(true);
        }
        if (activity.refreshLayout != null) {
            // The second argument is true only when this page held no files, e.g. an empty page 3
            // gives true while a page of 20 gives false.
            activity.refreshLayout.finishLoadMore(true, count == 0);
        }
        ((Logger2) activity.loadStateListener).onLoadFinished(true);
        return Unit.INSTANCE;
    }
}
