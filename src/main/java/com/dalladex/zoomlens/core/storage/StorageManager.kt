package com.dalladex.zoomlens.core.storage

import com.tencent.mmkv.MMKV

/**
 * 天气页选定的城市，存于 MMKV（MMKV 由 Application 启动的各存储 init 初始化）。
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
