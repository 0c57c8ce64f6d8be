/*
 * Pauses media playback when a phone call rings, resumes it once the call ends, and wraps
 * audio-focus requests. A phone-state listener is registered for call-state events in onResume and
 * unregistered in onPause, so calls are only tracked while the fragment is resumed. The playback
 * hooks and audio-focus callbacks here do nothing, and isPlaying returns false, so with these
 * defaults call handling changes nothing.
 */
package com.bytedance.mediachooser.video;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bytedance.android.gaia.fragment.AbsFragment;
import com.bytedance.android.standard.tools.logging.Logger;

import java.lang.ref.WeakReference;

public class BaseMediaFragment extends AbsFragment implements AudioFocusChangeListener{

    private AudioManagerHelper mAudioManagerHelper;
    private MyPhoneStateListener mPhoneListener;
    private TelephonyManager mTelephonyManager;
    /**
     * True when a ringing call paused playback; the next idle state uses it to choose between
     * restarting and pausing.
     */
    private boolean mNeedRestart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created here, so requestAudioFocus and abandonAudioFocus must only run
        // after onCreate.
        mAudioManagerHelper = new AudioManagerHelper(getContext().getApplicationContext(), this);
        mPhoneListener = new MyPhoneStateListener(this);
        mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling these makes the null checks in onResume and onPause skip listener registration
        // after destruction.
        mPhoneListener = null;
        mTelephonyManager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mTelephonyManager != null && mPhoneListener != null){
            // listen can throw, for example when the phone-state permission is missing. The error
            // is only logged, and playback goes on without call handling.
            try {
                mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }catch (Throwable t){
                Logger.e(t.toString());
            }
        }
    }

    public boolean isPlaying(){
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mTelephonyManager != null && mPhoneListener != null){
            try {
                mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            }catch (Throwable t){
                Logger.e(t.toString());
            }
        }
    }

    @Override
    public void gainAudioFocus(){

    }

    public void requestAudioFocus(){
        mAudioManagerHelper.requestAudioFocus(getContext().getApplicationContext());
    }

    @Override
    public void lossAudioFocus(){

    }

    public void abandonAudioFocus(){
        mAudioManagerHelper.abandonAudioFocus(getContext().getApplicationContext());
    }

    public void pausePlayer(){

    }

    public void startPlayer(){

    }

    /**
     * Handles only ringing and idle; the off-hook state has no case and is ignored. Example:
     * ringing while playing pauses and sets the flag, and the next idle restarts. Idle without the
     * flag pauses instead.
     */
    public void handleCallSteteChanged(int callSteteChanged){
        switch (callSteteChanged){
            case TelephonyManager.CALL_STATE_RINGING:
                if(isPlaying()){
                    pausePlayer();
                    mNeedRestart = true;
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if(mNeedRestart){
                    startPlayer();
                    mNeedRestart = false;
                }else {
                    pausePlayer();
                }
                break;
        }
    }

    public static class MyPhoneStateListener extends PhoneStateListener{

        /**
         * Holds the fragment weakly so the registered listener does not keep a destroyed fragment
         * in memory. Events that arrive after the fragment is collected are dropped.
         */
        private WeakReference<BaseMediaFragment> mediaFragmentRef = null;

        public MyPhoneStateListener(BaseMediaFragment fragment){
            mediaFragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if(mediaFragmentRef != null && mediaFragmentRef.get() != null){
                mediaFragmentRef.get().handleCallSteteChanged(state);
            }
        }
    }

}
