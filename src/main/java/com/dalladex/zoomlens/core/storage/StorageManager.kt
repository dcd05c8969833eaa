package com.dalladex.zoomlens.core.storage

import com.tencent.mmkv.MMKV

/**
 * 天气页选定的城市，存于 MMKV（MMKV.initialize 由 Application 调用）。
 */
object StorageManager {
    private const val KEY_CITY = "weather_city"

    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun saveCity(city: String) {
        mmkv.encode(KEY_CITY, city)
    }

    /** 未选过城市时为 null。 */
    fun getCity(): String? = mmkv.decodeString(KEY_CITY)
}
