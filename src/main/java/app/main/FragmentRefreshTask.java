/*
 * Deferred task that asks a forum web fragment to send a switch menu event for the stored index.
 * The fragment must be an H5ForumFragment, otherwise run throws ClassCastException.
 */
package app.main;

import androidx.fragment.app.Fragment;

import com.quasavex.assistant.forum.ui.fragment.H5ForumFragment;

public final class FragmentRefreshTask implements Runnable {
    public final Fragment fragment;
    public final int index;

    public FragmentRefreshTask(Fragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        int index = this.index;
        ((H5ForumFragment) fragment).sendSwitchMenuEvent(index);
    }
}
