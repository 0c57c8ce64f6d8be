/*
 * Shows the permission list shared by MirrorCastingHelper, with a progress bar of how many
 * permissions are granted, and lets the user request them. Each request ends in refresh whether it
 * is granted or denied, and onResume refreshes too, which picks up changes made in system
 * settings. The action button either moves on through next or requests only the items marked as
 * blocking.
 */
package com.quasavex.assistantphone.connect.features.mirrorcasting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.mirror.casting.MirrorCastingHelper
import app.mirror.permission.model.PermissionItem
import app.permission.PermissionHelper
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistantphone.connect.databinding.ConnectFragmentPermissioncheckBinding
import com.quasavex.assistantphone.connect.features.mirrorcasting.adapter.PermissionCheckAdapter

/**
 * Lists the permissions mirror casting uses; a tap asks for one, the button asks for the ones
 * casting needs and, once they are granted, moves on to the accessibility or casting page.
 */
class PermissionCheckFragment : Fragment() {
    lateinit var binding: ConnectFragmentPermissioncheckBinding
    /**
     * Read once when the fragment is constructed. The adapter and the click handler both index
     * into this same list, so their positions match.
     */
    private val items: List<PermissionItem> = MirrorCastingHelper.statusHolder.permissionItems
    private val adapter = PermissionCheckAdapter(items)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConnectFragmentPermissioncheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.permissionList.layoutManager = LinearLayoutManager(requireContext())
        binding.permissionList.adapter = adapter
        // The adapter position indexes items directly, which holds because the adapter was built
        // from this same list.
        adapter.itemClickListener = { _, position -> request(items[position].permissionType.rawPermission) }
        binding.actionButton.setOnClickListener {
            // The decision comes from the helper's own check, not from the granted flags shown in
            // this list.
            if (MirrorCastingHelper.isAllPermissionsGranted()) {
                next()
            } else {
                // Only blocking permission types are requested here. The others are asked for only
                // when the user taps their row.
                request(*items.filter { it.permissionType.isBlock }.map { it.permissionType.rawPermission }.toTypedArray())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        // Each item is checked on its own raw permission, so a row's flag reflects that permission
        // alone.
        items.forEach { it.granted = PermissionHelper.hasPermissionsIgnoringNotifications(it.permissionType.rawPermission) }
        binding.progressBar.max = items.size
        // For example, with 5 items of which 3 are granted, the bar gets max 5 and progress 3. max
        // is set first because ProgressBar clamps progress to the current max.
        binding.progressBar.progress = items.count { it.granted }
        // Every row is redrawn, since any number of granted flags may have changed.
        adapter.notifyDataSetChanged()
    }

    private fun request(vararg permissions: String) {
        PermissionHelper.requestIfNeeded(activity, object : PermissionHelper.PermissionCallback {
            override fun onGranted() = refresh()
            override fun onDenied() = refresh()
        }, *permissions)
    }

    /** The page is shown once; after it, casting starts from the accessibility or casting page. */
    private fun next() {
        // apply saves the flag asynchronously, so the transaction below does not wait on the
        // write.
        MirrorCastingHelper.sharedPreferences.edit().putBoolean("hadMirrorCastingShow", true).apply()
        val nextFragment = if (MirrorCastingHelper.isAccessibilityEnabled()) MirrorCastingFragment() else AccessibilityCheckFragment()
        // The next page receives the same arguments bundle this one was opened with.
        nextFragment.arguments = arguments
        // Because of addToBackStack, Back returns to this page, where onResume refreshes the list
        // again.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, nextFragment, nextFragment.javaClass.simpleName)
            .addToBackStack(null)
            .commit()
    }
}
