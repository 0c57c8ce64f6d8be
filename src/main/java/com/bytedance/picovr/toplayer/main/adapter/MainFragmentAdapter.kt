/*
 * Backs the main pager with a list of fragments that setFragments replaces as a whole; the item id
 * and position overrides let the pager drop pages whose fragments have left the list.
 */
package com.bytedance.picovr.toplayer.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the main screen's pager: one fragment per tab, replaced as a whole by setFragments.
 */
class MainFragmentAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()

    fun setFragments(list: List<Fragment>) {
        fragments.clear()
        fragments.addAll(list)
        notifyDataSetChanged()
    }

    fun findFragmentByIndex(index: Int): Fragment? = fragments.getOrNull(index)

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * The id comes from the fragment's hash, so a new fragment at an old position gets a different
     * id unless the hashes collide.
     */
    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    override fun getItemPosition(`object`: Any): Int {
        val index = fragments.indexOf(`object`)
        return if (index >= 0) index else POSITION_NONE
    }
}
