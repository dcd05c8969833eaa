/*
 * Gson models for the weather service's answers: current conditions with air quality, today's life
 * indices, hourly and daily forecast rows, and a city lookup. Each optional piece is a separate
 * nullable class.
 */
package com.dalladex.zoomlens.data.model

/**
 * 天气服务的应答（Gson）。字段都可为空：服务缺项时界面显示 "--" 或跳过该项。
 */
data class NowResponse(
    val now: Now?,
    val f1: DayForecast?
)

/** 实况：humidity 为不带 % 的数字。 */
data class Now(
    val temperature: String?,
    val weather: String?,
    val humidity: String?,
    val windDirection: String?,
    val windPower: String?,
    val aqiDetail: AqiDetail?,
    val weatherCode: String?
)

/**
 * Both the numeric index and its quality text may be absent.
 */
data class AqiDetail(
    val aqi: Int?,
    val quality: String?
)

/** 今日预报，界面只取生活指数。 */
data class DayForecast(
    val index: LifeIndex?
)

/**
 * Six optional life indices; each holds display text, not a number.
 */
data class LifeIndex(
    val clothes: IndexEntry?,
    val dy: IndexEntry?,
    val travel: IndexEntry?,
    val washCar: IndexEntry?,
    val uv: IndexEntry?,
    val cold: IndexEntry?
)

/**
 * One life index: a short title plus its description.
 */
data class IndexEntry(
    val title: String?,
    val desc: String?
)

/** 逐小时预报一行：time 为 "HH:00"。 */
data class Hourly(
    val time: String?,
    val weather: String?,
    val temperature: String?
)

/** 逐日预报一行：date 为 "MM-dd"。 */
data class Daily(
    val date: String?,
    val weather: String?,
    val tempLow: String?,
    val tempHigh: String?
)

/** 城市查询（IP、经纬度）的应答。 */
data class CityResponse(
    val city: String?
)
