/*
 * Builds its arguments in the constructor, so every instance carries them: KEY_COMPONENT_ID
 * "Friend" in a launch-options Bundle stored under "arg_launch_options".
 */
package com.quasavex.assistant.friend;

import android.os.Bundle;

import com.quasavex.assistant.friend.react.PicoRNFragment;

/**
 * The Friends tab: the React Native "Friend" component.
 */
public class FriendFragment extends PicoRNFragment {

    public FriendFragment() {
        Bundle launchOptions = new Bundle();
        launchOptions.putString("KEY_COMPONENT_ID", "Friend");
        Bundle arguments = new Bundle();
        arguments.putBundle("arg_launch_options", launchOptions);
        setArguments(arguments);
    }
}
