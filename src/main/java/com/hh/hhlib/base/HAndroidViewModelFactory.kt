/*
 * Lets ViewModelProvider build ViewModels whose public constructor takes a single Application,
 * supplying the application held by the factory. create finds that constructor by reflection.
 * getInstance keeps one shared factory in a companion field.
 */
package com.hh.hhlib.base

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 提供给 [ViewModelProvider] 的 AndroidViewModel 工厂类
 *
 */
class HAndroidViewModelFactory private constructor(private val mApplication: Application) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val t: T
        // A class without an (Application) constructor, or one whose constructor throws, ends up
        // as a RuntimeException wrapping the cause. The else branch falls back to the no-argument
        // creation of NewInstanceFactory.
        if (ViewModel::class.java.isAssignableFrom(modelClass)) {
            //通过带 application 参数的构造器创建 ViewModel
            try {
                t = modelClass.getConstructor(Application::class.java).newInstance(mApplication)
            } catch (e: Exception) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        } else t = super.create(modelClass)
        return t
    }

    companion object {
        private var sInstance: HAndroidViewModelFactory? = null

        /**
         * 获得 Factory 实例
         *
         * @param application 创建 Factory 所需的 application
         */
        fun getInstance(application: Application): HAndroidViewModelFactory {
            // The check is not synchronized, and later calls return the first instance while
            // ignoring their own application argument.
            if (sInstance == null) {
                sInstance = HAndroidViewModelFactory(application)
            }
            return sInstance!!
        }
    }
}
