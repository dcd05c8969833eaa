package com.dalladex.zoomlens

import android.app.Application
import com.dalladex.zoomlens.data.drugaccount.DrugAccountStorage
import com.dalladex.zoomlens.data.drugrecord.DrugRecordStorage
import com.dalladex.zoomlens.data.health.BloodPressureManager
import com.dalladex.zoomlens.data.user.UserManager
import com.tencent.mmkv.MMKV

/**
 * 应用入口：在任何页面读取本地存储之前初始化 MMKV 及各存储。
 */
class ZoomLensApp : Application() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        UserManager.init(this)
        BloodPressureManager.init(this)
        DrugRecordStorage.init(this)
        DrugAccountStorage.init(this)
    }
}
