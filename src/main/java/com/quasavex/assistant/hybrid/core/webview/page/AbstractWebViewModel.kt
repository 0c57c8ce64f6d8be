/*
 * Holds the state of a hybrid web page screen and applies changes that arrive through the JsbHost
 * bridge methods and from the hosting screen. Each setter launches a coroutine in viewModelScope
 * and replaces the current UiState with a modified copy, so observers of readOnlyUiState get one
 * new immutable snapshot per change. Refresh and Reload requests first update the state and are
 * then emitted on readOnlyEventFlow for a collector to act on. The launch parameters seed the
 * initial state and are read again to decide whether the loading popup stays up.
 */
package com.quasavex.assistant.hybrid.core.webview.page

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.util.media.MediaUtils.parseColor
import app.bridge.api.JsbHost
import lib.app.main.hybrid.core.webview.model.LaunchParams
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AbstractWebViewModel(
    @JvmField val launchParma: LaunchParams
) : ViewModel(),
    JsbHost {

    /**
     * The top bar is hidden only when hideTopBar is exactly "1", and swipe refresh starts on only
     * when swipeRefreshEnabled is true, so a null value turns it off.
     */
    private val uiState = MutableStateFlow(
        UiState(
            pageState = PageState.Loading,
            containerBackground = launchParma.containerBackground ?: Color.WHITE,
            swipeRefreshEnable = launchParma.swipeRefreshEnabled == true,
            topBarAppearance = TopBarAppearance(
                isVisible = launchParma.hideTopBar != "1",
                barColor = launchParma.barColor ?: Color.WHITE,
                statusBarTextBlack = true,
                textColor = launchParma.textColor ?: 0xd9000000.toInt(),
                backButtonColor = null,
                showShare = false,
            ),
            // The loading popup is shown initially either way.
            showLoadingPopup = if (launchParma.keepLoadingPopup == "1") true else true
        )
    )
    val readOnlyUiState: StateFlow<UiState> = uiState

    /**
     * There is no replay, so an event emitted while nothing collects is not kept for later
     * collectors; with collectors present, an emit suspends once the 10 extra slots are full.
     */
    private val eventFlow = MutableSharedFlow<PageEvent>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    val readOnlyEventFlow: SharedFlow<PageEvent> = eventFlow

    /**
     * This flag is kept apart from UiState.showLoadingPopup, and only setVisible writes it.
     */
    private val loadingPopupState = MutableStateFlow(false)

    val loadingPopup: StateFlow<Boolean> = loadingPopupState

    override fun setInteractive(enable: Boolean) {
        viewModelScope.launch {
            // This reads and replaces the value as two steps, and copy keeps every other field of
            // the current snapshot.
            uiState.value = uiState.value.copy(
                swipeRefreshEnable = enable
            )
        }
    }

    override fun setVisible(hide: Boolean) {
        viewModelScope.launch {
            loadingPopupState.value = hide
        }
    }

    override fun setLoading(show: Boolean) {
        viewModelScope.launch {
            uiState.value = uiState.value.copy(
                showLoadingPopup = show
            )
        }
    }

    override fun sendEvent(
        bkgColor: String?,
        textColor: String?,
        title: String?,
        visible: Boolean?,
        setBackButtonColor: String?,
        statusBarStyle: Int?
    ) {
        viewModelScope.launch {
            val pre = uiState.value.topBarAppearance
            // Values that are missing or fail to parse keep the current appearance.
            val topBarAppearance = pre.copy(
                isVisible = visible ?: pre.isVisible,
                barColor = bkgColor.parseColor() ?: pre.barColor,
                statusBarTextBlack = if (statusBarStyle == null || statusBarStyle == 1) {
                    true
                } else {
                    false
                },
                textColor = textColor.parseColor() ?: pre.textColor,
                backButtonColor = setBackButtonColor.parseColor() ?: pre.backButtonColor,
                pageTitle = title ?: pre.pageTitle
            )

            // Only topBarAppearance is replaced, so page state and popup flags set by other calls
            // stay as they are.
            uiState.value = uiState.value.copy(
                topBarAppearance = topBarAppearance,
            )
        }
    }

    /**
     * The state update runs before the emit in the same coroutine, so a collector handling Refresh
     * or Reload already sees pageState Loading.
     */
    fun setEvent(event: PageEvent) {
        viewModelScope.launch {
            when (event) {
                PageEvent.Refresh -> {
                    uiState.value = uiState.value.copy(
                        pageState = PageState.Loading
                    )
                }
                PageEvent.Reload -> {
                    uiState.value = uiState.value.copy(
                        pageState = PageState.Loading,
                        showLoadingPopup = if (launchParma.keepLoadingPopup == "1") true else true
                    )
                }
            }
            // This can suspend while the event buffer is full, which delays only this launched
            // coroutine.
            eventFlow.emit(event)
        }
    }

    /**
     * For example, with keepLoadingPopup null, moving to Success or Failed also sets
     * showLoadingPopup to false, while moving to Loading leaves the popup flag unchanged.
     */
    fun setPageStatus(newState: PageState) {
        viewModelScope.launch {
            var nextState = uiState.value.copy(
                pageState = newState
            )

            // Once loading ends, hide the popup unless the launch asks to keep it.
            if (launchParma.keepLoadingPopup != "1" && newState != PageState.Loading) {
                nextState = nextState.copy(
                    showLoadingPopup = false
                )
            }
            uiState.value = nextState
        }
    }

    enum class PageState {
        Loading,
        Success,
        Failed
    }

    data class UiState(
        val pageState: PageState = PageState.Loading,
        val containerBackground: Int = Color.WHITE,
        val swipeRefreshEnable: Boolean = true,
        val topBarAppearance: TopBarAppearance = TopBarAppearance(),
        val showLoadingPopup: Boolean = false
    )

    /**
     * pageTitle is the only field left at its default when the model builds its first state, so it
     * starts as an empty string.
     */
    data class TopBarAppearance(
        val isVisible: Boolean = true,
        val barColor: Int = Color.WHITE,
        val statusBarTextBlack: Boolean = true,
        val textColor: Int = 0xd9000000.toInt(),
        val backButtonColor: Int? = null,
        val showShare: Boolean = false,
        val pageTitle: String? = ""
    )

    enum class PageEvent {
        Refresh,
        Reload,
    }

    companion object {
        /**
         * The requested modelClass is not checked: whatever T is asked for, the factory returns an
         * AbstractWebViewModel built from launchParma and casts it.
         */
        fun provideFactory(launchParma: LaunchParams): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return AbstractWebViewModel(
                        launchParma
                    ) as T
                }
            }
    }
}
