package com.dalladex.zoomlens.ui.weather

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.weather.MultiCallbackAdapter
import app.weather.WeatherClickListener
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.core.storage.StorageManager
import com.dalladex.zoomlens.data.model.Daily
import com.dalladex.zoomlens.data.model.Hourly
import com.dalladex.zoomlens.data.model.NowResponse
import com.dalladex.zoomlens.data.repository.WeatherRepository
import kotlinx.coroutines.launch

/**
 * 天气页：实况、AQI、生活指数、24 小时与 15 天预报，下拉刷新，点城市名换城市。
 * 起始城市依次取：已保存的城市、设备定位、IP 所在城市、北京。
 */
class WeatherFragment : Fragment() {

    val weatherRepository = WeatherRepository.getInstance()
    var weatherNow: NowResponse? = null
    var hourlyList: List<Hourly> = emptyList()
    var dailyList: List<Daily> = emptyList()

    lateinit var tvCity: TextView
    lateinit var tvTemperature: TextView
    lateinit var tvWeather: TextView
    lateinit var tvHumidity: TextView
    lateinit var tvWind: TextView
    lateinit var tvAqi: TextView
    lateinit var layoutAqi: View
    lateinit var layoutContent: View
    lateinit var layoutLoading: View
    lateinit var layoutError: View
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var rvLifeIndex: RecyclerView
    lateinit var rvHourly: RecyclerView
    lateinit var rvDaily: RecyclerView

    enum class WeatherState { Loading, Content, Error }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        WeatherRepository.init(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_weather, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvCity = view.findViewById(R.id.tv_city)
        tvTemperature = view.findViewById(R.id.tv_temperature)
        tvWeather = view.findViewById(R.id.tv_weather)
        tvHumidity = view.findViewById(R.id.tv_humidity)
        tvWind = view.findViewById(R.id.tv_wind)
        tvAqi = view.findViewById(R.id.tv_aqi)
        layoutAqi = view.findViewById(R.id.layout_aqi)
        layoutContent = view.findViewById(R.id.layout_content)
        layoutLoading = view.findViewById(R.id.layout_loading)
        layoutError = view.findViewById(R.id.layout_error)
        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        rvLifeIndex = view.findViewById(R.id.rv_life_index)
        rvHourly = view.findViewById(R.id.rv_hourly)
        rvDaily = view.findViewById(R.id.rv_daily)

        rvLifeIndex.layoutManager = LinearLayoutManager(requireContext())
        rvLifeIndex.adapter = LifeIndexAdapter()
        rvHourly.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvHourly.adapter = HourlyAdapter()
        rvDaily.layoutManager = LinearLayoutManager(requireContext())
        rvDaily.adapter = DailyAdapter()

        tvCity.setOnClickListener(WeatherClickListener(this, 0))
        view.findViewById<View>(R.id.btn_retry).setOnClickListener(WeatherClickListener(this, 1))
        swipeRefresh.setOnRefreshListener(MultiCallbackAdapter(this, 0))
        parentFragmentManager.setFragmentResultListener("city_picker_result", viewLifecycleOwner, CityResultListener(this))

        loadStartCity()
    }

    /** 已保存的城市优先；否则定位（没有权限时先申请，请求码 1001）。定位失败走 showError。 */
    private fun loadStartCity() {
        val saved = StorageManager.getCity()
        if (!saved.isNullOrEmpty()) {
            tvCity.text = saved
            lifecycleScope.launch { updateCity(saved) }
            return
        }
        showState(WeatherState.Loading)
        val context = requireContext()
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            RequestLocationAndLoadWeather(this)()
        } else {
            PermissionRequester.pendingRequests[this] = PermissionRequester.PendingRequest(
                onGranted = RequestLocationAndLoadWeather(this),
                onDenied = { ShowLocationError(this)() }
            )
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                1001
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.handlePermissionResult(this, requestCode, permissions, grantResults)
    }

    override fun onDestroyView() {
        PermissionRequester.pendingRequests.remove(this)
        super.onDestroyView()
    }

    fun showState(state: WeatherState) {
        layoutLoading.visibility = if (state == WeatherState.Loading) View.VISIBLE else View.GONE
        layoutContent.visibility = if (state == WeatherState.Content) View.VISIBLE else View.GONE
        layoutError.visibility = if (state == WeatherState.Error) View.VISIBLE else View.GONE
    }

    /** 定位不成（无权限、无位置或查不到城市）：提示后改按 IP 取城市，再不成用北京。 */
    fun showError() {
        Toast.makeText(requireContext(), R.string.weather_locate_failed, Toast.LENGTH_SHORT).show()
        lifecycleScope.launch { loadWeatherByIp() }
    }

    suspend fun updateCity(city: String) {
        showState(WeatherState.Loading)
        loadCityWeatherData(city)
    }

    /** 重新加载当前城市（下拉刷新与"重试"），完成后收起刷新圈。 */
    fun refreshWeather() {
        val city = tvCity.text.toString()
        lifecycleScope.launch {
            updateCity(city)
            swipeRefresh.isRefreshing = false
        }
    }

    class LifeIndexAdapter : RecyclerView.Adapter<LifeIndexAdapter.VH>() {
        val items: MutableList<Pair<String, String>> = mutableListOf()

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.tv_index_title)
            val desc: TextView = view.findViewById(R.id.tv_index_desc)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_life_index, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.title.text = items[position].first
            holder.desc.text = items[position].second
        }

        override fun getItemCount(): Int = items.size
    }

    class HourlyAdapter : RecyclerView.Adapter<HourlyAdapter.VH>() {
        var items: List<Hourly> = emptyList()

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val hour: TextView = view.findViewById(R.id.tv_hour)
            val weather: TextView = view.findViewById(R.id.tv_hourly_weather)
            val temperature: TextView = view.findViewById(R.id.tv_hourly_temp)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_hourly, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.hour.text = item.time ?: "--"
            holder.weather.text = item.weather ?: "--"
            holder.temperature.text = "${item.temperature ?: "--"}°"
        }

        override fun getItemCount(): Int = items.size
    }

    class DailyAdapter : RecyclerView.Adapter<DailyAdapter.VH>() {
        var items: List<Daily> = emptyList()

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val date: TextView = view.findViewById(R.id.tv_date)
            val weather: TextView = view.findViewById(R.id.tv_daily_weather)
            val low: TextView = view.findViewById(R.id.tv_temp_low)
            val high: TextView = view.findViewById(R.id.tv_temp_high)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_daily, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.date.text = item.date ?: "--"
            holder.weather.text = item.weather ?: "--"
            holder.low.text = "${item.tempLow ?: "--"}°"
            holder.high.text = "${item.tempHigh ?: "--"}°"
        }

        override fun getItemCount(): Int = items.size
    }
}
