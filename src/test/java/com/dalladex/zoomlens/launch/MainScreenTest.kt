/*
 * Checks the main screen: bottom-navigation tabs, the toolbox home's header, its shortcut buttons
 * and its grid of tool cards, plus the app's view-model factory. Each test starts from a freshly
 * built MainActivity whose nav host shows the toolbox tab. Tab and card changes go through the
 * NavController, so after each change the main looper is idled before the current destination and
 * the shown fragment are compared. Buttons and cards that open other screens are checked by
 * reading, and so using up, the next started activity, which keeps each check separate from the
 * one before it.
 */
package com.dalladex.zoomlens.launch

import android.app.Application
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.MainActivity
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.calculator.CalculatorActivity
import com.dalladex.zoomlens.ui.compass.CompassActivity
import com.dalladex.zoomlens.ui.drugrecord.DrugRecordFragment
import com.dalladex.zoomlens.ui.drugrecord.ZalriToActivity
import com.dalladex.zoomlens.ui.fontscale.FontScaleActivity
import com.dalladex.zoomlens.ui.fontscale.FontScaleFragment
import com.dalladex.zoomlens.ui.knowledgeguide.KnowledgeGuideFragment
import com.dalladex.zoomlens.ui.ledscroll.LedScrollActivity
import com.dalladex.zoomlens.ui.lifeaccount.LifeAccountFragment
import com.dalladex.zoomlens.ui.login.LoginViewModel
import com.dalladex.zoomlens.ui.magnifier.ToolMagnifierActivity
import com.dalladex.zoomlens.ui.mirror.MirrorActivity
import com.dalladex.zoomlens.ui.more.MoreFragment
import com.dalladex.zoomlens.ui.reader.BookmarkArchiveActivity
import com.dalladex.zoomlens.ui.reader.ReaderImportActivity
import com.dalladex.zoomlens.ui.toolbox.ToolboxFragment
import com.dalladex.zoomlens.ui.weather.WeatherFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hh.hhlib.base.HAndroidViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The tabs, the toolbox home with its buttons and tool cards, the factory. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Set up again before every test, so no tab or back-stack state passes from one test to the
     * next.
     */
    private lateinit var activity: MainActivity
    private lateinit var navHost: NavHostFragment
    private val nav: NavController get() = navHost.navController

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fragment transactions from setup are still queued, so the looper is idled before a test
        // reads the shown fragment.
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        shadowOf(getMainLooper()).idle()
    }

    /**
     * The nav host marks the fragment now on screen as its primary navigation fragment; the
     * assertion fails if none is set.
     */
    private fun shown() = navHost.childFragmentManager.primaryNavigationFragment!!

    /**
     * Reading the next started activity removes it, so each click is checked against its own
     * intent.
     */
    private fun startedClass() = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun bottomNavigationSwitchesTabs() {
        assertTrue(shown() is ToolboxFragment)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val tabs = listOf(
            R.id.navigation_more to MoreFragment::class.java,
            R.id.navigation_life_account to LifeAccountFragment::class.java,
            R.id.navigation_weather to WeatherFragment::class.java,
            R.id.navigation_drug_record to DrugRecordFragment::class.java,
            R.id.navigation_toolbox to ToolboxFragment::class.java
        )
        // Each menu item id must equal a destination id in the graph; the loop ends on the toolbox
        // tab, where the test started.
        for ((id, type) in tabs) {
            bar.selectedItemId = id
            shadowOf(getMainLooper()).idle()
            assertEquals(id, nav.currentDestination!!.id)
            assertEquals(type, shown().javaClass)
        }
    }

    @Test
    fun toolboxHeaderGreetingAndButtons() {
        val root = shown().requireView()
        assertEquals("工具箱", root.findViewById<TextView>(R.id.tv_header_title).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tv_header_subtitle).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.iv_header_icon).visibility)
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Mirrors the greeting's hour ranges: 18–23 and 0–4 give the evening greeting, 12–17 the
        // afternoon one, 5–11 the morning one; at hour 4 it is evening, at 13 afternoon.
        val greeting = if (hour >= 18 || hour < 5) "晚上好" else if (hour >= 12) "下午好" else "早上好"
        assertEquals(greeting, root.findViewById<TextView>(R.id.tvGreeting).text.toString())

        val buttons = listOf(
            R.id.btnMagnifier to ToolMagnifierActivity::class.java,
            R.id.btnOcr to ToolMagnifierActivity::class.java,
            R.id.btnLongReader to FontScaleActivity::class.java,
            R.id.btnNearbySearch to ReaderImportActivity::class.java,
            R.id.btnSettings to BookmarkArchiveActivity::class.java
        )
        // Two different buttons lead to the same magnifier screen, so each id is paired with its
        // own expected class.
        for ((id, target) in buttons) {
            root.findViewById<View>(id).performClick()
            assertEquals(target.name, startedClass())
        }
    }

    @Test
    fun toolCardsOpenTheOtherTools() {
        // The grid is looked up each time, because navigating to a card's screen and back can give
        // the shown fragment a new view.
        fun card(position: Int): View {
            val grid = shown().requireView().findViewById<RecyclerView>(R.id.rvTools)
            return grid.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // Eight cards; positions 1, 2, 3, 6 and 7 start activities, while positions 4 and 5
        // navigate inside the nav host.
        assertEquals(8, shown().requireView().findViewById<RecyclerView>(R.id.rvTools).adapter!!.itemCount)
        val screens = mapOf(
            1 to CompassActivity::class.java,
            2 to LedScrollActivity::class.java,
            3 to MirrorActivity::class.java,
            6 to CalculatorActivity::class.java,
            7 to ZalriToActivity::class.java
        )
        for ((position, target) in screens) {
            card(position).performClick()
            assertEquals(target.name, startedClass())
        }
        val destinations = mapOf(
            4 to (R.id.navigation_knowledge_guide to KnowledgeGuideFragment::class.java),
            5 to (R.id.navigation_font_scale to FontScaleFragment::class.java)
        )
        // After each in-app destination, back must return to the toolbox, so the next card is
        // clicked on the toolbox grid.
        for ((position, dest) in destinations) {
            card(position).performClick()
            shadowOf(getMainLooper()).idle()
            assertEquals(dest.first, nav.currentDestination!!.id)
            assertEquals(dest.second, shown().javaClass)
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(getMainLooper()).idle()
            assertEquals(R.id.navigation_toolbox, nav.currentDestination!!.id)
        }
    }

    /**
     * The factory builds an AndroidViewModel by passing the application, but LoginViewModel makes
     * it throw a RuntimeException whose message names the class.
     */
    @Test
    fun viewModelFactoryNeedsAnApplicationConstructor() {
        val app: Application = RuntimeEnvironment.getApplication()
        val factory = HAndroidViewModelFactory.getInstance(app)
        assertSame(app, factory.create(AndroidViewModel::class.java).getApplication<Application>())
        try {
            factory.create(LoginViewModel::class.java)
            fail()
        } catch (e: RuntimeException) {
            assertTrue(e.message!!.contains(LoginViewModel::class.java.name))
        }
    }
}
