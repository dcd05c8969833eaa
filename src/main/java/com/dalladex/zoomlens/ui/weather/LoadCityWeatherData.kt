/*
 * Loads current conditions, the 24-hour forecast and the 15-day forecast for one city, each
 * request finishing before the next starts. Each successful result is written into the fragment's
 * fields and into its list adapters. A failed result leaves the old values and views as they were.
 * At the end the fragment shows Content or Error, based on those fields rather than on this call's
 * results alone.
 */
package com.dalladex.zoomlens.ui.weather

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.dalladex.zoomlens.R

suspend fun WeatherFragment.loadCityWeatherData(city: String) {
    val nowResult = weatherRepository.getWeatherNow(city)
    val hourlyResult = weatherRepository.getHour24(city)
    val dailyResult = weatherRepository.getDay15(city)

    // 实况天气
    nowResult.onSuccess { data ->
        weatherNow = data

        // A successful result can still carry null data. In that case the header views and the
        // background keep their previous contents.
        val nowData = data?.now
        if (nowData != null) {
            // Each missing field is shown as "--". For example, a temperature of 23 shows "23°",
            // and a null one shows "--°".
            tvTemperature.text = "${nowData.temperature ?: "--"}°"
            tvWeather.text = nowData.weather ?: "--"
            tvHumidity.text = "湿度 ${nowData.humidity ?: "--"}%"
            tvWind.text = "${nowData.windDirection ?: "--"} ${nowData.windPower ?: ""}"

            val aqi = nowData.aqiDetail
            if (aqi != null) {
                layoutAqi.visibility = View.VISIBLE
                // A null AQI value shows as 0, and a null quality shows as an empty string.
                tvAqi.text = "${aqi.aqi ?: 0} ${aqi.quality ?: ""}"
            } else {
                layoutAqi.visibility = View.GONE
            }

            // 根据天气设置背景色
            val bgColor = weatherRepository.getWeatherBgColor(nowData.weatherCode)
            // Color.parseColor throws on an unparseable string. The fallback then resets only
            // layoutContent, so the loading and error layouts and the refresh indicator keep their
            // previous color.
            try {
                val color = Color.parseColor(bgColor)
                layoutContent.setBackgroundColor(color)
                layoutLoading.setBackgroundColor(color)
                layoutError.setBackgroundColor(color)

                // 同步 SwipeRefreshLayout 下拉刷新指示器背景色
                swipeRefresh.setProgressBackgroundColorSchemeColor(color)
            } catch (_: Exception) {
                // 失败时使用默认背景色
                layoutContent.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.weather_bg_default))
            }
        }

        // When f1 or its index is null, the list is not cleared and the old life-index rows stay.
        // Otherwise the list is rebuilt in a fixed order and skips absent entries, so it may hold
        // fewer than six rows.
        data?.f1?.let { forecast ->
            forecast.index?.let { index ->
                val items = (rvLifeIndex.adapter as WeatherFragment.LifeIndexAdapter).items
                items.clear()
                index.clothes?.let { items.add((it.title ?: "穿衣") to (it.desc ?: "--")) }
                index.dy?.let { items.add((it.title ?: "运动") to (it.desc ?: "--")) }
                index.travel?.let { items.add((it.title ?: "旅游") to (it.desc ?: "--")) }
                index.washCar?.let { items.add((it.title ?: "洗车") to (it.desc ?: "--")) }
                index.uv?.let { items.add((it.title ?: "紫外线") to (it.desc ?: "--")) }
                index.cold?.let { items.add((it.title ?: "感冒") to (it.desc ?: "--")) }
                (rvLifeIndex.adapter as WeatherFragment.LifeIndexAdapter).notifyDataSetChanged()
            }
        }
    }
    // Failure is ignored here. Earlier data stays on screen and still counts toward hasData below.
    nowResult.onFailure {
    }

    // 24 小时预报
    hourlyResult.onSuccess { data ->
        hourlyList = data
        (rvHourly.adapter as WeatherFragment.HourlyAdapter).items = data
        (rvHourly.adapter as WeatherFragment.HourlyAdapter).notifyDataSetChanged()
    }

    // 15 天预报
    dailyResult.onSuccess { data ->
        dailyList = data
        (rvDaily.adapter as WeatherFragment.DailyAdapter).items = data
        (rvDaily.adapter as WeatherFragment.DailyAdapter).notifyDataSetChanged()
    }

    // True if any of the three fields holds data, including values left from an earlier successful
    // load.
    val hasData = weatherNow?.now != null || hourlyList.isNotEmpty() || dailyList.isNotEmpty()

    if (!hasData) {
        showState(WeatherFragment.WeatherState.Error)
    } else {
        showState(WeatherFragment.WeatherState.Content)
    }
}
