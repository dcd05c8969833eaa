/*
 * Lets the user pick a gallery image or take a camera preview photo, shows it, and runs ML Kit
 * Chinese text recognition on it. The result can then be copied, shared, spoken through
 * ChineseTtsManager, or resized with a slider. A button leads to a permission check, then to a
 * permission launcher or straight to the picker or camera launcher. That launcher's callback calls
 * resetResultViews, showPreviewImage and recognizeText, which ends in onRecognitionSuccess or
 * onRecognitionFailure. Shared state is the view binding, which is valid only between onCreateView
 * and onDestroyView, the speaking flag fed by TTS callbacks, and textScale, which is kept in the
 * "zoomhelper_prefs" preferences under "drug_record_text_scale".
 */
package com.dalladex.zoomlens.ui.drugrecord

import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.drugrecord.DrugRecordStorage
import com.dalladex.zoomlens.databinding.FragmentDrugRecordBinding
import com.dalladex.zoomlens.databinding.ViewTabPromoHeaderBinding
import com.dalladex.zoomlens.util.ChineseTtsManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import app.tts.bindCard
import app.tts.setupHeaderInsets
import app.tts.showIcon
import ui.drugrecord.listeners.DrugRecordClickListener

/**
 * The nested callback and listener classes each hold this fragment and reach its members and
 * launchers through it, so they act on whichever binding is current when they fire.
 */
class DrugRecordFragment : Fragment() {

    /**
     * Set only when every required child view is found in onCreateView, and cleared in
     * onDestroyView; binding's !! throws if it is read outside that window.
     */
    private var _binding: FragmentDrugRecordBinding? = null
    val binding get() = _binding!!
    var ttsManager: ChineseTtsManager? = null
    /**
     * Mirrors the TTS engine's state as reported by onSpeakingStateChanged; clearAll reads it to
     * decide whether playback must be stopped.
     */
    var speaking = false

    /**
     * The 12–28 text size range maps linearly onto seek bar progress 0–100, so one step of
     * progress is 0.16 sp.
     */
    private val minTextScale = 12f
    private val maxTextScale = 28f
    private val defaultTextScale = 15f
    /**
     * Starts at the default and is replaced in onViewCreated by the clamped saved value.
     */
    private var textScale = 15f

    // ActivityResultLaunchers 作为属性在 Fragment 构造时注册
    val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(), GalleryPickResultCallback(this)
    )

    /**
     * TakePicturePreview delivers a small in-memory bitmap, or null when the user cancels, and
     * takes no input, hence launch(null).
     */
    val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicturePreview(), CameraCaptureResultCallback(this)
    )

    /**
     * RequestPermission reports a single granted/denied Boolean to its callback.
     */
    val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), StoragePermissionResultCallback(this)
    )

    val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), CameraPermissionResultCallback(this)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_drug_record, container, false)
        // 依次查找必需的子视图，缺失时报告对应的资源名
        var id = R.id.btn_select_photo
        // Each lookup leaves the lambda with return@run as soon as a view is missing, and control
        // falls through to the throw below. When all views are found, the return inside this
        // inline lambda returns root from onCreateView itself.
        run {
            val btnSelectPhoto = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.btn_clear_image
            val btnClearImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.btn_copy
            val btnCopy = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.btn_share
            val btnShare = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.btn_clear
            val btnClear = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.btn_reset_text_size
            val btnResetTextSize = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = R.id.btn_speak
            val btnSpeak = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.btn_gallery
            val btnGallery = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.card_history
            // These views are only checked for presence; the binding constructor does not take
            // them.
            ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = R.id.card_to_reader
            ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = R.id.btn_camera
            val btnCamera = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = R.id.preview_image
            val previewImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.layout_drug_content
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.progress_layout
            val progressLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.result_card
            val resultCard = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.layout_drug_source
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.placeholder_layout
            val placeholderLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.progress_indeterminate
            val progressIndeterminate = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = R.id.progress_determinate
            val progressDeterminate = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = R.id.scroll_drug_record
            ViewBindings.findChildViewById<ScrollView>(view, id) ?: return@run
            id = R.id.text_size_seek_bar
            val textSizeSeekBar = ViewBindings.findChildViewById<SeekBar>(view, id) ?: return@run
            id = R.id.tab_promo_header
            val promoHeader = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The header binding object is discarded; only the bind call on the promo header view
            // is kept.
            ViewTabPromoHeaderBinding.bind(promoHeader)
            id = R.id.frame_drug_image
            ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.result_text
            val resultText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.status_text
            val statusText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // This cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException.
            val root = view as FrameLayout
            // The arguments are positional, so their order must match FragmentDrugRecordBinding's
            // constructor parameters exactly.
            _binding = FragmentDrugRecordBinding(
                root, btnSelectPhoto, btnClearImage, btnCopy, btnShare, btnClear,
                btnResetTextSize, btnSpeak, btnGallery, btnCamera, previewImage,
                progressLayout, resultCard, placeholderLayout, progressIndeterminate, progressDeterminate,
                textSizeSeekBar, resultText, statusText
            )
            return root
        }
        // id still holds the ID of the lookup that failed, so the exception names the missing
        // view's resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showIcon(view, R.drawable.ic_drug_header_icon)
        bindCard(view, R.drawable.img_drug_header, R.string.tab_drug_record_title, R.string.tab_drug_record_subtitle)
        setupHeaderInsets(this, view)
        // The TTS manager is created here on every view creation and released in onDestroyView, so
        // each view instance gets its own engine.
        setupTTS()
        setupClickListeners()

        val context: Context = requireContext()
        // Storage is initialised before any image can be recognised, because clicks are handled
        // only after onViewCreated returns, and onRecognitionSuccess writes to it.
        DrugRecordStorage.init(context)

        val sharedPrefs = requireContext().getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
        val savedScale = sharedPrefs.getFloat("drug_record_text_scale", defaultTextScale)
        // A stored value outside the range is clamped, for example 40 becomes 28 and 5 becomes 12.
        textScale = savedScale.coerceIn(minTextScale, maxTextScale)

        // For example, a scale of 15 gives (15 − 12) / 16 × 100 = 18.75, which toInt truncates to
        // progress 18.
        val progress = ((textScale - minTextScale) / (maxTextScale - minTextScale) * 100).toInt()
        binding.textSizeSeekBar.progress = progress
        // The float overload of setTextSize uses sp units.
        binding.resultText.setTextSize(textScale)

        binding.textSizeSeekBar.setOnSeekBarChangeListener(SeekBarListener(this))

        binding.btnResetTextSize.setOnClickListener { resetTextScale() }
    }

    /**
     * Receives the content URI chosen in the picker, or null when the user backs out, in which
     * case nothing happens.
     */
    private class GalleryPickResultCallback(private val fragment: DrugRecordFragment) : ActivityResultCallback<Uri?> {
        override fun onActivityResult(uri: Uri?) {
            if (uri != null) {
                try {
                    // MediaStore.getBitmap is used below API 28 (P), and ImageDecoder from P
                    // onward.
                    val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        MediaStore.Images.Media.getBitmap(fragment.requireContext().contentResolver, uri)
                    } else {
                        val source = ImageDecoder.createSource(fragment.requireContext().contentResolver, uri)
                        ImageDecoder.decodeBitmap(source)
                    }
                    fragment.resetResultViews()
                    fragment.showPreviewImage(bitmap)
                    fragment.recognizeText(bitmap)
                } catch (e: Exception) {
                    // Any decode failure is reported with the OCR-failure text followed by the
                    // exception message, and leaves the previous views as they were.
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.drug_recog_ocr_failed) + e.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private class CameraCaptureResultCallback(private val fragment: DrugRecordFragment) : ActivityResultCallback<Bitmap?> {
        override fun onActivityResult(bitmap: Bitmap?) {
            if (bitmap != null) {
                fragment.resetResultViews()
                fragment.showPreviewImage(bitmap)
                fragment.recognizeText(bitmap)
            }
        }
    }

    private class StoragePermissionResultCallback(private val fragment: DrugRecordFragment) : ActivityResultCallback<Boolean> {
        override fun onActivityResult(granted: Boolean) {
            if (granted) {
                // With the permission granted, the picker opens for any image MIME type.
                fragment.galleryLauncher.launch("image/*")
            } else {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.privacy_perm_storage_desc), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private class CameraPermissionResultCallback(private val fragment: DrugRecordFragment) : ActivityResultCallback<Boolean> {
        override fun onActivityResult(granted: Boolean) {
            if (granted) {
                fragment.cameraLauncher.launch(null)
            } else {
                // On denial the user only sees a toast and no further request is made.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.privacy_perm_camera_denied), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Every callback is assigned before initialize() runs at the end, so results that initialize
     * reports reach these handlers. The callbacks that touch views post through
     * activity?.runOnUiThread and do nothing once the fragment has no activity.
     */
    private fun setupTTS() {
        Log.d("DrugRecordTTS", "setupTTS: 开始初始化离线中文TTS引擎")
        val context: Context = requireContext()
        ttsManager = ChineseTtsManager(context)

        ttsManager?.onSpeakingStateChanged = { isSpeaking: Boolean ->
            activity?.runOnUiThread {
                // The flag is updated before the button, so updateSpeakButton and later clearAll
                // calls see the same state.
                speaking = isSpeaking
                updateSpeakButton(speaking)
            }
        }

        ttsManager?.onInitResult = { success: Boolean ->
            if (success) {
                Log.d("DrugRecordTTS", "setupTTS: 离线中文TTS初始化成功")
            } else {
                Log.e("DrugRecordTTS", "setupTTS: 离线中文TTS初始化失败")
                Toast.makeText(requireContext(), "语音引擎初始化失败", Toast.LENGTH_SHORT).show()
            }
        }

        ttsManager?.onSpeakStart = {
            Log.d("DrugRecordTTS", "setupTTS: 开始朗读")
            activity?.runOnUiThread {
                // The speak button stays disabled from the start of speech until onSpeakDone,
                // onSpeakError or updateSpeakButton enables it again.
                binding.btnSpeak.isEnabled = false
            }
        }

        ttsManager?.onSpeakDone = {
            Log.d("DrugRecordTTS", "setupTTS: 朗读完成")
            activity?.runOnUiThread {
                binding.btnSpeak.isEnabled = true
            }
        }

        ttsManager?.onSpeakError = { error: String ->
            Log.e("DrugRecordTTS", "setupTTS: 朗读错误: $error")
            activity?.runOnUiThread {
                binding.btnSpeak.isEnabled = true
            }
        }

        ttsManager?.onProgress = { phase: String, progress: Int ->
            activity?.runOnUiThread {
                // Phases are matched by exact string; any other phase name is ignored. Each
                // DOWNLOADING report shows its own toast with the percentage.
                if (phase == "DOWNLOADING") {
                    Toast.makeText(requireContext(), "下载语音模型: $progress%", Toast.LENGTH_SHORT).show()
                } else if (phase == "EXTRACTING") {
                    Toast.makeText(requireContext(), "解压语音模型...", Toast.LENGTH_SHORT).show()
                }
            }
        }

        ttsManager?.initialize()
    }

    private fun setupClickListeners() {
        // 拍照
        binding.btnCamera.setOnClickListener { takePhotoOrRequestPermission() }
        // 相册
        binding.btnGallery.setOnClickListener { pickImageOrRequestPermission() }
        // The select-photo button and the gallery button go through the same permission and picker
        // path.
        binding.btnSelectPhoto.setOnClickListener { pickImageOrRequestPermission() }
        // 移除图片
        binding.btnClearImage.setOnClickListener { clearAll() }
        // 复制
        binding.btnCopy.setOnClickListener {
            val text = binding.resultText.text.toString()
            // Copying is skipped silently when the text is empty or equals the no-text placeholder
            // that clearAll and onRecognitionSuccess put there.
            if (text.isNotEmpty() && text != getString(R.string.drug_recog_ocr_no_text)) {
                val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("ocr_result", text))
                Toast.makeText(requireContext(), R.string.copy_success, Toast.LENGTH_SHORT).show()
            }
        }
        // 分享
        binding.btnShare.setOnClickListener {
            val text = binding.resultText.text.toString()
            if (text.isNotEmpty() && text != getString(R.string.drug_recog_ocr_no_text)) {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, text)
                }
                // A chooser is always shown instead of sending to a default app.
                startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share)))
            } else {
                Toast.makeText(requireContext(), "没有可分享的内容", Toast.LENGTH_SHORT).show()
            }
        }
        // 清除
        binding.btnClear.setOnClickListener { clearAll() }
        // 功能说明、识别记录、转为长文阅读
        binding.root.findViewById<View>(R.id.btn_info)?.setOnClickListener(DrugRecordClickListener(this, 5))
        binding.root.findViewById<View>(R.id.card_history)?.setOnClickListener(DrugRecordClickListener(this, 6))
        binding.root.findViewById<View>(R.id.card_to_reader)?.setOnClickListener(DrugRecordClickListener(this, 8))
        // 朗读
        // The toggle with the empty-text hint and the engine's loading states
        binding.btnSpeak.setOnClickListener(DrugRecordClickListener(this, 7))
    }

    /**
     * There are three cases. With the permission granted, the camera opens. If a rationale is due,
     * a dialog appears first and its Allow button requests the permission. Otherwise the
     * permission is requested directly, which also covers a permanent denial, where the system
     * answers false and the callback shows the denied toast.
     */
    private fun takePhotoOrRequestPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            cameraLauncher.launch(null)
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.camera_permission_title)
                .setMessage(R.string.camera_permission_message)
                .setPositiveButton(R.string.allow) { _, _ ->
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Returns the screen to its empty state: the placeholder is shown, the preview is hidden and
     * its drawable dropped, and the result reverts to the no-text string, so copy and share treat
     * it as empty. TTS is stopped only if it is currently speaking.
     */
    private fun clearAll() {
        binding.placeholderLayout.setVisibility(View.VISIBLE)
        binding.previewImage.setVisibility(View.GONE)
        binding.previewImage.setImageDrawable(null)
        binding.btnClearImage.setVisibility(View.GONE)
        binding.resultCard.setVisibility(View.GONE)
        binding.progressLayout.setVisibility(View.GONE)
        binding.progressIndeterminate.setVisibility(View.GONE)
        binding.progressDeterminate.setProgress(0)
        binding.statusText.setText("")
        binding.resultText.setText(getString(R.string.drug_recog_ocr_no_text))
        if (speaking) {
            ttsManager?.stop()
            speaking = false
            updateSpeakButton(false)
        }
    }

    /**
     * Setting progress here makes SeekBarListener fire with fromUser false, so only this method
     * writes the saved value. The default 15 puts the slider at 18.
     */
    private fun resetTextScale() {
        textScale = defaultTextScale
        binding.textSizeSeekBar.progress = ((textScale - minTextScale) / (maxTextScale - minTextScale) * 100).toInt()
        binding.resultText.setTextSize(textScale)
        requireContext().getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
            .edit().putFloat("drug_record_text_scale", textScale).apply()
    }

    /**
     * The permission name depends on API level: READ_MEDIA_IMAGES from 33 (TIRAMISU),
     * READ_EXTERNAL_STORAGE before. The rationale dialog and the direct request follow the same
     * pattern as the camera path.
     */
    fun pickImageOrRequestPermission() {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            galleryLauncher.launch("image/*")
        } else if (shouldShowRequestPermissionRationale(permission)) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.privacy_perm_gallery_rationale_title)
                .setMessage(R.string.privacy_perm_gallery_rationale_message)
                .setPositiveButton(R.string.allow) { _, _ ->
                    storagePermissionLauncher.launch(permission)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            storagePermissionLauncher.launch(permission)
        }
    }

    /**
     * Hides the status card and resets its progress, but keeps the preview and result text; both
     * image callbacks call it before showing a new image.
     */
    fun resetResultViews() {
        binding.resultCard.setVisibility(View.GONE)
        binding.progressDeterminate.setProgress(0)
        binding.progressIndeterminate.setVisibility(View.GONE)
        binding.statusText.setText("")
    }

    /**
     * Swaps the placeholder for the image and shows the remove-image button, which leads to
     * clearAll.
     */
    fun showPreviewImage(bitmap: Bitmap) {
        binding.previewImage.setImageBitmap(bitmap)
        binding.previewImage.setVisibility(View.VISIBLE)
        binding.placeholderLayout.setVisibility(View.GONE)
        binding.btnClearImage.setVisibility(View.VISIBLE)
    }

    /**
     * The progress overlay stays visible until one of the two outcome handlers hides it. The
     * result text is blanked meanwhile so that no earlier result shows.
     */
    fun recognizeText(bitmap: Bitmap) {
        setProgressVisible(true)
        binding.resultText.setText("")

        // A rotation of 0 means the bitmap is recognised as it is, without turning it.
        val inputImage = InputImage.fromBitmap(bitmap, 0)

        // A new recognizer client is created for each image and closed once its task completes.
        // Both listeners run on the main thread, which is the default for Task callbacks; once the
        // user has left the screen (onDestroyView cleared the binding) they leave the views alone.
        val recognizer = TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
        recognizer.process(inputImage)
            .addOnSuccessListener { visionText: Text ->
                if (_binding != null) onRecognitionSuccess(visionText)
            }
            .addOnFailureListener { exception: Exception ->
                if (_binding != null) onRecognitionFailure(exception)
            }
            .addOnCompleteListener { recognizer.close() }
    }

    fun setProgressVisible(visible: Boolean) {
        binding.progressLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun showStatus(text: String, progress: Int, indeterminate: Boolean) {
        binding.resultCard.setVisibility(View.VISIBLE)
        binding.statusText.setText(text)
        if (indeterminate) {
            binding.progressIndeterminate.setVisibility(View.VISIBLE)
        } else {
            binding.progressIndeterminate.setVisibility(View.GONE)
            binding.progressDeterminate.setProgress(progress)
        }
    }

    /**
     * Only non-empty recognised text is saved to DrugRecordStorage. An empty result shows the
     * no-text placeholder, which the copy and share buttons then ignore.
     */
    private fun onRecognitionSuccess(visionText: Text) {
        setProgressVisible(false)
        val recognizedText = visionText.text
        if (recognizedText.length > 0) {
            binding.resultText.setText(recognizedText)
            DrugRecordStorage.saveRecord(recognizedText)
        } else {
            val noTextMessage = getString(R.string.drug_recog_ocr_no_text)
            binding.resultText.setText(noTextMessage)
        }
    }

    /**
     * The failure text is shown in the result view itself, so copy and share treat it like
     * ordinary recognised text.
     */
    private fun onRecognitionFailure(e: Exception?) {
        setProgressVisible(false)
        val errorMessage = getString(R.string.drug_recog_ocr_failed) + e?.message
        binding.resultText.setText(errorMessage)
    }

    /**
     * Always re-enables the button, which undoes the disable from onSpeakStart, and then sets the
     * stop or speak label and icon.
     */
    fun updateSpeakButton(isSpeaking: Boolean) {
        binding.btnSpeak.setEnabled(true)
        if (isSpeaking) {
            binding.btnSpeak.setText(getString(R.string.drug_recog_stop))
            binding.btnSpeak.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_drug_stop, 0, 0, 0)
        } else {
            binding.btnSpeak.setText(getString(R.string.drug_recog_speak))
            binding.btnSpeak.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_drug_speak, 0, 0, 0)
        }
    }

    /**
     * TTS is stopped and released before the binding is cleared, and the manager is set to null so
     * later calls through ttsManager?. do nothing. Recognition listeners still pending check
     * _binding and leave the views alone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ttsManager?.stop()
        ttsManager?.release()
        ttsManager = null
        _binding = null
    }

    /**
     * Only user drags change the scale; each change is written to preferences at once, with no
     * wait for the touch to end.
     */
    private class SeekBarListener(private val fragment: DrugRecordFragment) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // For example, progress 50 gives 12 + 16 × 0.5 = 20, and progress 18 gives 14.88,
                // not exactly 15.
                val newScale = fragment.minTextScale + (fragment.maxTextScale - fragment.minTextScale) * (progress / 100f)
                fragment.textScale = newScale
                fragment.binding.resultText.setTextSize(newScale)
                val sharedPrefs = fragment.requireContext().getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
                sharedPrefs.edit().putFloat("drug_record_text_scale", newScale).apply()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }
}
