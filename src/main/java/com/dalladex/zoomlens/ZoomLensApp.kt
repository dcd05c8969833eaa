/*
 * Initializes the user, blood pressure, drug record and drug account storages at process start, in
 * that order.
 */
package com.dalladex.zoomlens

import android.app.Application
import com.dalladex.zoomlens.data.drugaccount.DrugAccountStorage
import com.dalladex.zoomlens.data.drugrecord.DrugRecordStorage
import com.dalladex.zoomlens.data.health.BloodPressureManager
import com.dalladex.zoomlens.data.user.UserManager

/**
 * 应用入口：在任何页面读取本地存储之前初始化各存储（各自的 init 会初始化 MMKV）。
 */
class ZoomLensApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs before any activity's onCreate, so pages can read these stores directly.
        UserManager.init(this)
        BloodPressureManager.init(this)
        DrugRecordStorage.init(this)
        DrugAccountStorage.init(this)
    }
}
