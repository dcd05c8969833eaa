/*
 * Handles the buttons of the drug text recognition screen. The mode picks the action, and every
 * action works through the fragment's launchers, binding, speaking flag and TTS manager. Modes
 * cover picking an image, taking a photo after a camera permission check, resetting the result,
 * copying the recognized text, showing an info dialog, opening the history screen, toggling speech
 * and sending the text to the reader. Copy, speech and reader export refuse when the result text
 * is empty or equals the hint or no-text strings. Mode 3 writes the hint back, so all three refuse
 * after a reset.
 */
package ui.drugrecord.listeners

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.drugrecord.ZalriToActivity
import com.dalladex.zoomlens.ui.drugrecord.DrugRecordFragment
import com.dalladex.zoomlens.ui.reader.ReaderImportActivity

class DrugRecordClickListener(
    private val fragment: DrugRecordFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // Modes 0 and 2 make the same call.
            0 -> fragment.pickImageOrRequestPermission()
            1 -> {
                // A granted camera permission goes straight to the camera launcher. Otherwise,
                // Android's rationale check decides between explaining first and asking at once.
                if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.cameraLauncher.launch(null)
                } else if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    // The positive button uses DrugRecordPickerListener mode 1, which requests the
                    // camera permission, so the system prompt comes only after the user agrees
                    // here. Cancel just closes the dialog.
                    androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
                        .setTitle(R.string.drug_recog_camera_permission_title)
                        .setMessage(R.string.drug_recog_camera_permission_message)
                        .setPositiveButton(R.string.drug_recog_permission_go_settings, DrugRecordPickerListener(fragment, 1))
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                } else {
                    // When there is no rationale to show, the system permission request starts
                    // directly.
                    fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }

            2 -> fragment.pickImageOrRequestPermission()
            // Reset stops speech the same way as mode 7. It then also clears and hides the preview
            // image, shows the placeholder, hides the result card and puts the hint text back.
            3 -> {
                Log.d(
                    "DrugRecordTTS",
                    "stopSpeech: 停止朗读"
                )
                // The ?. call skips stop when there is no TTS manager, but the flag and the button
                // are still reset.
                fragment.ttsManager?.stop()
                fragment.speaking = false
                fragment.updateSpeakButton(false)
                fragment.resetResultViews()
                fragment.binding.previewImage.setImageBitmap(null)
                fragment.binding.previewImage.visibility = View.GONE
                fragment.binding.placeholderLayout.visibility = View.VISIBLE
                fragment.binding.resultCard.visibility = View.GONE
                fragment.binding.resultText.text = fragment.getString(R.string.drug_recog_result_hint)
            }

            4 -> {
                val text = fragment.binding.resultText.text.toString()
                // Empty text and both placeholder strings are refused, so a placeholder never
                // reaches the clipboard. The refusal toast reuses the hint string.
                if (text.isEmpty() ||
                    text == fragment.getString(R.string.drug_recog_result_hint) ||
                    text == fragment.getString(R.string.drug_recog_ocr_no_text)
                ) {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.drug_recog_result_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val cm = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The full result text goes onto the primary clip under a fixed label and
                    // replaces the previous clip.
                    cm.setPrimaryClip(ClipData.newPlainText("OCR Text", text))
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.drug_recog_text_copied,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            5 -> {
                androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.drug_recog_function_info)
                    .setMessage("拍摄或上传药品图片，AI将自动识别图片中的文字内容，方便您复制药品信息。\n\n支持识别：\n- 药品名称\n- 用法用量\n- 生产厂家\n- 有效期等")
                    .setPositiveButton(R.string.drug_recog_confirm, null)
                    .show()
            }

            6 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        ZalriToActivity::class.java
                    )
                )
            }

            7 -> {
                Log.d(
                    "DrugRecordTTS",
                    "toggleSpeech: isSpeaking=${fragment.speaking}, ttsState=${fragment.ttsManager?.state}"
                )
                // The speaking flag, not the manager's state, decides whether this tap stops or
                // starts. The stop path repeats the first four steps of mode 3 but leaves the
                // preview, placeholder, result card and text in place.
                if (fragment.speaking) {
                    Log.d(
                        "DrugRecordTTS",
                        "stopSpeech: 停止朗读"
                    )
                    fragment.ttsManager?.stop()
                    fragment.speaking = false
                    fragment.updateSpeakButton(false)
                    fragment.resetResultViews()
                } else {
                    Log.d(
                        "DrugRecordTTS",
                        "startSpeech: 开始朗读"
                    )
                    // With no manager, the tap only shows a toast asking the user to wait, and
                    // speaking stays false.
                    if (fragment.ttsManager == null) {
                        Log.e(
                            "DrugRecordTTS",
                            "startSpeech: TTS未初始化"
                        )
                        Toast.makeText(fragment.requireContext(), "语音引擎未初始化，请稍候", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        val text = fragment.binding.resultText.text.toString()
                        Log.d(
                            "DrugRecordTTS",
                            "startSpeech: 识别结果文本长度=${text.length}"
                        )
                        // This is the same check as the copy action, so placeholder text is never
                        // passed to speak.
                        if (text.isEmpty() ||
                            text == fragment.getString(R.string.drug_recog_result_hint) ||
                            text == fragment.getString(R.string.drug_recog_ocr_no_text)
                        ) {
                            Log.w(
                                "DrugRecordTTS",
                                "startSpeech: 识别结果为空或为空提示文本"
                            )
                            Toast.makeText(
                                fragment.requireContext(),
                                R.string.drug_recog_result_hint,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The speak button is disabled before any speak call; nothing in this
                            // listener enables it again.
                            fragment.binding.btnSpeak.isEnabled = false
                            // The manager is read once into a local for the checks below. The
                            // first two branches still call speak through the fragment property.
                            val ttsManager = fragment.ttsManager
                            // There are three cases: initializing without failure, not ready for
                            // any other reason, or ready. The first two both show the loading
                            // status and call speak; only the ready case shows the started toast.
                            // For example, isInitializing true, isReady false and initFailed true
                            // skips the first branch and lands in the second.
                            if (ttsManager?.isInitializing == true &&
                                !ttsManager.isReady &&
                                !ttsManager.initFailed
                            ) {
                                Log.d(
                                    "DrugRecordTTS",
                                    "startSpeech: TTS正在初始化，会自动朗读"
                                )
                                fragment.showStatus(fragment.getString(R.string.drug_record_tts_loading), 0, true)
                                fragment.ttsManager?.speak(text)
                            } else if (ttsManager != null && !ttsManager.isReady) {
                                Log.d(
                                    "DrugRecordTTS",
                                    "startSpeech: TTS未初始化，先触发初始化"
                                )
                                fragment.showStatus(fragment.getString(R.string.drug_record_tts_loading), 0, true)
                                fragment.ttsManager?.speak(text)
                            } else {
                                ttsManager?.speak(text)
                                Toast.makeText(fragment.requireContext(), R.string.drug_recog_speak_started, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }

            else -> {
                // A null text becomes an empty string. isBlank also rejects whitespace-only text,
                // which the isEmpty checks in modes 4 and 7 would let through.
                val text = fragment.binding.resultText.text?.toString().orEmpty()
                if (text.isBlank() ||
                    text == fragment.getString(R.string.drug_recog_result_hint) ||
                    text == fragment.getString(R.string.drug_recog_ocr_no_text)
                ) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "请先拍照或选图识别出文字",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The title is at most the first 18 characters of the first line. A first line
                    // of Amoxicillin Capsules 0.25g gives Amoxicillin Capsul. Text that starts
                    // with a line break has an empty first line, so the fixed fallback title is
                    // used.
                    val firstLine = text.lineSequence().firstOrNull()
                    val title = firstLine?.take(18)?.takeIf { it.isNotBlank() }
                        ?: "拍字转读文稿"
                    // The reader import screen receives the short title, the full text and the
                    // OCR_SCAN tag.
                    fragment.startActivity(
                        ReaderImportActivity.createIntent(
                            fragment.requireContext(),
                            title,
                            text,
                            "OCR_SCAN"
                        )
                    )
                }
            }
        }
    }
}
