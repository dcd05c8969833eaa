/*
 * Holds one province-level region as a tree of plain name holders: region, then cities, then
 * districts.
 */
package com.dalladex.zoomlens.data.model

/**
 * 省级行政区，及其下辖城市与区县（raw/china_cities.json 的一项）。
 */
data class ChinaRegion(
    val name: String,
    val cities: List<City>
) {
    data class City(
        val name: String,
        val districts: List<District>
    )

    data class District(
        val name: String
    )
}
