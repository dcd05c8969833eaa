/*
 * Opens the main activity and switches its bottom navigation to the expense-book tab. It then runs
 * the main looper so the navigation settles, and returns the fragment the nav host now shows.
 */
package com.dalladex.zoomlens.accountbook

import android.os.Looper.getMainLooper
import androidx.navigation.fragment.NavHostFragment
import com.dalladex.zoomlens.MainActivity
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.lifeaccount.LifeAccountFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens the expense book the way the user does: the main screen's expense-book tab. */
fun openExpenseBook(): LifeAccountFragment {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.requireViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_life_account
    // Idling runs the fragment work the tab switch queued. Before that, the nav host can still
    // show the previous tab, and the cast below would fail.
    shadowOf(getMainLooper()).idle()
    val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    return host.childFragmentManager.primaryNavigationFragment as LifeAccountFragment
}
