/*
 * Runs the weather tab of MainActivity and the city picker against a local HTTP weather server on
 * port 18080, or with no server or a garbage one to test failures. Each test saves a city through
 * StorageManager and sets location permission and a cached fix before openWeather builds the
 * activity. It then polls with waitUntil while network work finishes on other threads. Lists are
 * read by forcing a large RecyclerView layout so that every row gets a view holder. Each server is
 * kept in one field that is closed after every test.
 */
package com.dalladex.zoomlens.weather

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalladex.zoomlens.MainActivity
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.core.storage.StorageManager
import com.dalladex.zoomlens.data.repository.WeatherRepository
import com.dalladex.zoomlens.ui.weather.CityPickerFragment
import com.dalladex.zoomlens.ui.weather.WeatherFragment
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weatherserver.WeatherServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

/** The weather screen on the weather stand-in, and the city picker. */
@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    /**
     * It is a getter, so each access reads the application of the current Robolectric environment.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * startServer or the garbage server in the repository test sets this; it stays null while a
     * test runs with the service down.
     */
    private var server: AutoCloseable? = null

    @After
    fun stopServer() {
        server?.close()
    }

    /** The port of the string resource weather_base_url. */
    private fun startServer() {
        server = WeatherServer.start(18080)
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        // The deadline is 15 seconds of wall-clock time, and on expiry the assertion fails with
        // the name of what was awaited.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Each round advances the paused main looper by 50 ms to run posted callbacks, then
            // sleeps 20 ms so other threads can progress.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun grantLocation(lat: Double?, lon: Double?) {
        // Permission is granted even without coordinates. A null latitude or longitude leaves the
        // last-known fix unset, so the app has permission but no cached location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        if (lat == null || lon == null) return
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lon
            accuracy = 5f
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
    }

    /** Starts the home screen and taps the weather tab, as the user does. */
    private fun openWeather(): WeatherFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taps the bottom-navigation item and idles so that navigation commits the fragment.
        activity.findViewById<View>(R.id.navigation_weather).performClick()
        shadowOf(getMainLooper()).idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // single() throws unless exactly one WeatherFragment is in the nav host.
        return navHost.childFragmentManager.fragments.filterIsInstance<WeatherFragment>().single()
    }

    /**
     * The fragment receiver is unused, and only the view's visibility counts.
     */
    private fun WeatherFragment.shows(state: View) = state.visibility == View.VISIBLE

    /**
     * Loaded means the loading layout is no longer visible, whether content or the error view is
     * shown.
     */
    private fun WeatherFragment.awaitLoaded() =
        waitUntil("the weather to load") { layoutLoading.visibility != View.VISIBLE }

    /** Lays every row out (wide and tall enough for all of them). */
    private fun RecyclerView.laidOut(): RecyclerView {
        // An exact width of 5000px and a height of up to 10000px make room for every row, so
        // findViewHolderForAdapterPosition finds a holder for each position instead of null for
        // rows off screen.
        measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 5000, measuredHeight)
        return this
    }

    /**
     * Maps each adapter position to the text of the view with [id], and a row without that view
     * yields the string "null".
     */
    private fun RecyclerView.texts(id: Int): List<String> = laidOut().let { rv ->
        (0 until adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id)?.text.toString() }
    }

    private fun RecyclerView.tap(position: Int) {
        laidOut().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Tapping the city name shows the picker fragment tagged city_picker. It is looked up in the
     * weather fragment's parent manager and returned once its province column has rows.
     */
    private fun WeatherFragment.openPicker(): View {
        tvCity.performClick()
        shadowOf(getMainLooper()).idle()
        val picker = parentFragmentManager.findFragmentByTag("city_picker") as CityPickerFragment
        val root = picker.requireView()
        waitUntil("the regions to load") { root.findViewById<RecyclerView>(R.id.rv_province).adapter!!.itemCount > 0 }
        return root
    }

    @Test
    fun savedCityComesFirstAndFillsTheScreen() {
        startServer()
        // The saved city wins over the cached fix, which the asserts show is not used.
        StorageManager.saveCity("成都")
        grantLocation(22.54, 114.06)
        val weather = openWeather()
        weather.awaitLoaded()

        assertEquals("成都", weather.tvCity.text.toString())
        assertTrue(weather.shows(weather.layoutContent))
        // Each line follows a fixed format: signed whole degrees, humidity percent, wind direction
        // with force level, and the AQI value with one of six grades.
        assertTrue(weather.tvTemperature.text.matches(Regex("-?\\d+°")))
        assertTrue(weather.tvWeather.text.isNotBlank())
        assertTrue(weather.tvHumidity.text.matches(Regex("湿度 \\d+%")))
        assertTrue(weather.tvWind.text.matches(Regex("\\S+风 \\d级")))
        assertTrue(weather.shows(weather.layoutAqi))
        assertTrue(weather.tvAqi.text.matches(Regex("\\d+ (优|良|轻度污染|中度污染|重度污染|严重污染)")))
        assertEquals(listOf("穿衣", "运动", "旅游", "洗车", "紫外线", "感冒"), weather.rvLifeIndex.texts(R.id.tv_index_title))
        val hours = weather.rvHourly.texts(R.id.tv_hour)
        // There must be 24 hourly rows, each on a whole hour, and 15 daily rows whose low never
        // exceeds the high.
        assertEquals(24, hours.size)
        assertTrue(hours.all { it.matches(Regex("\\d\\d:00")) })
        assertTrue(weather.rvHourly.texts(R.id.tv_hourly_temp).all { it.matches(Regex("-?\\d+°")) })
        assertEquals(15, weather.rvDaily.texts(R.id.tv_date).size)
        val lows = weather.rvDaily.texts(R.id.tv_temp_low).map { it.removeSuffix("°").toInt() }
        val highs = weather.rvDaily.texts(R.id.tv_temp_high).map { it.removeSuffix("°").toInt() }
        assertTrue(lows.indices.all { lows[it] <= highs[it] })
    }

    @Test
    fun withoutSavedCityLocationThenIpThenBeijing() {
        // Location refused and the service down: 北京.
        val offline = openWeather()
        val activity = offline.requireActivity()
        val request = shadowOf(activity).lastRequestedPermission
        // The permission request made at start-up is answered with a denial for every permission
        // asked, as the system would after the user refuses.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // No server is running yet, so the city falls back to the default.
        waitUntil("the fallback city") { offline.tvCity.text.isNotEmpty() }
        assertEquals("北京", offline.tvCity.text.toString())

        // Location allowed but no fix: the IP's city.
        grantLocation(null, null)
        startServer()
        val byIp = openWeather()
        byIp.awaitLoaded()
        assertEquals("杭州", byIp.tvCity.text.toString())
        assertTrue(byIp.shows(byIp.layoutContent))

        // With a cached fix, the city comes from the coordinates rather than the IP.
        grantLocation(23.10, 113.30)
        val located = openWeather()
        located.awaitLoaded()
        assertEquals("广州", located.tvCity.text.toString())
        assertTrue(located.shows(located.layoutContent))
    }

    @Test
    fun unknownCityShowsTheErrorViewAndRetryAsksAgain() {
        startServer()
        // The server knows no such city, so loading ends in the error view.
        StorageManager.saveCity("火星")
        val weather = openWeather()
        weather.awaitLoaded()
        assertTrue(weather.shows(weather.layoutError))
        assertEquals(View.GONE, weather.layoutContent.visibility)

        weather.requireView().findViewById<View>(R.id.btn_retry).performClick()
        // Retry shows the loading view at once, before any main-looper idle.
        assertTrue(weather.shows(weather.layoutLoading))
        weather.awaitLoaded()
        assertTrue(weather.shows(weather.layoutError))
    }

    @Test
    fun pullToRefreshReloadsOnceTheServiceIsBack() {
        StorageManager.saveCity("上海")
        val weather = openWeather()
        // No server is running yet, so the first load fails.
        weather.awaitLoaded()
        assertTrue(weather.shows(weather.layoutError))

        startServer()
        val srl = weather.swipeRefresh
        val t = SystemClock.uptimeMillis()
        // Every event shares the same down and event time and the horizontal middle of the layout.
        fun touch(action: Int, y: Float) = srl.dispatchTouchEvent(MotionEvent.obtain(t, t, action, srl.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 20f)
        // Thirty moves of 30px each pull from y 20 down to 920, after which the layout must report
        // refreshing.
        for (i in 1..30) touch(MotionEvent.ACTION_MOVE, 20f + i * 30f)
        touch(MotionEvent.ACTION_UP, 920f)
        assertTrue(srl.isRefreshing)
        // Robolectric draws no frames, so the spinner's start animation never ends; hand its end
        // to the layout's listener as the last frame would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(srl) as SwipeRefreshLayout.OnRefreshListener
        // mListener is private to the layout and is read by reflection; calling onRefresh does
        // what the last frame would.
        listener.onRefresh()
        // The wait ends only when content is shown and the spinner has stopped.
        waitUntil("the refresh to finish") { weather.shows(weather.layoutContent) && !srl.isRefreshing }
        assertEquals("上海", weather.tvCity.text.toString())
    }

    @Test
    fun pickerColumnsCascade() {
        startServer()
        StorageManager.saveCity("杭州")
        val root = openWeather().openPicker()
        val provinces = root.findViewById<RecyclerView>(R.id.rv_province)
        val cities = root.findViewById<RecyclerView>(R.id.rv_city)
        val districts = root.findViewById<RecyclerView>(R.id.rv_district)
        // The picker opens on the first province, whatever the saved city is: its one city and
        // that city's four districts.
        assertEquals(listOf("北京"), cities.texts(R.id.tv_city_name))
        assertEquals(listOf("东城区", "西城区", "朝阳区", "海淀区"), districts.texts(R.id.tv_city_name))

        // Tapping province 2 fills the city column, shows the first of those cities' districts,
        // and marks the province row selected.
        provinces.tap(2)
        assertEquals(listOf("杭州", "宁波", "温州"), cities.texts(R.id.tv_city_name))
        assertEquals(listOf("上城区", "西湖区", "滨江区"), districts.texts(R.id.tv_city_name))
        assertTrue(provinces.findViewHolderForAdapterPosition(2)!!.itemView.isSelected)

        // Tapping city 1 replaces the district column with that city's districts.
        cities.tap(1)
        assertEquals(listOf("海曙区", "鄞州区"), districts.texts(R.id.tv_city_name))
    }

    @Test
    fun districtPickSetsTheCityAndKeepsItAfterRestart() {
        startServer()
        StorageManager.saveCity("杭州")
        val weather = openWeather()
        weather.awaitLoaded()
        // Index 3 is the fourth district of the first province's first city. Picking it sets the
        // city label at once and then loads that city's weather.
        weather.openPicker().findViewById<RecyclerView>(R.id.rv_district).tap(3)
        assertEquals("海淀区", weather.tvCity.text.toString())
        weather.awaitLoaded()
        assertTrue(weather.shows(weather.layoutContent))

        // A new activity reads the choice back from storage.
        val restarted = openWeather()
        restarted.awaitLoaded()
        assertEquals("海淀区", restarted.tvCity.text.toString())
        assertTrue(restarted.shows(restarted.layoutContent))
    }

    @Test
    fun pickerOffersTheLocatedCityFirst() {
        startServer()
        StorageManager.saveCity("杭州")
        // The cached fix lets the picker offer the located city.
        grantLocation(22.60, 114.00)
        val weather = openWeather()
        weather.awaitLoaded()
        val root = weather.openPicker()
        val districts = root.findViewById<RecyclerView>(R.id.rv_district)
        // View type 0 at position 0 marks the located-city row, which may arrive after the lists
        // fill, hence the wait.
        waitUntil("the located city") { districts.adapter!!.itemCount > 0 && districts.adapter!!.getItemViewType(0) == 0 }
        assertEquals("深圳", districts.texts(R.id.tv_location_text)[0])
        assertEquals("当前定位：深圳", root.findViewById<TextView>(R.id.tv_located_city).text.toString())

        // Tapping that row sets the city label and saves the city in storage.
        districts.tap(0)
        assertEquals("深圳", weather.tvCity.text.toString())
        assertEquals("深圳", StorageManager.getCity())
    }

    @Test
    fun repositoryFailsWhenTheServiceIsDownOrAnswersGarbage() {
        // No server runs yet, so both calls must return a failed Result instead of throwing.
        WeatherRepository.init(app)
        val repository = WeatherRepository.getInstance()
        runBlocking {
            assertTrue(repository.getWeatherNow("杭州").isFailure)
            assertTrue(repository.getLocation().isFailure)
        }

        // This binds the same loopback port that the app calls, and a backlog of 0 leaves the
        // queue length to the system.
        val garbage = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0)
        garbage.createContext("/") { ex ->
            val body = "<html>维护中".toByteArray()
            // The server answers 200 with a body that is not weather data, so every call must fail
            // even though the request succeeds.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        garbage.start()
        // Keeping it in server lets stopServer stop it with no delay after the test.
        server = AutoCloseable { garbage.stop(0) }
        runBlocking {
            assertTrue(repository.getWeatherNow("杭州").isFailure)
            assertTrue(repository.getHour24("杭州").isFailure)
            assertTrue(repository.getDay15("杭州").isFailure)
            assertTrue(repository.getCityByLocation(30.0, 120.0).isFailure)
        }
    }
}
