/*
 * Sets up the main screen by inflating its layout, then binding the bottom navigation bar to the
 * navigation host's controller and replacing the bar's item handling.
 */
package com.dalladex.zoomlens

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.weather.MultiCallbackAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * 主页：底部导航切换工具箱、药品识别、天气、生活记账和更多。
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Needs setContentView first, and the cast throws if nav_host_fragment is not a
        // NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_nav)
        // 返回键回到上一页时，底部选中项跟随当前页面
        NavigationUI.setupWithNavController(bottomNav, navController)
        // Called after setupWithNavController, so this listener replaces the item-selected
        // listener that call installed; reversing the order would let that one stay.
        bottomNav.setOnItemSelectedListener(MultiCallbackAdapter(navController, 0))
    }
}
