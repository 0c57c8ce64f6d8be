/*
 * Indeterminate loading spinner with two looks. Default shows the page spinner on a transparent
 * background. Toast shows the toast spinner on a toast background and may show a caption beneath
 * it. XML attributes set the style, caption and gravity at construction, and the setters change
 * them later. setStyle and setText both recompute the caption's visibility, so it shows only in
 * Toast style with non-blank text, whichever is called last.
 */
package com.bytedance.quasavex.design.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import com.bytedance.quasavex.design.R
import com.bytedance.quasavex.design.databinding.LayoutLoadingBinding

/**
 * 加载动画
 */
class Loading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    enum class Style {
        Default, Toast
    }

    /**
     * This is inflated and attached into this layout, so binding.root is laid out by this
     * FrameLayout and takes its layout params.
     */
    private val binding = LayoutLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    private val toastDrawable = ContextCompat.getDrawable(context, R.drawable.rotate_loading_circle)
    private val defaultDrawable = ContextCompat.getDrawable(context, R.drawable.rotate_loading_circle_page)
    private var style: Style = Style.Default

    /**
     * setStyle runs before setText, so the caption is hidden first, and setText then shows it only
     * if the style is Toast. An attribute value of 1 selects Toast. A value of 0 or any other
     * value keeps the Default that the field started with.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Loading)
        setStyle(
            when (typedArray.getInt(R.styleable.Loading_loadingStyle, 0)) {
                1 -> {
                    Style.Toast
                }
                else -> {
                    style
                }
            }
        )
        setText(typedArray.getText(R.styleable.Loading_text))
        // When the attribute is absent, alignment falls back to 1 and is converted to gravity
        // through Alignment.
        setAlignment(typedArray.getInt(R.styleable.Loading_alignment, 1))
        typedArray.recycle()
    }

    fun setAlignment(alignment: Int) {
        binding.root.updateLayoutParams<LayoutParams> {
            gravity = Alignment.INSTANCE.toGravity(alignment)
        }
    }

    fun setStyle(style: Style) {
        this.style = style
        when (style) {
            Style.Default -> {
                binding.pbLoading.indeterminateDrawable = defaultDrawable
                binding.root.setBackgroundResource(android.R.color.transparent)
                binding.tvLoadingBottomText.visibility = View.GONE
            }
            Style.Toast -> {
                binding.pbLoading.indeterminateDrawable = toastDrawable
                binding.root.setBackgroundResource(R.drawable.bg_toast)
                binding.tvLoadingBottomText.visibility = if (!binding.tvLoadingBottomText.text.isNullOrBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    fun setText(text: CharSequence?) {
        binding.tvLoadingBottomText.text = text
        binding.tvLoadingBottomText.visibility = if (style == Style.Toast && !text.isNullOrBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
