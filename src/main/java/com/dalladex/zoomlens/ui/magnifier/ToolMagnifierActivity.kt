/*
 * Hosts the magnifier screen by placing a MagnifierFragment into the layout's fragment container.
 */
package com.dalladex.zoomlens.ui.magnifier

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalladex.zoomlens.R

class ToolMagnifierActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_magnifier)

        // On recreation the fragment manager restores the existing fragment, so adding another one
        // is skipped.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, MagnifierFragment())
                .commit()
        }
    }
}
