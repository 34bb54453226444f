/*
 * Root-screen activity that hosts one SubscriptionsFragment tagged with the current section title.
 * After recreation it reuses the fragment the fragment manager restores rather than adding
 * another, and it reloads the fragment's data whenever the back stack empties.
 */
package com.melvero.mca.go.subscriptions.activities

import android.os.Bundle
import com.melvero.mca.go.common.activities.BaseActivity
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment
import pe.movistar.go.R

class SubscriptionsActivity : BaseActivity() {

    private var fragment: SubscriptionsFragment? = null

    override fun isRootScreen(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(currentSectionTitle)

        // The tag is currentSectionTitle. If a fragment with that tag already exists, keeping it
        // and returning early avoids placing a second copy in content_fragment.
        val restored = fragmentManager.findFragmentByTag(currentSectionTitle) as? SubscriptionsFragment
        if (restored != null) {
            this.fragment = restored
            return
        }
        val fragment = SubscriptionsFragment()
        this.fragment = fragment
        fragmentManager.beginTransaction()
                .add(R.id.content_fragment, fragment, currentSectionTitle)
                .commit()
    }

    override fun onBackStackEmpty() {
        setActionBarTitle(currentSectionTitle)
        // Resets the title and refreshes the list when the user comes back to this root screen;
        // does nothing if no fragment was kept.
        fragment?.loadData()
    }

    companion object {
        private val TAG = SubscriptionsActivity::class.java.simpleName
    }
}
