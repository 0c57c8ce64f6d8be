/*
 * Full-area placeholder that shows an image, title, subtitle and button for empty, no-network or
 * error screens. XML attributes set the initial content and vertical bias. Later, showEmpty,
 * showError and showNoNet pass state-specific default texts to updateUI, which records the state,
 * picks the matching image and fills the three texts. Every text goes through fillText, so a null
 * or blank value hides that view instead of leaving an empty gap.
 */
package com.bytedance.quasavex.design.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.bytedance.quasavex.design.R
import com.bytedance.quasavex.design.databinding.LayoutPlaceHolderBinding
import com.bytedance.quasavex.design.ext.dp

class PlaceHolder @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    enum class State {
        Empty,
        NoNet,
        Error,
        ;
    }

    /**
     * Read-only view of _state, which only updateUI writes. It stays null until showEmpty,
     * showError, showNoNet or updateUI is called.
     */
    private val state: State?
        get() = _state
    private var _state: State? = null

    private val binding = LayoutPlaceHolderBinding.inflate(LayoutInflater.from(context), this)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PlaceHolder)
        setContentVerticalBias(a.getFloat(R.styleable.PlaceHolder_vBias, 0.4f))
        setImageDrawable(a.getDrawable(R.styleable.PlaceHolder_img))
        setTitle(a.getString(R.styleable.PlaceHolder_title))
        setSubtitle(a.getString(R.styleable.PlaceHolder_subtitle))
        setButtonText(a.getString(R.styleable.PlaceHolder_buttonText))
        a.recycle()

        // Sets 36dp of horizontal padding on each side while keeping whatever top and bottom
        // padding the layout already set.
        binding.root.setPadding(36.dp, binding.root.paddingTop, 36.dp, binding.root.paddingBottom)
    }

    private fun fillText(view: TextView, text: String?) {
        view.visibility = if (text.isNullOrBlank()) GONE else VISIBLE
        view.text = text
    }

    /**
     * Sets the vertical bias on the image's constraints; the attribute defaults to 0.4 when
     * absent.
     */
    private fun setContentVerticalBias(bias: Float) {
        binding.ivPlaceholder.updateLayoutParams<LayoutParams> {
            verticalBias = bias
        }
    }

    fun setButtonBackground(@DrawableRes resId: Int) {
        binding.btnPlaceholder.setBackgroundResource(resId)
    }

    fun setButtonText(text: String?) {
        fillText(binding.btnPlaceholder, text)
    }

    fun setImageDrawable(drawable: Drawable?) {
        binding.ivPlaceholder.setImageDrawable(drawable)
    }

    fun setImageResource(@DrawableRes resId: Int) {
        binding.ivPlaceholder.setImageResource(resId)
    }

    fun setOnButtonClick(onClickListener: OnClickListener) {
        binding.btnPlaceholder.setOnClickListener(onClickListener)
    }

    fun setSubtitle(text: String?) {
        fillText(binding.tvPlaceholderSubtitle, text)
    }

    fun setTitle(text: String?) {
        fillText(binding.tvPlaceholderTitle, text)
    }

    /**
     * The defaults leave subtitle and button blank, so an empty state shows no button. For
     * example, showEmpty() shows the empty image and the default title only.
     */
    @JvmOverloads
    fun showEmpty(
        title: String? = context.getString(R.string.desgin_placeholder_title_default_empty),
        subtitle: String? = "",
        button: String? = ""
    ) {
        updateUI(State.Empty, title, subtitle, button)
    }

    /**
     * Unlike showEmpty, the default button text here is a retry label, so the button stays
     * visible. It only reacts to taps once a listener is set through setOnButtonClick.
     */
    @JvmOverloads
    fun showError(
        title: String? = context.getString(R.string.desgin_placeholder_title_default_error),
        subtitle: String? = "",
        button: String? = context.getString(R.string.desgin_placeholder_btn_retry)
    ) {
        updateUI(State.Error, title, subtitle, button)
    }

    @JvmOverloads
    fun showNoNet(
        title: String? = context.getString(R.string.desgin_placeholder_title_default_no_net),
        subtitle: String? = "",
        button: String? = context.getString(R.string.desgin_placeholder_btn_retry)
    ) {
        updateUI(State.NoNet, title, subtitle, button)
    }

    /**
     * The image depends on the state alone, while the texts come from the arguments. For example,
     * updateUI(State.NoNet) with its defaults shows the no-net image and hides the title, subtitle
     * and button.
     */
    fun updateUI(
        state: State, title: String? = "", subtitle: String? = "", button: String? = ""
    ) {
        _state = state
        setImageResource(
            when (state) {
                State.Empty -> {
                    R.drawable.img_placeholder_empty
                }
                State.NoNet -> {
                    R.drawable.img_placeholder_no_net
                }
                State.Error -> {
                    R.drawable.img_placeholder_failed
                }
            }
        )
        setTitle(title)
        setSubtitle(subtitle)
        setButtonText(button)

    }
}
