/*
 * A fragment version of the font-scale screen. It uses the same "zoomhelper_prefs" file and
 * "font_user_scale" key, so a scale saved here is the one the activity reads. The view binding
 * exists only between onCreateView and onDestroyView. onViewCreated loads the stored scale,
 * attaches listeners that receive this fragment, and draws the views. Without WRITE_SETTINGS,
 * checkWritePermission shows a dialog whose positive button goes to DialogActionListener with code
 * 2. A successful write recreates the host activity.
 */
package com.dalladex.zoomlens.ui.fontscale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.FragmentFontScaleBinding
import ui.drugrecord.listeners.DialogActionListener
import app.fontscale.listeners.FontScaleFragmentClickListener
import app.fontscale.listeners.FontScaleFragmentSeekListener

class FontScaleFragment : Fragment() {
    var _binding: FragmentFontScaleBinding? = null
    /**
     * This throws if it is used outside the view's lifetime, such as from a callback that arrives
     * after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    val minScale = 0.5f
    val maxScale = 2.0f
    var currentScale = 1.0f
    val baseFontSize = 18f
    
    /**
     * This is registered when the fragment is constructed, because fragments must register result
     * launchers before they are created. Coming back from settings with access runs applyFontScale
     * again.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _: ActivityResult ->
        // 用户返回后重新检查权限并重建页面
        if (Settings.System.canWrite(requireContext())) {
            applyFontScale()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFontScaleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prefs = requireContext().getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
        // The scale is read each time the view is built, so it picks up a scale saved by the
        // activity screen.
        currentScale = prefs.getFloat("font_user_scale", 1.0f).coerceIn(minScale, maxScale)

        binding.seekBar.setOnSeekBarChangeListener(FontScaleFragmentSeekListener(this))
        binding.smallerButton.setOnClickListener(FontScaleFragmentClickListener(this, 0))
        binding.largerButton.setOnClickListener(FontScaleFragmentClickListener(this, 1))
        binding.resetButton.setOnClickListener(FontScaleFragmentClickListener(this, 2))

        updateViews()
    }

    fun applyFontScale() {
        if (!Settings.System.canWrite(requireContext())) {
            Toast.makeText(requireContext(), R.string.permission_required_font, Toast.LENGTH_LONG).show()
            checkWritePermission()
            return
        }

        try {
            // Any exception from this write skips the preference save and the recreate, and its
            // message is shown in a toast.
            Settings.System.putFloat(requireContext().contentResolver, Settings.System.FONT_SCALE, currentScale)
            
            val prefs = requireContext().getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
            prefs.edit { putFloat("font_user_scale", currentScale) }
            
            Toast.makeText(
                requireContext(),
                getString(R.string.font_scale_saved, (currentScale * 100).toInt()),
                Toast.LENGTH_SHORT
            ).show()
            
            // This recreates the host activity so the new system font scale applies to its
            // layouts. The safe call skips it when no activity is attached.
            activity?.recreate()
            
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "设置失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    fun updateViews() {
        // This uses the same mapping as the activity. For example, a scale of 1.25 gives (0.75 /
        // 1.5) × 100 = progress 50 and a preview of 18 × 1.25 = 22.5 sp.
        binding.seekBar.progress = ((currentScale - minScale) / (maxScale - minScale) * 100).toInt()
        binding.percentText.text = "放大 ${(currentScale * 100).toInt()}%"
        binding.previewText.textSize = baseFontSize * currentScale
    }

    fun checkWritePermission() {
        if (Settings.System.canWrite(requireContext())) {
            applyFontScale()
        } else {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.go_to_settings, DialogActionListener(this, 2))
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding a reference to the destroyed view
        // hierarchy.
        _binding = null
    }
}
