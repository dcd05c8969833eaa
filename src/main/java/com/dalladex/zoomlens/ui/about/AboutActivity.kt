/*
 * Shows the app name and the installed version, read from the package manager, with a back button
 * that finishes the activity.
 */
package com.dalladex.zoomlens.ui.about

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ActivityAboutBinding

/**
 * The app's name and version.
 */
class AboutActivity : AppCompatActivity() {

    lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { finish() }
        binding.appName.setText(R.string.app_name)
        // versionName comes from this package's own info and may be null.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        binding.versionText.text = getString(R.string.version_format, version)
    }
}
