package app.gallery.listener;

import androidx.annotation.NonNull;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import f.z.a.a.a.a.f_2;
import f.z.a.a.a.d.e;

public class PhotoPageListener implements e {
    public final PhotoActivity activity;

    public PhotoPageListener(PhotoActivity photoActivity) {
        this.activity = photoActivity;
    }

    @Override
    public void i(@NonNull f_2 refreshLayout) {
        // While isLoading is set nothing is requested; otherwise the page after currentPage is
        // fetched.
        if (this.activity.isLoading) {
            return;
        }
        this.activity.requestData2(this.activity.currentPage + 1);
    }
}
