/*
 * A routed activity that shows the image paths from the "scan_image" intent extra in a
 * PhotoViewPager. The starting page comes from looking up "scan_image_position" in the "relation"
 * map. The pager adapter gets this activity and the same path list through ScanImagePhotoListener,
 * which its tap and long-press handlers use. Most lifecycle overrides report start and end trace
 * points to ActivityAgent around the super call.
 */
package com.quasavex.assistantphone.router.scan;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.global.R;

import java.util.ArrayList;
import java.util.HashMap;

@RouteUri({"//assistant_local/main/activity_scan_image"})
public class ScanImageActivity extends MiddlewareActivity {

    // Gives the pager adapter access to this activity and its image list
    static class ScanImagePhotoListener implements PhotoViewPager.OnPhotoClickListener {
        /**
         * Used by the pager adapter's tap handler to call onBackPressed.
         */
        final ScanImageActivity activity;
        /**
         * The same list the adapter pages through, so a long-pressed position indexes the right
         * path.
         */
        final ArrayList<String> paths;

        ScanImagePhotoListener(ScanImageActivity activity, ArrayList<String> paths) {
            this.activity = activity;
            this.paths = paths;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_image;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_scan_image);
        PhotoViewPager photoViewPager = (PhotoViewPager) findViewById(R.id.photoViewPager);
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("scan_image");
        // onBackPressed does not return early from this method, so the adapter is still set. A
        // null list then gives the pager 0 pages.
        if (stringArrayListExtra == null || stringArrayListExtra.size() == 0) {
            onBackPressed();
        }
        photoViewPager.setAdapter(new PhotoViewPager.PhotoPagerAdapter(stringArrayListExtra, this, new ScanImagePhotoListener(this, stringArrayListExtra)));
        // Maps Integer keys to Integer page positions. For example, scan_image_position 2 with
        // relation {2→5} opens page 5.
        HashMap map = (HashMap) getIntent().getSerializableExtra("relation");
        int intExtra = getIntent().getIntExtra("scan_image_position", 0);
        if (map != null) {
            int position = 0;
            try {
                // A missing key makes the unboxing throw NullPointerException, which is caught, so
                // the pager falls back to page 0.
                position = ((Integer) map.get(Integer.valueOf(intExtra))).intValue();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Only moves the pager when a relation map was passed; otherwise it stays on its
            // default page.
            photoViewPager.setCurrentItem(position);
        }
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // If the superclass throws NullPointerException, the activity is closed with finish()
        // instead.
        try {
            super.onBackPressed();
        } catch (NullPointerException unused) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The true and false calls mark the start and end of the super call for tracing.
        ActivityAgent.onTrace("com.quasavex.assistantphone.router.scan.ScanImageActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.quasavex.assistantphone.router.scan.ScanImageActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.router.scan.ScanImageActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.router.scan.ScanImageActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.router.scan.ScanImageActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.router.scan.ScanImageActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.router.scan.ScanImageActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
