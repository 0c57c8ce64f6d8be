/*
 * A click listener bound to one image slot. On click it forwards that slot's position and the
 * view's full URL list to the view's item listener, which is read at click time. It does nothing
 * when no listener is set.
 */
package app.ui.widget;

import android.view.View;

import com.quasavex.assistant.ui.widget.NinePicView;

public final class NinePicClickListener implements View.OnClickListener {
    public final NinePicView ninePicView;
    public final int position;

    public NinePicClickListener(NinePicView ninePicView, int position) {
        this.ninePicView = ninePicView;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        final NinePicView ninePic = ninePicView;
        final int pos = position;
        NinePicView.OnItemClickListener listener = ninePic.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(pos, ninePic.imageUrls);
        }
    }
}
