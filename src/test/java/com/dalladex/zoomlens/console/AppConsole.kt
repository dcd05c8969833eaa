/*
 * Keeps its own stack of Entry objects that mirrors the app's activity stack, each holding the
 * controller and the request it was started with. Each command acts on the views of the top
 * activity and its dialog. Then settle moves the clock, and settleStack pushes any activity the
 * app asked to start and pops finishing ones, handing their results back. Intents aimed outside
 * the app wait in pendingExternal for pick, and permission requests wait for allow or deny. launch
 * must run before any command, since top reads the last entry and throws on an empty stack.
 */
package com.dalladex.zoomlens.console

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalladex.zoomlens.ui.login.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/**
 * The start command's host: runs the app under Robolectric from its launcher (SplashActivity) and lets a person use
 * it through simple commands read from the file named by -Dconsole.script (or standard input). After each command it
 * prints the screen. It plays the host's part only (activity stack, permission answers, picked files); the app's
 * logic runs as written. Not part of the test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppConsole {
    /**
     * request and requestCode are what settleStack needs to hand a result back. The launcher entry
     * uses null and -1, so it never receives one.
     */
    private class Entry(val controller: ActivityController<out Activity>, val request: Intent?, val requestCode: Int)

    private val stack = ArrayList<Entry>()
    /**
     * Count of toasts already reported, so printScreen reports a toast only when this count has
     * grown.
     */
    private var toastsSeen = 0
    private val app: android.app.Application get() = org.robolectric.RuntimeEnvironment.getApplication()
    /**
     * The activity of the last entry; it throws when the stack is empty.
     */
    private val top get() = stack.last().controller.get()
    /** Seconds of sound the app played through an AudioTrack since the screen was last printed. */
    private var played = 0.0
    /** The console's clock time (uptime ms) at which the host's speaker has played all it was given. */
    private var speakerBusyUntil = 0L

    @Test
    fun run() {
        ConsoleServices.start()
        // The host's speaker plays on the console's clock: a write waits until what was written before it has played,
        // as a blocking AudioTrack write does on a device, so sound goes on with `wait` and ends when the app stops.
        ShadowAudioTrack.addAudioDataListener { _, bytes, format ->
            val ms = bytes.size * 1000L / (format.frameSizeInBytes * format.sampleRate)
            // ms is this write's length, using integer division. For example, 16-bit stereo at
            // 44,100 Hz has 4-byte frames, so 8,820 bytes give 8,820,000 / 176,400 = 50 ms. The
            // listener runs on the writing thread while printScreen reads played on the console
            // thread, hence the lock on this.
            val start = synchronized(this) {
                // Playback starts when earlier data ends or now, whichever is later. The busy mark
                // then moves on by this write's length.
                maxOf(speakerBusyUntil, SystemClock.uptimeMillis()).also { speakerBusyUntil = it + ms; played += ms / 1000.0 }
            }
            // The writer waits until the console's clock reaches its start time, which happens
            // only as commands move the clock.
            while (SystemClock.uptimeMillis() < start) Thread.sleep(5)
        }
        launch()
        settle()
        printScreen()
        val script = System.getProperty("console.script")
        // An unset, empty or "-" property reads commands from standard input.
        val reader = if (script.isNullOrEmpty() || script == "-") System.`in`.bufferedReader() else File(script).bufferedReader()
        for (raw in reader.lineSequence()) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            println("> $line")
            try {
                // A command that throws prints its error and the session goes on. Only quit, a
                // closed app or the end of input stops the loop.
                if (!command(line)) break
            } catch (e: Throwable) {
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
            settle()
            // settle can pop every activity. With the stack empty, there is no screen left to
            // print.
            if (stack.isEmpty()) { println("[the app has closed]"); break }
            printScreen()
        }
    }

    private fun command(line: String): Boolean {
        // limit = 3 keeps spaces inside the third part, so "type note hello world" sets "hello
        // world". arg is everything after the first space, so keys for tap and longtap may contain
        // spaces.
        val parts = line.split(Regex("\\s+"), limit = 3)
        val arg = line.substringAfter(' ', "").trim()
        // seek also calls the SeekBar's own listener with fromUser true, since setting progress
        // from code reports the change as not coming from the user. back goes through the back
        // dispatcher where there is one, so the app's back callbacks run. screen does nothing
        // itself, because the loop prints after every command. wait defaults to 1000 ms and shot
        // to screen.png.
        when (parts[0]) {
            "tap", "longtap" -> press(find(arg), long = parts[0] == "longtap")
            "type" -> (find(parts[1]) as EditText).setText(parts.getOrElse(2) { "" })
            "seek" -> (find(parts[1]) as ProgressBar).let { bar ->
                bar.progress = parts[2].toInt()
                (bar as? android.widget.SeekBar)?.let { seekBarListener(it)?.onProgressChanged(it, bar.progress, true) }
            }
            "launch" -> launch()
            "back" -> (top as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top.onBackPressed()
            "wait" -> waitFor(arg.ifEmpty { "1000" }.toLong())
            "screen" -> {}
            "shot" -> screenshot(File(arg.ifEmpty { "screen.png" }))
            "allow", "deny" -> answerPermissions(parts[0] == "allow")
            "pick" -> answerPick(File(arg))
            "rotate" -> rotate()
            "location" -> setLocation(parts[1].toDouble(), parts[2].toDouble())
            "face" -> ConsoleServices.face(arg.toDouble())
            "quit" -> return false
            else -> println("commands: tap ID|TEXT, longtap ID|TEXT, type ID|HINT TEXT, seek ID N, back, wait MS, screen, " +
                "shot FILE.png, allow, deny, pick IMAGE, rotate, location LAT LON, face DEGREES, launch, quit")
        }
        // Every command except quit keeps the session going, and an unknown word prints the
        // command list.
        return true
    }

    // ---- finding views ----

    private fun roots(): List<View> {
        // The dialog's window comes first, so its views are searched and matched before those
        // behind it.
        val dialog = visibleDialog()
        return listOfNotNull(dialog?.window?.decorView, top.window.decorView)
    }

    /** The latest dialog still showing, if it belongs to the activity on top (a dialog stays with its own activity). */
    private fun visibleDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === top }
    }

    /**
     * Only ids at or above 0x7f000000, the app's own resource range, get a name. NO_ID, framework
     * ids and ids with no resource entry give null.
     */
    private fun idName(v: View): String? =
        if (v.id == View.NO_ID || v.id < 0x7f000000) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun shown(root: View): List<View> {
        // Lays the tree out first, so visibility and sizes reflect the current state.
        layout(root)
        val out = ArrayList<View>()
        fun walk(v: View) {
            // A hidden or gone view ends its whole subtree, so nothing inside it can be found or
            // printed.
            if (v.visibility != View.VISIBLE) return
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * Tries five rules in order and the first match wins: id name, exact text, exact hint, text
     * containing the key, then content description. All five run on the dialog before the
     * activity, so a partial text match in a dialog beats an exact id behind it. Within one rule,
     * the first view in depth-first order wins.
     */
    private fun find(key: String): View {
        for (root in roots()) {
            val views = shown(root)
            views.firstOrNull { idName(it) == key }?.let { return it }
            views.firstOrNull { it is TextView && it.text.toString() == key }?.let { return it }
            views.firstOrNull { it is TextView && it.hint?.toString() == key }?.let { return it }
            views.firstOrNull { it is TextView && it.text.toString().contains(key) }?.let { return it }
            views.firstOrNull { it.contentDescription?.toString() == key }?.let { return it }
        }
        throw IllegalArgumentException("no visible view \"$key\"")
    }

    /** A touch lands on the innermost view that takes it: the view itself or the nearest clickable parent. */
    private fun clickable(v: View, long: Boolean): View {
        var cur: View? = v
        while (cur != null) {
            // longtap looks for a long-clickable view, and tap for a clickable one.
            if (if (long) cur.isLongClickable else cur.isClickable) return cur
            cur = cur.parent as? View
        }
        // When no view up to the root takes the touch, it goes to the original view anyway.
        return v
    }

    /** A disabled view takes no tap, as on a phone. */
    private fun press(v: View, long: Boolean) {
        val target = clickable(v, long)
        when {
            // Prints the id name, or else the text, or else the class name, and clicks nothing.
            !target.isEnabled -> println("[host] ${idName(target) ?: (target as? TextView)?.text ?: target.javaClass.simpleName} is disabled")
            long -> target.performLongClick()
            else -> target.performClick()
        }
    }

    private fun seekBarListener(bar: android.widget.SeekBar): android.widget.SeekBar.OnSeekBarChangeListener? =
        runCatching {
            // Reads the SeekBar's private listener field by reflection. Any failure gives null,
            // and the extra callback is then skipped.
            val f = android.widget.SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener")
            f.isAccessible = true
            f.get(bar) as? android.widget.SeekBar.OnSeekBarChangeListener
        }.getOrNull()

    private fun layout(root: View) {
        val dm = root.resources.displayMetrics
        // The activity window is measured to the full screen height. Any other root, such as a
        // dialog, gets at most that height, so it keeps its own size.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, if (root === top.window.decorView) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }

    // ---- host: time, activity stack, permissions, picked files ----

    private fun waitFor(ms: Long) {
        var left = ms
        while (left > 0) {
            // Moves in steps of at most 100 ms, so 250 gives 100, 100 and 50. Calling settleStack
            // after each step lets activities started mid-wait appear before the wait ends.
            val step = minOf(100L, left)
            // Sleeping half the step in real time lets background threads run alongside the moved
            // clock.
            Thread.sleep(step / 2)
            idle(step)
            left -= step
            settleStack()
        }
    }

    /** After a command the person takes a moment (300 ms) before looking: short animations and quick saves finish. */
    private fun settle() {
        // Three steps of 100 ms, each with a real 100 ms sleep and a stack check.
        repeat(3) {
            Thread.sleep(100)
            idle(100)
            settleStack()
        }
    }

    /**
     * Moves the clock. An activity that recreates itself (Activity.recreate) runs ActivityController.recreate, which
     * asks for the new window's focus before its first frame; with the frames on the console's clock that frame comes
     * only when the clock moves, so the host moves it and ends the recreation with that frame drawn.
     */
    private fun idle(ms: Long) {
        val recreated = try {
            ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)
            // return leaves idle on the normal path, so recreated is set only from the catch.
            return
        } catch (e: NullPointerException) {
            // Any other NullPointerException is not the recreation case, so it is rethrown.
            if (e.stackTrace.none { it.className.endsWith("ActivityController") && it.methodName == "recreate" }) throw e
            // The recreated activity is the one whose window has no view root yet.
            stack.last { it.controller.get().window.decorView.viewRootImpl == null }.controller
        }
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        // Gives the window the focus and top-resumed state the recreation was waiting for.
        recreated.windowFocusChanged(true).topActivityResumed(true)
        // A recreated activity below the top is paused and stopped again, so it stays in the
        // background.
        if (recreated !== stack.last().controller) recreated.pause().stop()
    }

    /** Closes the app's activities and starts its launcher activity again in the same install (the app's icon). */
    private fun launch() {
        for (entry in stack.asReversed()) {
            val a = entry.controller.get()
            // Only the top activity is still resumed, so only it is paused and stopped before
            // destroy. Lower ones were stopped when they were covered.
            if (!a.isDestroyed) entry.controller.apply { if (a === top) pause().stop() }.destroy()
        }
        stack.clear()
        // A picker request from the closed session must not be answered in the new one.
        pendingExternal = null
        stack += Entry(Robolectric.buildActivity(SplashActivity::class.java).setup(), null, -1)
    }

    private fun settleStack() {
        if (stack.isEmpty()) return
        val current = top
        // Starts made through the application context are caught as well. Each call takes one
        // start, and waitFor and settle call it repeatedly.
        val started = shadowOf(current).nextStartedActivityForResult ?: shadowOf(app).nextStartedActivityForResult
        if (started != null) startActivity(started.intent, started.requestCode)
        // Pops in a loop, so several activities finishing at once all leave the stack.
        while (stack.isNotEmpty() && top.isFinishing) {
            val done = stack.removeAt(stack.size - 1)
            // The result code and intent are read before destroy, while the shadow still holds
            // them.
            val resultCode = shadowOf(done.controller.get()).resultCode
            val result = shadowOf(done.controller.get()).resultIntent
            done.controller.pause().stop().destroy()
            if (stack.isNotEmpty()) {
                val prev = stack.last()
                // A result goes back only to an activity started with a request, using a code of
                // zero or more. The previous activity then restarts and resumes.
                if (done.requestCode >= 0 && done.request != null) shadowOf(prev.controller.get()).receiveResult(done.request, resultCode, result)
                prev.controller.restart().resume()
            }
        }
    }

    private fun startActivity(intent: Intent, requestCode: Int) {
        val component = intent.component
        // A permission request shows no screen. The app waits until allow or deny answers it.
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            val names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()
            println("[host] the app asks for ${names.joinToString()}: answer with allow or deny")
            return
        }
        if (component == null || component.packageName != app.packageName) {
            println("[host] ${intent.action ?: "intent"} ${intent.dataString ?: ""} ${intent.extras?.keySet() ?: ""} (outside the app)")
            // The intent and its request code wait here for pick. A later outside intent replaces
            // this one.
            pendingExternal = intent to requestCode
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<out Activity>
        // The covered activity is paused and stopped before the new one is built and pushed.
        stack.last().controller.pause().stop()
        stack += Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode)
    }

    private var pendingExternal: Pair<Intent, Int>? = null

    private fun answerPermissions(granted: Boolean) {
        // Uses the top activity's last permission request, and throws when there is none.
        val req = shadowOf(top).lastRequestedPermission ?: throw IllegalStateException("no permission request")
        if (granted) shadowOf(app).grantPermissions(*req.requestedPermissions) else shadowOf(app).denyPermissions(*req.requestedPermissions)
        // Every requested permission gets the same answer.
        val results = IntArray(req.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        top.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results)
    }

    /** Answers the pending gallery or camera request with an image file, as the system picker would. */
    private fun answerPick(file: File) {
        val (intent, code) = pendingExternal ?: throw IllegalStateException("no picker is open")
        // Cleared first, so each pick answers exactly one request.
        pendingExternal = null
        // A camera capture returns its image as a Bitmap in the data extra, while a gallery pick
        // returns a file URI.
        val data = if (intent.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
            Intent().putExtra("data", BitmapFactory.decodeFile(file.absolutePath))
        else Intent().setData(Uri.fromFile(file.absoluteFile))
        // The result goes to the current top activity with RESULT_OK.
        shadowOf(top).receiveResult(intent, Activity.RESULT_OK, data)
    }

    private fun rotate() {
        val a = top
        // Turns to landscape unless already landscape. It then passes a copy of the new
        // configuration to the top controller.
        val land = a.resources.configuration.orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE
        org.robolectric.RuntimeEnvironment.setQualifiers(if (land) "+land" else "+port")
        val config = android.content.res.Configuration(app.resources.configuration)
        stack.last().controller.configurationChange(config)
    }

    private fun setLocation(lat: Double, lon: Double) {
        val lm = app.getSystemService(LocationManager::class.java)!!
        // A 5 m accuracy and the current time make the fix look fresh.
        val loc = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
        }
        // Sets the last known fix for code that asks once, and sends the fix to active listeners
        // for code that listens.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc)
        shadowOf(lm).simulateLocation(loc)
    }

    // ---- output ----

    private fun printScreen() {
        val a = top
        // The header names the activity and, for fragment activities, its visible fragments.
        println("== ${a.javaClass.simpleName}" + fragments(a).let { if (it.isEmpty()) "" else " / " + it.joinToString(", ") })
        val dialog = visibleDialog()
        if (dialog != null) { println("-- dialog"); printViews(dialog.window!!.decorView); println("-- behind the dialog") }
        printViews(a.window.decorView)
        synchronized(this) {
            // Reports the seconds played since the last print, then resets the count.
            if (played > 0) println("[speaker] %.1f s of audio".format(played))
            played = 0.0
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            // Only the latest toast is printed, even if several were shown since the last screen.
            toastsSeen = ShadowToast.shownToastCount()
            println("[toast] ${ShadowToast.getTextOfLatestToast()}")
        }
    }

    private fun fragments(a: Activity): List<String> {
        // Recursion enters only visible fragments, so a hidden tab and its children are left out.
        // An activity without a fragment manager lists none.
        if (a !is FragmentActivity) return emptyList()
        fun visible(fs: List<Fragment>): List<String> = fs.filter { it.isVisible }.flatMap {
            listOf(it.javaClass.simpleName) + visible(it.childFragmentManager.fragments)
        }
        // The nav host is only a container, so it is dropped from the list.
        return visible(a.supportFragmentManager.fragments).filter { it != "NavHostFragment" }
    }

    private fun printViews(root: View) {
        for (v in shown(root)) {
            val id = idName(v)
            // A WebView shows its URL. Newlines become ⏎, so each view stays on one line.
            val text = (if (v is WebView) v.url else (v as? TextView)?.text?.toString())?.replace("\n", "⏎")
            // Views with neither an app id nor any text are skipped.
            if (id == null && text.isNullOrEmpty()) continue
            val state = buildList {
                if (v is CompoundButton) add(if (v.isChecked) "checked" else "unchecked")
                if (!v.isEnabled) add("disabled")
                if (v is ProgressBar && !v.isIndeterminate) add("progress=${v.progress}/${v.max}")
                // An empty EditText shows its hint instead.
                if (v is EditText && text.isNullOrEmpty() && v.hint != null) add("hint=${v.hint}")
                if (v is TextView && v.error != null) add("error=${v.error}")
            }
            println("  ${id ?: "-"} [${v.javaClass.simpleName}]" + (if (text.isNullOrEmpty()) "" else " \"$text\"") +
                (if (state.isEmpty()) "" else " (${state.joinToString()})"))
        }
    }

    private fun screenshot(file: File) {
        val root = top.window.decorView
        layout(root)
        // The NATIVE graphics mode set on the class is what lets draw produce real pixels.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        root.draw(canvas)
        visibleDialog()?.window?.decorView?.let { d ->
            layout(d)
            // The dialog was measured only to its content height, so it is drawn centred
            // vertically over the screen.
            canvas.save(); canvas.translate(0f, (root.height - d.height) / 2f); d.draw(canvas); canvas.restore()
        }
        // The quality value has no effect because PNG is lossless.
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[saved ${file.absolutePath}]")
    }
}
