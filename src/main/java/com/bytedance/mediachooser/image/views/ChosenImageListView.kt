/*
 * Shows the chosen images as a horizontal strip of thumbnails that grows in and collapses out by
 * animating its height and alpha. Callers edit the list through addData, removeData, replaceData
 * and setData. The inner adapter holds the path list and the selected path, and each holder loads
 * its thumbnail from a path or URI. One ValueAnimator serves both directions, and the hiding flag
 * marks a collapse in progress so that addData can start over from an empty list. cacheItemView
 * preloads holders into the RecyclerView pool, and the listener hears about animation start and
 * end and about taps on items.
 */
package com.bytedance.mediachooser.image.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.baseui.MediaChooserImageView
import com.bytedance.mediachooser.baseui.animation.SpringInterpolator
import com.bytedance.mediachooser.image.utils.CenterLayoutManager
import com.bytedance.mediachooser.image.utils.isUrl
import com.bytedance.mediachooser.utils.dip2pxInt
import com.bytedance.mediachooser.utils.hide
import com.bytedance.mediachooser.utils.show
import java.io.File

class ChosenImageListView : FrameLayout {
    /**
     * Each constructor inflates the layout into this frame, then binds and sets up the list;
     * bindView must run before initView, which reads imageListView.
     */
    constructor(context: Context) : super(context) {
        view = View.inflate(context, layoutId, this)
        bindView()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        view = View.inflate(context, layoutId, this)
        bindView()
        initView()

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        view = View.inflate(context, layoutId, this)
        bindView()
        initView()
    }

    companion object {
        const val thumbSize = 56
    }

    private lateinit var view: View

    val layoutId = R.layout.mediachooser_chosen_image_list_view
    private var imageListView: RecyclerView? = null

    /**
     * Full height of the strip; setHeight scales it, so a percent of 0.5 gives 44dp in pixels.
     */
    private val maxHeight = 88.dip2pxInt()

    private val imageListAdapter = ImageListAdapter()
    private val springInterpolator = SpringInterpolator(4F)
    private val animatorDuration = 300L
    /**
     * Paths already preloaded by cacheItemView, so each path is preloaded only once.
     */
    private val cachedImagePathList = ArrayList<String>()
    /**
     * True from hideWithAnimation until the animator next ends.
     */
    private var hiding = false

    // 用于控制显示和动画
    private val showAnimation: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = springInterpolator
        duration = animatorDuration
        // Each frame sets the height to maxHeight times the value and fades the list by the same
        // value.
        addUpdateListener { animation ->
            val value = animation.animatedValue
            if (value is Float) {
                setHeight(value)
                imageListView?.alpha = value
            }
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                hiding = false
                imageListView?.run {
                    // Only a run that finished at alpha 0, a completed collapse, empties the list;
                    // a collapse cut short by a new show keeps its data.
                    if (this.alpha <= 0F) {
                        imageListAdapter.datas.clear()
                        imageListAdapter.notifyDataSetChanged()
                    }
                }
                onImageSelectListener?.onAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                // Makes the view visible before the first frame so that growing from zero height
                // can be seen.
                this@ChosenImageListView.show()
                onImageSelectListener?.onAnimationStart()
            }
        })
    }

    private fun bindView() {
        imageListView = view.findViewById(R.id.ve_image_list)
    }

    private fun hideWithAnimation() {
        // Calling cancel on a running animator also calls onAnimationEnd, which resets hiding, so
        // the flag is set only after the cancel.
        showAnimation.cancel()
        hiding = true
        showAnimation.setFloatValues(1f, 0f)
        showAnimation.start()

    }

    /**
     * Turning off change animations lets the notifyItemChanged calls from setSelect and
     * replaceData redraw an item in place without a crossfade.
     */
    private fun initView() {
        (imageListView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        //初始化 RecyclerView 布局
        val linearLayoutManager = CenterLayoutManager(context);
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        imageListView?.layoutManager = linearLayoutManager
        imageListView?.adapter = imageListAdapter
        imageListView?.addItemDecoration(SpacesItemDecoration())

        imageListAdapter.notifyDataSetChanged()
    }

    private fun showWithAnimation() {
        // Reuses the same animator with the range reversed, so a collapse in progress is cancelled
        // and growth restarts from 0.
        showAnimation.cancel()
        showAnimation.setFloatValues(0f, 1f)
        showAnimation.start()
    }

    class SpacesItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Only the ends get padding: with 3 items, position 0 gets 10dp on the left and position 2
         * gets 14dp on the right; a single item matches the first branch and gets only the left
         * margin.
         */
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            // 首项加左边距，末项加右边距
            if (itemPosition == 0) {
                outRect.left = 10.dip2pxInt()
            } else if (itemPosition == (parent.adapter?.itemCount
                            ?: 0) - 1) {
                outRect.right = 14.dip2pxInt()
            }
        }

    }

    inner class ImageListAdapter : RecyclerView.Adapter<ChosenViewHolder>() {

        var datas = arrayListOf<String>()
        val layoutId = R.layout.mediachooser_chosen_image_item_view
        /**
         * The value "-" marks no selection while the list is empty.
         */
        var selectedPath: String = "-"

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChosenViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return ChosenViewHolder(view)
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: ChosenViewHolder, position: Int) {
            if (position in datas.indices) {
                val imagePath = datas[position]
                holder.image.isSelected = (selectedPath == imagePath)

                // A holder that already shows this path keeps its image. This lets
                // holders preloaded by cacheItemView skip reloading.
                if (imagePath != holder.imagePath) {
                    holder.bindData(imagePath)
                }
                holder.itemView.setOnClickListener {
                    // The index is looked up at tap time, so it reflects later edits; with
                    // duplicate paths it is the first match.
                    onImageSelectListener?.onImageSelect(imagePath, datas.indexOf(imagePath))
                }
            }
        }


        fun setData(datas: List<String>) {
            this.datas.clear()
            this.datas.addAll(datas)
            // A new list always starts with its first item selected.
            selectedPath = if (datas.isNotEmpty()) datas[0] else "-"
            notifyDataSetChanged()
        }

        fun setSelect(path: String) {
            // Example: with [a, b, c] and a selected, setSelect(c) redraws positions 0 and 2; a
            // path not in the list gives -1 and is skipped.
            val originIndex = datas.indexOf(selectedPath)
            val targetIndex = datas.indexOf(path)
            selectedPath = path
            if (originIndex >= 0) {
                notifyItemChanged(originIndex)
            }
            if (targetIndex >= 0) {
                notifyItemChanged(targetIndex)
            }
        }
    }

    class ChosenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Thumbnails load at 56dp square, converted to pixels.
         */
        val size = 56.dip2pxInt()
        val image: MediaChooserImageView = itemView.findViewById<MediaChooserImageView>(R.id.ve_filter_image_shortcut)!!
        var imagePath = ""

        fun bindData(path: String) {
            // An empty path is ignored, and an unchanged path skips reloading.
            if (path.isEmpty()) return

            if (imagePath != path) {
                imagePath = path
                val uri = Uri.parse(((if (imagePath.isUrl() || imagePath.startsWith("content://") || imagePath.startsWith("file://"))
                    Uri.parse(imagePath) else Uri.fromFile(File(imagePath)))).toString())
                image.loadImage(uri, size, size)
            }
        }
    }


    fun addData(path: String) {
        // A list still hiding its removed last item starts again from empty.
        if (hiding) {
            imageListAdapter.datas.clear()
        }
        // Growing starts only when the first item arrives; later adds just refresh the list.
        if (imageListAdapter.datas.isEmpty()) {
            showWithAnimation()
        }
        // The same path can be added more than once.
        imageListAdapter.datas.add(path)
        imageListAdapter.notifyDataSetChanged()
    }

    /**
     * Inflates and binds a holder ahead of time and puts it into the RecyclerView pool, so a later
     * bind with the same path finds its image already loaded. Paths already shown or already
     * cached are skipped. The pool keeps a limited number of holders per view type, so extra ones
     * may be dropped.
     */
    fun cacheItemView(path: String) {
        if (path.isEmpty() ||
                imageListAdapter.datas.contains(path) ||
                cachedImagePathList.contains(path)) {
            return
        }
        val rv = imageListView ?: return

        val context = context ?: return
        val layoutId= imageListAdapter.layoutId
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(layoutId, rv, false)
        val vh = ChosenViewHolder(view)

        vh.bindData(path)
        rv.recycledViewPool.putRecycledView(vh)
        cachedImagePathList.add(path)
    }


    fun removeData(path: String) {
        // With more than one item the path is removed at once, and remove drops only the first
        // match. The last item stays in the list while the strip collapses, and onAnimationEnd
        // clears it when alpha reaches 0.
        if (imageListAdapter.datas.size > 1) {
            imageListAdapter.datas.remove(path)
            imageListAdapter.notifyDataSetChanged()
        } else {
            hideWithAnimation()
        }
    }

    fun replaceData(path: String, index: Int) {
        // Out-of-range indices are ignored; if the replaced item was selected, the selection moves
        // to the new path.
        if (index >= 0 && index < imageListAdapter.datas.size) {
            val oriImagePath = imageListAdapter.datas[index]
            if (oriImagePath == imageListAdapter.selectedPath) {
                imageListAdapter.selectedPath = path
            }
            imageListAdapter.datas[index] = path
            imageListAdapter.notifyItemChanged(index)
        }
    }

    fun setData(datas: List<String>) {
        imageListAdapter.setData(datas)

        // Visibility changes at once, with no animation and no change of height.
        if (datas.isEmpty()) {
            hide()
        } else {
            show()
        }

    }


    fun setHeight(percent: Float) {
        val newHeight = maxHeight * percent
        this.layoutParams?.let {
            // Reassigning layoutParams makes the view lay itself out again with the new height.
            it.height = newHeight.toInt()
            this.layoutParams = it
        }
        // At zero height the view is hidden, and any larger percent makes it visible again.
        if (percent <= 0f) {
            hide()
        } else {
            show()
        }
    }

    fun setSelect(path: String) {
        imageListAdapter.setSelect(path)
    }

    fun size(): Int {
        return imageListAdapter.itemCount
    }
    fun smoothScrollToPosition(position: Int) {
        val rv = imageListView
        if (rv != null) {
            val layoutManager = rv.layoutManager
            if (layoutManager is CenterLayoutManager) {
                // Only a CenterLayoutManager scrolls; with any other manager this call does
                // nothing. A fresh RecyclerView.State is passed in.
                layoutManager.smoothScrollToPosition(rv, RecyclerView.State(), position)
            }
        }
    }

    //region 点击选定逻辑

    var onImageSelectListener: OnImageSelectListener? = null

    /**
     * onAnimationStart and onAnimationEnd fire for both show and hide runs; onImageSelect reports
     * a tapped path and its index.
     */
    interface OnImageSelectListener {
        fun onAnimationStart()

        fun onAnimationEnd()

        fun onImageSelect(path: String, index: Int)
    }

    //endregion
}
