/*
 * Click handler that opens the user center with the URLs of the config item fixed at construction,
 * using the fragment's current activity.
 */
package app.connect.fragment.actions;

import android.view.View;

import app.download.UserCenterLauncher;
import com.quasavex.assistantphone.connect.bean.AioConfigItem;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public class UrlClickListener implements View.OnClickListener {
    public final DeviceFragment fragment;
    public final AioConfigItem item;

    public UrlClickListener(DeviceFragment fragment, AioConfigItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UserCenterLauncher.INSTANCE.openUserCenter(fragment.getActivity(), item.getUrls());
    }
}
