/*
 * Shows the mirror casting page: when the view is created it fills the titles from
 * MirrorCastingHelper, builds a help tip that ends in an inline icon, loads the device poster with
 * Glide, and observes the helper's duration and state LiveData through observer objects that are
 * given this fragment. The system back key is intercepted and sent to navigateToNextStep. That
 * method replaces this page with an accessibility or permission check page, or finishes the
 * activity once everything is granted. Analytics events go out when the help page is left and when
 * the fragment is destroyed.
 */
package com.quasavex.assistantphone.connect.features.mirrorcasting.fragment

import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.picovr.toplayer.R
import app.permission.PermissionHelper
import com.quasavex.assistantphone.connect.databinding.ConnectFragmentMirrorcastingBinding
import app.importalbum.stats.DeviceRepository
import app.mirror.casting.CastStage
import app.mirror.casting.MirrorCastingHelper
import app.mirror.permission.model.PermissionType2
import app.mirror.tracking.AncillaryServiceTracker
import app.mirror.ui.BackClickListener
import app.mirror.ui.HelpClickListener
import app.mirror.ui.MirrorCastingStateObserver
import app.mirror.ui.NotificationClickListener
import app.mirror.ui.OpenSettingsClickListener
import app.mirror.ui.TimerObserver
import app.tracking.AnalyticsTracker

/**
 * 投屏页面，展示当前投屏状态
 * * 具体的状态信息存在 [MirrorCastingHelper]
 */
class MirrorCastingFragment : Fragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var mBinding: ConnectFragmentMirrorcastingBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Checked and reset to false by onResume, so each opening of the help page reports
     * exit_help_page once.
     */
    var helpPageOpened = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.i("MirrorCastingFragment", "onCreateView")
        mBinding = ConnectFragmentMirrorcastingBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        val notificationStatus =
            if (PermissionHelper.hasPermissionsIgnoringNotifications(PermissionType2.NOTIFICATION.rawPermission)) "on" else "off"
        val accessibilityStatus = if (!MirrorCastingHelper.isAccessibilityEnabled()) "off" else "on"
        // 投屏阶段依次为：未开始、等待、投屏中
        val status = when (MirrorCastingHelper.getState().ordinal) {
            // The mapping goes by CastStage ordinal, so reordering that enum changes the reported
            // labels; for example ordinal 1 gives "wait", and any ordinal above 2 gives an empty
            // string.
            0 -> "not_start"
            1 -> "wait"
            2 -> "in"
            else -> ""
        }
        // stay_time is measured on the uptime clock; for example, entering at 10000 ms and being
        // destroyed at 25000 ms reports 15000.
        AnalyticsTracker.onEvent(
            "stay_mirror_screen_page",
            mapOf(
                "system_notification_permission" to notificationStatus,
                "ancillary_service_permission" to accessibilityStatus,
                "enter_from" to AncillaryServiceTracker.enterFrom,
                "status" to status,
                "stay_time" to SystemClock.uptimeMillis() - AncillaryServiceTracker.pageEnterTime
            )
        )
        Logger.i("MirrorCastingFragment", "onDestroy")
    }

    override fun onDestroyView() {
        // 移除监听器
        MirrorCastingHelper.duration.removeObservers(viewLifecycleOwner)
        // Drops both LiveData observers that onViewCreated registered against the same view
        // lifecycle owner.
        MirrorCastingHelper.state.removeObservers(viewLifecycleOwner)
        Logger.i("MirrorCastingFragment", "onDestroyView")
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (helpPageOpened) {
            val notificationStatus =
                if (PermissionHelper.hasPermissionsIgnoringNotifications(PermissionType2.NOTIFICATION.rawPermission)) "on" else "off"
            val accessibilityStatus = if (!MirrorCastingHelper.isAccessibilityEnabled()) "off" else "on"
            // Uses the same ordinal-to-label mapping as onDestroy.
            val status = when (MirrorCastingHelper.getState().ordinal) {
                0 -> "not_start"
                1 -> "wait"
                2 -> "in"
                else -> ""
            }
            // stay_time here is measured from helpPageEnterTime rather than from the page entry
            // time.
            AnalyticsTracker.onEvent(
                "exit_help_page",
                mapOf(
                    "system_notification_permission" to notificationStatus,
                    "ancillary_service_permission" to accessibilityStatus,
                    "status" to status,
                    "stay_time" to SystemClock.uptimeMillis() - AncillaryServiceTracker.helpPageEnterTime
                )
            )

            helpPageOpened = false
        }

        Logger.i("MirrorCastingFragment", "onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.i("MirrorCastingFragment", "onViewCreated")
        // The "else" default covers a missing key, and the elvis operator covers missing
        // arguments; the value is stored in the tracker so onDestroy can report it.
        val enterFrom = arguments?.getString("enterFrom", "else") ?: "else"
        AncillaryServiceTracker.enterFrom = enterFrom
        mBinding.castTitleReady.text = getString(
            R.string.paio_mirror_cast_connected_title,
            MirrorCastingHelper.getTargetProductName()
        )
        mBinding.actionbarDesc.text = getString(
            R.string.paio_mirror_cast_current_device,
            MirrorCastingHelper.getDeviceName()
        )

        // Two spaces are appended so that the last one can be replaced by the icon; for "Help"
        // plus two spaces, the length is 6 and the span covers index 5 to 6, which leaves one
        // space before the icon.
        val help = getString(R.string.paio_mirror_cast_preconnect_tip_help) + "  "
        val spannableString = SpannableString(help)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.connect_icon_help)
        // ImageSpan draws within the drawable's bounds, so without setting them the icon would
        // have zero size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan = drawable?.let { ImageSpan(it, ImageSpan.ALIGN_CENTER) }

        // If the drawable cannot be loaded, the tip is shown as plain text with no icon.
        if (imageSpan != null) {
            spannableString.setSpan(
                imageSpan, help.length - 1, help.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        mBinding.helpTip.text = spannableString

        // 加载海报
        val device = DeviceRepository.currentDevice()
        // If the load fails, Glide shows the default poster; with no current device the poster
        // view is left untouched and only an error is logged.
        device?.let {
            val poster = device.productUrl
            Glide.with(requireContext())
                .load(poster)
                .dontAnimate()
                .error(R.drawable.connect_default_poster)
                .into(mBinding.castIconReady)
        } ?: run {
            Logger.e("MirrorCastingFragment", "device is null!")
        }

        // 监听投屏状态变化
        MirrorCastingHelper.duration.observe(viewLifecycleOwner, TimerObserver(this))
        // Both observers are tied to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed, even before onDestroyView removes them.
        MirrorCastingHelper.state.observe(viewLifecycleOwner, MirrorCastingStateObserver(this))
        mBinding.actionButton.setOnClickListener(OpenSettingsClickListener(this))
        mBinding.helpContainer.setOnClickListener(HelpClickListener(this))
        mBinding.actionbarBackArrow.setOnClickListener(BackClickListener(this))
        mBinding.castContainerReady.setOnClickListener(NotificationClickListener(this))

        // 拦截返回键，进入下一步
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                KeyConst.FIRST_INDEX
                navigateToNextStep()
            }
        }

        // The callback is enabled from the start, so a back press never pops this page directly;
        // it is registered with the view lifecycle owner and is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * 导航到下一步
     */
    fun navigateToNextStep() {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val nextFragment: Fragment
        val tag: String

        // Accessibility is checked first, so the activity only finishes when accessibility is
        // enabled and every permission is granted.
        if (!MirrorCastingHelper.isAccessibilityEnabled()) {
            // 跳转到无障碍服务权限检查页面
            nextFragment = AccessibilityCheckFragment()
            tag = "AccessibilityCheckFragment"
        } else if (MirrorCastingHelper.isAllPermissionsGranted()) {
            // 所有权限都已授予，关闭页面
            requireActivity().finish()
            return
        } else {
            // 跳转到权限检查页面
            nextFragment = PermissionCheckFragment()
            tag = "PermissionCheckFragment"
        }

        // 替换 MirrorCastingFragment 为 AccessibilityCheckFragment 或 PermissionCheckFragment
        fragmentTransaction.replace(R.id.fragment_content, nextFragment, tag)
        fragmentTransaction.addToBackStack(null) // 允许用户通过返回键回到当前页面
        fragmentTransaction.commit()
    }

    /**
     * Set in onCreate, which runs before any of the view callbacks.
     */
    lateinit var mediaProjectionManager: MediaProjectionManager

    // 当前的投屏状态
    var castState: CastStage? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        Logger.i("MirrorCastingFragment", "onCreate" + bundle?.describeContents())
        // onCreate runs after the fragment is attached, so requireContext is available; the system
        // service is cast to its known manager type.
        mediaProjectionManager = requireContext().getSystemService(
            Context.MEDIA_PROJECTION_SERVICE
        ) as MediaProjectionManager
    }

    /**
     * The companion object is named KeyConst and holds FIRST_INDEX as a compile-time constant.
     */
    companion object KeyConst {
        const val FIRST_INDEX = 0
    }
}
