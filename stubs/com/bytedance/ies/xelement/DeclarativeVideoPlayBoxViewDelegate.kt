// Stand-in for the x-element video box's base view: a relative layout declaring the props and commands a video box takes.
package com.bytedance.ies.xelement

import android.content.Context
import android.widget.RelativeLayout
import com.bytedance.ies.xelement.api.IXResourceLoader
import com.bytedance.ies.xelement.api.XResourceLoadInfo

abstract class DeclarativeVideoPlayBoxViewDelegate(context: Context) : RelativeLayout(context) {
    abstract fun setAutoPlay(autoPlay: Boolean)
    abstract fun setMuted(muted: Boolean)
    abstract fun setLoop(loop: Boolean)
    abstract fun setPoster(poster: String)
    abstract fun setInitTime(initTime: Int)
    abstract fun setVolume(volume: Float)
    abstract fun setPreload(preload: Boolean)
    abstract fun setSinglePlayer(singlePlayer: Boolean)
    abstract fun setSrc(src: String)
    abstract fun setVideoTag(videoTag: String?)
    abstract fun setRate(rate: Int)
    abstract fun setAutoLifecycle(autoLifecycle: Boolean)
    abstract fun setObjectFit(objectFit: String)
    abstract fun setDeviceChangeAware(deviceChangeAware: Boolean)
    abstract fun setBorderRadius(borderRadius: FloatArray?)
    abstract fun setStateChangeReporter(reporter: ((String, Map<String, Any>, DeclarativeVideoPlayBoxViewDelegate) -> Unit)?)
    abstract fun setEnablePlayListener(enablePlayListener: Boolean)
    abstract fun setResourceLoader(loader: IXResourceLoader<XResourceLoadInfo>)
    abstract fun playReal(block: (() -> Unit)? = null)
    abstract fun pause()
    abstract fun performZoom()
    abstract fun performZoomOut()
    abstract fun seek(position: Int, play: Boolean)
    abstract fun getDuration(): Int
    abstract fun onPropsUpdateOnce()

    open fun destroy() {
    }
}
