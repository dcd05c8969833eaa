/*
 * Parses the bundled china_cities raw JSON into a ChinaRegion list with Gson on first use and
 * keeps it for the life of the process. Later calls return that same list without touching the
 * context.
 */
package com.dalladex.zoomlens.data.repository

import android.content.Context
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.model.ChinaRegion
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 从 R.raw.china_cities 读入地区列表，首次调用后缓存。
 */
object ChinaRegionLoader {
    private var cached: List<ChinaRegion>? = null

    fun load(context: Context): List<ChinaRegion> {
        cached?.let { return it }
        val json = context.resources.openRawResource(R.raw.china_cities)
            .bufferedReader()
            .use { it.readText() }
        val listType = object : TypeToken<List<ChinaRegion>>() {}.type
        val list: List<ChinaRegion> = Gson().fromJson(json, listType)
        cached = list
        return list
    }
}
