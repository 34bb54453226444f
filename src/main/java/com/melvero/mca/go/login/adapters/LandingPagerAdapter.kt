/*
 * A FragmentStatePagerAdapter that builds a fresh LandingFragment for a position from the url at
 * that index. The count is the array size, so an empty array gives an empty pager.
 */
package com.melvero.mca.go.login.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.melvero.mca.go.login.landing.LandingFragment

/**
 * One landing page per image url, in order.
 */
class LandingPagerAdapter(fragmentManager: FragmentManager, private val urls: Array<String>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = LandingFragment.newInstance(urls[position])

    override fun getCount(): Int = urls.size
}
