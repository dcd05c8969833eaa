/*
 * Lets the user pick a system font scale from 0.5 to 2.0, preview it and write it to
 * Settings.System.FONT_SCALE. On creation, the saved scale is read from the "zoomhelper_prefs"
 * preferences and clamped. updateViews then copies currentScale into the seek bar, the percentage
 * label and the preview text. Writing needs the WRITE_SETTINGS grant: applyFontScale and
 * checkWritePermission pass control to each other until Settings.System.canWrite is true. When the
 * user comes back from settings with access, the launcher calls applyFontScale again. On success,
 * the scale is also stored in preferences and the activity is recreated.
 */
package com.dalladex.zoomlens.ui.fontscale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ActivityFontScaleBinding
import ui.drugrecord.listeners.DialogActionListener
import app.fontscale.listeners.FontScaleActivityClickListener
import app.fontscale.listeners.FontScaleActivitySeekListener

class FontScaleActivity : AppCompatActivity() {
    lateinit var binding: ActivityFontScaleBinding
    val minScale = 0.5f
    val maxScale = 2.0f
    var currentScale = 1.0f
    val baseFontSize = 18f
    
    /**
     * This is registered as a field initializer because an activity must register result launchers
     * before it reaches the started state.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _: ActivityResult ->
        // 用户返回后重新检查权限并重建页面
        if (Settings.System.canWrite(this)) {
            applyFontScale()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFontScaleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener(FontScaleActivityClickListener(this, 3))
        binding.seekBar.setOnSeekBarChangeListener(FontScaleActivitySeekListener(this))
        binding.smallerButton.setOnClickListener(FontScaleActivityClickListener(this, 0))
        binding.largerButton.setOnClickListener(FontScaleActivityClickListener(this, 1))
        binding.resetButton.setOnClickListener(FontScaleActivityClickListener(this, 2))

        // 读取用户已设置的字体缩放
        val prefs = getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
        // Clamping stops a stored value outside 0.5–2.0 from reaching the seek bar and the
        // preview.
        currentScale = prefs.getFloat("font_user_scale", 1.0f).coerceIn(minScale, maxScale)
        
        updateViews()
    }

    fun applyFontScale() {
        // Without the grant the method stops here. checkWritePermission then shows the settings
        // dialog, because canWrite is still false.
        if (!Settings.System.canWrite(this)) {
            Toast.makeText(this, R.string.permission_required_font, Toast.LENGTH_LONG).show()
            checkWritePermission()
            return
        }

        try {
            Settings.System.putFloat(contentResolver, Settings.System.FONT_SCALE, currentScale)
            
            // 保存用户设置
            val prefs = getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
            // The preference is written only after the system write has gone through, so a failed
            // write leaves the saved value unchanged.
            prefs.edit { putFloat("font_user_scale", currentScale) }
            
            Toast.makeText(
                this,
                getString(R.string.font_scale_saved, (currentScale * 100).toInt()),
                Toast.LENGTH_SHORT
            ).show()
            
            // 重建页面以应用效果
            recreate()
            
        } catch (e: Exception) {
            // Any exception from the write skips the preference save and the recreate, and its
            // message is shown instead.
            Toast.makeText(this, "设置失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    fun updateViews() {
        // 更新 SeekBar
        binding.seekBar.progress = ((currentScale - minScale) / (maxScale - minScale) * 100).toInt()
        
        // 更新百分比显示
        binding.percentText.text = "放大 ${(currentScale * 100).toInt()}%"
        
        // 预览区跟随放大
        binding.previewText.textSize = baseFontSize * currentScale
    }

    fun checkWritePermission() {
        if (Settings.System.canWrite(this)) {
            applyFontScale()
        } else {
            AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.go_to_settings, DialogActionListener(this, 1))
                .show()
        }
    }
}
