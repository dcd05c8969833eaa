/*
 * Shows a web page inside the app. onCreate reads the URL and title from the launching intent's
 * extras, fills the toolbar, configures the WebView, and only then loads the URL. The back and
 * copy buttons both use ToolbarClickListener and are told apart by an index. Page and chrome
 * callbacks go to PageWebViewClient and WebChromeClientImpl. The system back key steps through the
 * WebView history before closing the screen, and onDestroy tears the WebView down before calling
 * the superclass.
 */
package com.dalladex.zoomlens.ui.webview

import android.os.Bundle
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import com.dalladex.zoomlens.databinding.ActivityWebviewBinding
import webclient.PageWebViewClient
import webclient.ToolbarClickListener
import webclient.WebChromeClientImpl

/**
 * 内置 WebView 浏览器 Activity
 *
 * 工具栏包含：返回、标题
 */
class WebViewActivity : AppCompatActivity() {

    lateinit var binding: ActivityWebviewBinding
    /**
     * Null when the intent has no "extra_url" extra, in which case nothing is loaded and the
     * WebView stays blank.
     */
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取传入数据
        url = intent.getStringExtra("extra_url")
        val title = intent.getStringExtra("extra_title")

        // 初始化 UI
        initToolbar(title)

        // 初始化 WebView
        initWebView()

        // 加载 URL
        url?.let { binding.web.loadUrl(it) }
    }

    /**
     * 初始化工具栏
     *
     * [title] 页面标题
     */
    private fun initToolbar(title: String?) {
        // The title extra may be null, and then the title view shows no text.
        binding.title.text = title

        // 返回按钮
        binding.back.setOnClickListener(ToolbarClickListener(this, 0))

        // Uses the same listener class as the back button; only the index argument differs (1
        // here, 0 for back).
        binding.copy.setOnClickListener(ToolbarClickListener(this, 1))
    }

    /**
     * 初始化 WebView 配置
     */
    private fun initWebView() {
        val settings = binding.web.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Together with overview mode, the page is laid out at its viewport width and then zoomed
        // out to fit the screen width.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = false // 关闭内置缩放
        settings.setDisplayZoomControls(false) // 隐藏缩放按钮

        // 使用默认缓存策略
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // 以兼容模式允许混合内容（HTTP/HTTPS）
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // 设置 WebViewClient 和 WebChromeClient
        binding.web.webViewClient = PageWebViewClient(this)
        // Both clients are attached here, before onCreate calls loadUrl, so the first page load
        // already reports to them.
        binding.web.webChromeClient = WebChromeClientImpl(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // canGoBack is true only while an earlier history entry exists; otherwise the default back
        // handling closes the activity.
        if (binding.web.canGoBack()) {
            binding.web.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // 先停止加载、清除历史
        binding.web.stopLoading()
        // Loading is stopped and history cleared before destroy, because the WebView must not be
        // used after destroy; super.onDestroy runs last.
        binding.web.clearHistory()
        // 移除子视图并销毁
        binding.web.removeAllViews()
        binding.web.destroy()
        super.onDestroy()
    }
}
