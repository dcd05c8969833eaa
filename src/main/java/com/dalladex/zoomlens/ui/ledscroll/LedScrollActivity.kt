/*
 * Drives a scrolling LED-style text board. onCreate resolves the starting color, maps each swatch
 * view ID to a color and label, binds the views, hands input, speed and swatch events to separate
 * listener objects, and starts scrolling at once. Scrolling is an endless linear ValueAnimator
 * from 0 to 1, and speedLevel sets the length of one cycle. Each start cancels the previous
 * animator, so at most one animator is held in animator at a time. Turning to landscape enters
 * immersive fullscreen once and, after a short delay, restarts the animation with
 * TextScrollListener aimed at ledText.
 */
package com.dalladex.zoomlens.ui.ledscroll

import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.dalladex.zoomlens.R
import com.google.android.material.button.MaterialButton
import listeners.LedClickListener
import listeners.ScrollListener
import listeners.SpeedChangeListener
import listeners.TextScrollListener
import watchers.InputWatcher

class LedScrollActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var ledBoardContainer: FrameLayout
    lateinit var ledText: TextView
    lateinit var inputText: EditText
    lateinit var speedSeekBar: SeekBar
    lateinit var speedValue: TextView
    lateinit var colorValue: TextView
    lateinit var redSwatch: View
    lateinit var greenSwatch: View
    lateinit var blueSwatch: View
    lateinit var yellowSwatch: View
    lateinit var playButton: MaterialButton

    var animator: ValueAnimator? = null
    /**
     * It is overwritten with the red resource color in onCreate before any view uses it.
     */
    var ledColor: Int = 0
    /**
     * It selects the cycle length in startScroll and restartScroll: 0 gives 15000 ms, 2 gives 4000
     * ms, and any other value gives 8000 ms. The default of 1 therefore gives 8000 ms.
     */
    var speedLevel: Int = 1
    /**
     * This guard makes enterImmersiveLandscape run only once per activity instance.
     */
    var landscapeApplied: Boolean = false

    var defaultText = "爱你呦"

    /**
     * The keys are swatch view IDs. It is lateinit because the colors need the activity's
     * resources, which are read in onCreate.
     */
    lateinit var colorMap: Map<Int, Pair<Int, String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ledColor = ContextCompat.getColor(this, R.color.led_red)
        colorMap = mapOf(
            R.id.colorRed to Pair(ContextCompat.getColor(this, R.color.led_red), "红色"),
            R.id.colorGreen to Pair(ContextCompat.getColor(this, R.color.led_green), "绿色"),
            R.id.colorBlue to Pair(ContextCompat.getColor(this, R.color.led_blue), "蓝色"),
            R.id.colorYellow to Pair(ContextCompat.getColor(this, R.color.led_yellow), "黄色")
        )
        // This must come before any view field is touched, because the lateinit properties are
        // only assigned here. ledText is colored on the next line for that reason.
        bindViews()
        ledText.setTextColor(ledColor)
        toolbar.setNavigationOnClickListener { finish() }
        inputText.addTextChangedListener(InputWatcher(this, 2))
        speedSeekBar.setOnSeekBarChangeListener(SpeedChangeListener(this))
        setupColorSwatches()
        playButton.setOnClickListener {
            startScroll()
        }
        // Scrolling begins right away with the defaults, and the play button starts it over from
        // zero.
        startScroll()
    }

    fun bindViews() {
        // The content view has to be set before findViewById can find anything.
        setContentView(R.layout.activity_led_scroll)
        toolbar = findViewById(R.id.toolbar)
        ledBoardContainer = findViewById(R.id.ledBoardContainer)
        ledText = findViewById(R.id.tvLedText)
        inputText = findViewById(R.id.etInputText)
        speedSeekBar = findViewById(R.id.seekBarSpeed)
        speedValue = findViewById(R.id.tvSpeedValue)
        colorValue = findViewById(R.id.tvColorValue)
        redSwatch = findViewById(R.id.colorRed)
        greenSwatch = findViewById(R.id.colorGreen)
        blueSwatch = findViewById(R.id.colorBlue)
        yellowSwatch = findViewById(R.id.colorYellow)
        playButton = findViewById(R.id.btnPlay)
    }

    fun setupColorSwatches() {
        redSwatch.setOnClickListener(LedClickListener(this, 0))
        greenSwatch.setOnClickListener(LedClickListener(this, 1))
        blueSwatch.setOnClickListener(LedClickListener(this, 2))
        yellowSwatch.setOnClickListener(LedClickListener(this, 3))
    }

    fun applyColor(selected: Int) {
        // A key that is not in colorMap leaves the color and the label unchanged.
        val entry = colorMap[selected]
        if (entry != null) {
            val color = entry.first
            val label = entry.second
            ledColor = color
            ledText.setTextColor(color)
            colorValue.text = label
        }
    }

    fun startScroll() {
        // The running animator is cancelled first so two animators never update the board
        // together.
        animator?.cancel()
        // 速度档位决定滚动一轮的时长
        val duration = when (speedLevel) {
            0 -> 15000L
            2 -> 4000L
            else -> 8000L
        }
        // The fraction rises linearly from 0 to 1 and restarts on every cycle. For example,
        // speedLevel 2 gives one pass every 4 seconds.
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = duration
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = ValueAnimator.INFINITE
        anim.repeatMode = ValueAnimator.RESTART
        anim.addUpdateListener(ScrollListener(this))
        anim.start()
        animator = anim
    }

    fun restartScroll(target: TextView?) {
        // With a null target nothing happens, and any running animator keeps going.
        if (target != null) {
            animator?.cancel()
            val duration = when (speedLevel) {
                0 -> 15000L
                2 -> 4000L
                else -> 8000L
            }
            val anim = ValueAnimator.ofFloat(0f, 1f)
            anim.duration = duration
            anim.interpolator = LinearInterpolator()
            anim.repeatCount = ValueAnimator.INFINITE
            anim.repeatMode = ValueAnimator.RESTART
            // The only difference from startScroll is this listener, which is given the target
            // view.
            anim.addUpdateListener(TextScrollListener(this, target))
            anim.start()
            animator = anim
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // After the first landscape change, later ones do nothing because the flag is already
            // set.
            if (!landscapeApplied) {
                enterImmersiveLandscape()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops updates from reaching the views of a destroyed activity.
        animator?.cancel()
    }

    fun enterImmersiveLandscape() {
        landscapeApplied = true
        // The orientation is locked to landscape, and the screen is kept on while this window is
        // shown.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val decorView = window.decorView
        // These flags hide the status and navigation bars. With the sticky flag, a swipe shows the
        // bars only for a moment.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // The restart is posted 100 ms later on the decor view, so it runs on the main thread
        // after this method returns.
        decorView.postDelayed({ restartScroll(ledText) }, 100)
    }

    companion object {
        const val BASE_VALUE = 0
    }
}
