/*
 * Shows a media chooser screen that holds a single MainMediaFragment in an otherwise empty layout,
 * and gives that fragment the launching intent's extras as its arguments. onCreate runs its steps
 * in a fixed order: it picks the enter transition, sets the layout, adds the fragment, makes the
 * status bar transparent, then starts an animator. That animator raises the window dim from 0 to
 * 0.5 after a short delay. Back presses go to the fragment, and any touch-down hides the keyboard.
 * finish turns off the exit animation and ignores repeated calls.
 */
package com.bytedance.mediachooser

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.android.gaia.activity.AbsActivity
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.gallery.MainMediaFragment
import com.bytedance.mediachooser.utils.KeyboardController
import com.bytedance.mediachooser.utils.isLiteApp
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri

@RouteUri(
    "//mediachooser/chooser"
)
class MediaChooserActivity : AbsActivity() {

  private var rootView: View? = null
  private var mainFragment: MainMediaFragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onCreate", true);
    // Passing null instead of savedInstanceState means the superclass restores no saved state, so
    // bindFragments adds a new fragment on each creation.
    super.onCreate(null)
    initTransition()
    setContentView(getContentViewLayoutId())
    bindFragments()
    initStatusBarColor()
    initBackgroundAnimation()
    ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onCreate", false);
  }

  private fun bindFragments() {
    val viewId = R.id.mediachooser_content
    rootView = findViewById(viewId)
    val extras = intent.extras
    val mainFragment = MainMediaFragment()
    mainFragment.arguments = extras
    val fragmentManager = supportFragmentManager
    val transaction = fragmentManager.beginTransaction()
    transaction.add(viewId, mainFragment)
    // commitAllowingStateLoss lets the add go through even after state has been saved. The
    // fragment is kept so that onBackPressed can reach it.
    transaction.commitAllowingStateLoss()
    this.mainFragment = mainFragment
  }

  private fun getContentViewLayoutId(): Int {
    return R.layout.mediachooser_activity_empty
  }

  private fun initBackgroundAnimation() {
    val animator = ValueAnimator.ofFloat(0F, 1F)
    // The curve rises quickly and then eases out to the final dim value.
    animator.interpolator = PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f)
    animator.startDelay = 150
    animator.duration = 350L
    // Each frame scales the animated fraction by MAX_DIM_AMOUNT, so a fraction of 0.5 gives a dim
    // of 0.25 and the end value is 0.5. Once the view is no longer valid, the animator cancels
    // itself.
    animator.addUpdateListener { valueAnimator ->
      if (!isViewValid) {
        valueAnimator.cancel()
        return@addUpdateListener
      }
      val currentValue = valueAnimator.animatedValue as Float
      setActivityDim(currentValue * MAX_DIM_AMOUNT)
    }
    animator.start()
  }

  private fun initStatusBarColor() {
    getImmersedStatusBarHelper()?.apply {
      // A colour int of 0 is fully transparent.
      setStatusBarColorInt(0)
    }
  }

  private fun initTransition() {
    // In the lite app the animation id comes from the dependency service, and it falls back to 0
    // (no animation) when that service is absent. Otherwise the module's own show animation is
    // used.
    val animId = if (isLiteApp()) {
      ServiceManager.getService(IMediaChooserDepend::class.java)?.mediaChooserAnim ?: 0
    } else R.anim.mediachooser_activity_show
    overridePendingTransition(animId, 0)
  }

  private fun setActivityDim(dim: Float) {
    if (!isViewValid) {
      return
    }
    window?.setDimAmount(dim)
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // Only ACTION_DOWN with a focused view that is attached to a window triggers this. The event
    // is still dispatched as usual afterwards.
    if (ev.action == MotionEvent.ACTION_DOWN) {
      val focusView: View? = currentFocus
      if (focusView != null && focusView.windowToken != null) {
        KeyboardController.hideKeyboard(this)
        focusView.clearFocus()
      }
    }
    return super.dispatchTouchEvent(ev)
  }

  override fun finish() {
    // If finishing has already begun, the call returns early, so super.finish and the transition
    // override run only once.
    if (isFinishing) {
      return
    }
    super.finish()
    // Passing 0, 0 turns off the exit animation.
    overridePendingTransition(0, 0)
  }

  override fun onBackPressed() {
    // super is not called here, so a back press does not finish the activity in this method. What
    // happens next is up to the fragment.
    mainFragment?.onBackPressed()
  }

  override fun onWindowFocusChanged(b: Boolean) {
    ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onWindowFocusChanged", true);
    super.onWindowFocusChanged(b)
  }

  override fun onStart() {
    ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onStart", true);
    super.onStart()
    ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onStart", false);
  }

  override fun onResume() {
    ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onResume", true);
    super.onResume()
    ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onResume", false);
  }

  companion object {
      private const val MAX_DIM_AMOUNT = 0.5f
  }

}
