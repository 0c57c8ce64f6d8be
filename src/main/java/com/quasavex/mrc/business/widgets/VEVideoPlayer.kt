/*
 * A ConstraintLayout that previews one video through a VideoEditorWrapper, with a play/pause
 * button, current and total time labels and a seek bar. play(path) releases any previous player,
 * builds a new one on the surface view and sets the seek bar range in milliseconds.
 * attachLifecycleOwner registers an observer that pauses, resumes or releases the player with the
 * owner's lifecycle, and starts a 500 ms loop that copies the position into the label and seek
 * bar. detachLifecycleOwner clears the loop flag and removes the observer. Every method checks the
 * shared nullable videoPlayer and does nothing, or returns a default, while it is null.
 */
package com.quasavex.mrc.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import app.recorder.control.VideoEditorWrapper
import app.mrc.base.onClick
import app.recorder.AudioLog
import com.bytedance.picovr.toplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用于简单视频预览的组件，支持进度条拖动
 */
class VEVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Null until play() runs, and null again after ON_DESTROY.
     */
    private var videoPlayer: VideoEditorWrapper? = null
    /**
     * The views are looked up lazily and only resolve after the inflate in initView, so none may
     * be touched before it runs.
     */
    private val surfaceView by lazy { requireViewById<SurfaceView>(R.id.surface_view) }
    private val ivPlay by lazy { requireViewById<ImageView>(R.id.iv_play) }
    private val tvCurrent by lazy { requireViewById<TextView>(R.id.tv_current) }
    private val tvDuration by lazy { requireViewById<TextView>(R.id.tv_duration) }
    private val seekBar by lazy { requireViewById<SeekBar>(R.id.seek_bar) }
    private val llSeekBar by lazy { requireViewById<LinearLayout>(R.id.ll_seek_bar) }

    init {
        initView(context, attrs, defStyle)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // attachToRoot is true, so the inflated children hang directly under this view, where
        // requireViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_ve_video_player, this, true)

        ivPlay.onClick { onPlayClicked() }
        // resume() sets this same icon and pause() sets the play icon.
        ivPlay.setImageResource(R.drawable.ic_preview_pause)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The timer loop also sets progress from code, which fires this callback; without
                // the fromUser check each tick would seek to the position it just read.
                if (fromUser) {
                    videoPlayer?.seek(progress)
                }
            }

            // Playback pauses for the drag and resumes on release, even if it was paused before
            // the drag.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                resume()
            }

        })
    }

    /**
     * 设置声音
     */
    fun setVolume(volume: Float) {
        videoPlayer?.setVolume(volume)
    }

    fun getVolume(): Float {
        return videoPlayer?.volume ?: 1F
    }

    /**
     * 取时长，单位为毫秒
     */
    fun getDuration(): Int {
        return videoPlayer?.duration ?: 0
    }

    /**
     * 取进度，单位为%
     */
    fun getProgress():Float {
        videoPlayer?:return 0F
        // Example: position 1500 of 6000 ms gives 1500 * 100 / 6000 = 25.
        return (videoPlayer!!.currentPosition.toFloat() * 100f) / videoPlayer!!.duration.toFloat()
    }

    /**
     * Bind lifecycle to work only when activity resumed.
     */
    fun attachLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(lifecycleObserver)
        mTimerFlag = true
        // The loop runs on IO but does all view work inside withContext(Main). It stops when
        // detach clears mTimerFlag, which is checked after each tick, or when the owner's
        // lifecycleScope is cancelled.
        owner.lifecycleScope.launch(Dispatchers.IO) {
            if (!mTimerFlag) {
                return@launch
            }
            delay(500)
            while (true) {
                withContext(Dispatchers.Main) {
                    videoPlayer?.let {
                        tvCurrent.text = toFormattedTime(it.currentPosition)
                        seekBar.progress = it.currentPosition
                        // When playback has stopped at the end, the player rewinds to 0 and is
                        // prepared again, so the next click plays from the start. The play icon is
                        // shown.
                        if (!it.isPlaying && it.currentPosition == it.duration) {
                            it.seek(0)
                            it.prepare()
                            ivPlay.setImageResource(R.drawable.ic_preview_play)
                        }
                    }
                }
                if (!mTimerFlag) {
                    break
                }
                delay(500)
            }
        }
    }

    private var mTimerFlag = false

    /**
     * Un-bind lifecycle.
     */
    fun detachLifecycleOwner(owner: LifecycleOwner) {
        mTimerFlag = false
        owner.lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Lazy, so attach and detach add and remove the same instance.
     */
    private val lifecycleObserver: LifecycleObserver by lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                videoPlayer?.apply {
                    stop()
                    release()
                }
                videoPlayer = null
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // After ON_PAUSE, this restarts playback even if the user had paused it earlier.
                videoPlayer?.let {
                    if (!it.isPlaying) {
                        resume()
                    }
                }
            }
        }
    }

    /**
     * 播放视频
     */
    fun play(path: String) {
        // The old player is stopped and released before the new one replaces it, so two engines
        // never hold the surface.
        videoPlayer?.apply {
            stop()
            release()
        }
        videoPlayer = null
        val ve = VideoEditorWrapper(null).apply {
            VideoEditorWrapper.initWithDefaults(this, surfaceView, 0, 0, 6)
            initCanvasFromPath(path)
            prepare()
        }
        tvCurrent.text = toFormattedTime(ve.currentPosition)
        tvDuration.text = toFormattedTime(ve.duration)
        seekBar.progress = ve.currentPosition
        // The max equals the duration, so progress values are milliseconds. That matches both
        // seek(progress) and the timer's currentPosition.
        seekBar.max = ve.duration
        videoPlayer = ve
    }

    private fun pause() {
        ivPlay.setImageResource(R.drawable.ic_preview_play)
        videoPlayer?.pause()
    }

    private fun resume() {
        ivPlay.setImageResource(R.drawable.ic_preview_pause)
        videoPlayer?.let {
            it.play()
        }
    }

    /**
     * 回调点击开始暂停
     */
    private fun onPlayClicked() {
        if (videoPlayer?.isPlaying == true) {
            pause()
        } else {
            resume()
        }
    }

    /**
     * Returns null when no player exists. Looping is only requested on the native editor when the
     * engine is non-null.
     */
    fun setLoopPlay(): Unit? = videoPlayer?.let {
        it.enabled = true
        val editor = it.engine
        if (editor != null) {
            AudioLog.info("VEEditor", "setLoopPlay")
            editor.nativeEditor.setLooping(true)
        }
    }

    /**
     * Formats milliseconds as mm:ss. Minutes are zero-padded to two digits and never roll into
     * hours; for example, 75300 ms is 75 s, which gives "01:15", and 605000 ms gives "10:05".
     */
    private fun toFormattedTime(time: Int): String {
        val second = (time.toFloat() / 1000).toInt() % 60
        val minute = (time.toFloat() / 1000).toInt() / 60

        // This branch gives the same text as the general branch below, for example 120000 ms gives
        // "02:00".
        if (second == 0) {
            return if (minute > 9) "${minute}:00" else "0${minute}:00"
        }

        return if (minute > 9) {
            "${minute}:${if (second > 9) second else "0$second"}"
        } else {
            "0${minute}:${if (second > 9) second else "0$second"}"
        }
    }
}
