package ar.com.zalvafen.galnorix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The app's start under Robolectric, the host's part: main() starts the backend stand-in, then this scenario
 * creates the Application, launches SplashActivity and lets the app move on by itself. It then reads a person's
 * actions from standard input, one a line (`tap TEXT`, `type LABEL=TEXT`, `back`, `wait [SECONDS]`, `open URI`), and
 * after each step prints the visible texts of the screen and writes target/screenshots/step-N.png. A web link the app
 * hands out opens in the phone's browser, whose page is shown and tapped until `back` returns to the app.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class, ShadowGoogleApiAvailability::class, ShadowCameraPicture::class,
        ShadowRenderScriptYuv.ShadowAllocation::class, ShadowRenderScriptYuv.ShadowYuvToRgb::class],
    instrumentedPackages = ["com.google.android.gms.security", "com.google.android.gms.common"],
)
class AppStart {
    /** An activity the driver started, the intent that started it and the activity that asked for it. */
    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Activity?) {
        val activity: Activity get() = controller.get()
        var resumed = true
    }

    private val stack = ArrayList<Entry>()
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private var passed = 0
    private var lastToast: android.widget.Toast? = null
    private var failed = 0

    /**
     * Set by ScreenFitTest: a tap is a finger's touch at the control's centre, and each step prints the place and size
     * of every control shown and fails on one that is 0 px, off the screen or under another view.
     */
    var byTouch = false

    @Test
    fun run() = drive(System.`in`.bufferedReader()::readLine)

    /** Starts the app, then performs the actions that [next] gives, one a call, until it gives null. */
    fun drive(next: () -> String?) {
        // Frames come every 16 ms of app time, as on a phone: an endless animation then cannot hold the clock still.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The phone has a browser: web links resolve to it (resolveActivity finds it), and the driver shows its page.
        val browser = android.content.ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("http")
                addDataScheme("https")
            })
        }
        // The phone has a back and a front camera (ShadowCameraPicture: they see the picture that `camera FILE` names).
        // The phone plays the app's sounds: each clip lasts a second.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0) }
        for (facing in 0..1) org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, android.hardware.Camera.CameraInfo().also { it.facing = facing; it.orientation = 90 })
        val splash = Class.forName(SPLASH).asSubclass(Activity::class.java)
        step(0, "start $SPLASH") {
            launch(Intent(app, splash).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), null)
            settle(START_SECONDS)
        }
        var n = 0
        while (true) {
            val line = next() ?: break
            val action = line.trim()
            if (action.isEmpty() || action.startsWith("#")) continue
            step(++n, action) { act(action) }
        }
        println("$passed passed, $failed failed")
        if (failed > 0) throw AssertionError("$failed of ${passed + failed} steps failed")
    }

    private fun step(n: Int, action: String, body: () -> Unit) {
        println("--- step $n: $action")
        try {
            body()
            if (byTouch) fit()
            passed++
        } catch (e: Throwable) {
            failed++
            println("step $n failed: $e")
            // the app's own faults get their trace; the driver's refusals (no such text, ...) do not
            if (e.stackTrace.firstOrNull()?.className?.startsWith(AppStart::class.java.name) != true) {
                e.stackTrace.take(12).forEach { println("    at $it") }
            }
        }
        try {
            show(n)
        } catch (e: Throwable) {
            println("(screen not readable: $e)")
        }
    }

    private fun act(action: String) {
        val verb = action.substringBefore(' ').lowercase()
        val arg = action.substringAfter(' ', "").trim()
        when (verb) {
            "tap" -> {
                require(arg.isNotEmpty()) { "tap needs a text" }
                // `tap TEXT#N`: the Nth control showing that text (or drawable), where several show it
                val (text, nth) = Regex("(.+)#(\\d+)").matchEntire(arg)?.destructured?.let { (t, k) -> t to k.toInt() } ?: (arg to 1)
                if (page != null) check(tapPage(arg)) { "no link or button \"$arg\" on the page" }
                else check(soon { listOf(true, false).any { exact -> val skip = intArrayOf(nth - 1); tapView(text, exact, skip) || tapCompose(text, exact, skip) } || tapDrawable(arg) }) { "no visible \"$arg\" to tap" }
                settle(STEP_SECONDS)
            }
            "type" -> {
                val label = arg.substringBefore('=').trim()
                val text = arg.substringAfter('=', "")
                require(label.isNotEmpty() && '=' in arg) { "type needs LABEL=TEXT" }
                check(soon { listOf(true, false).any { exact -> typeView(label, text, exact) || typeCompose(label, text, exact) } }) { "no field \"$label\"" }
                settle(0.5)
            }
            "back" -> {
                if (page != null) {
                    // from the browser, back to the app
                    page = null
                    settle(STEP_SECONDS)
                    return
                }
                val a = top() ?: error("no activity")
                if (a is ComponentActivity) a.onBackPressedDispatcher.onBackPressed() else @Suppress("DEPRECATION") a.onBackPressed()
                settle(STEP_SECONDS)
            }
            "wait" -> settle(arg.toDoubleOrNull() ?: STEP_SECONDS)
            // the picture held in front of the phone's camera (a file), or none; the person then allows the camera
            "camera" -> { System.setProperty(ShadowCameraPicture.SETTING, arg); settle(0.5) }
            "pull", "scroll" -> {
                // a finger drags the screen down from its upper third and lets go (pull to refresh), or up from its
                // lower part (scroll: what lies below comes into view)
                val root = (top() ?: error("no activity")).window.decorView
                val down = android.os.SystemClock.uptimeMillis()
                fun touch(action: Int, y: Float) = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, root.width / 2f, y, 0)
                    .let { root.dispatchTouchEvent(it); it.recycle() }
                val (from, by) = if (verb == "pull") 0.3f to 0.04f else 0.7f to -0.04f
                touch(android.view.MotionEvent.ACTION_DOWN, root.height * from)
                for (i in 1..12) { settle(0.016); touch(android.view.MotionEvent.ACTION_MOVE, root.height * (from + i * by)) }
                touch(android.view.MotionEvent.ACTION_UP, root.height * (from + 12 * by))
                settle(STEP_SECONDS)
            }
            "open" -> {
                // a link handed to the app, as the phone does: the screen whose intent filter takes it starts in a new task
                require(arg.isNotEmpty()) { "open needs a URI" }
                open(arg)
            }
            "push" -> {
                // a push message as FCM hands it over (`push LINK TEXT`, `-` for no link): the manifest's messaging service
                // gets it, then the person taps the notification it posts
                val link = arg.substringBefore(' ').takeUnless { it == "-" || it.isEmpty() }
                val text = arg.substringAfter(' ', "").ifEmpty { "Mensaje" }
                val data = mutableMapOf("rsys_src" to "orcl", "alert" to text, "ei" to "push-${System.nanoTime()}")
                link?.let { data["dl"] = it }
                val service = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
                    ?.serviceInfo ?: error("no messaging service in the manifest")
                val fcm = Robolectric.buildService(Class.forName(service.name).asSubclass(android.app.Service::class.java)).create().get()
                val nm = app.getSystemService(android.app.NotificationManager::class.java)
                val before = shadowOf(nm).allNotifications.size
                (fcm as com.google.firebase.messaging.FirebaseMessagingService)
                    .onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build())
                var posted: android.app.Notification? = null
                repeat(50) { if (posted == null) { settle(0.1); posted = shadowOf(nm).allNotifications.drop(before).lastOrNull() } }
                val n = posted ?: error("no notification posted for the push")
                println("(notification: ${n.extras.getCharSequence("android.title")} / ${n.extras.getCharSequence("android.text")})")
                (n.contentIntent ?: error("the notification has no tap action")).send()
                settle(STEP_SECONDS)
            }
            "wifi" -> {
                // the phone joins a 5 GHz WiFi network at the signal given in dBm (`wifi on -60`, the default) or leaves
                // it for mobile data (`wifi off`)
                val on = arg.startsWith("on")
                val cm = app.getSystemService(android.net.ConnectivityManager::class.java)!!
                val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
                shadowOf(caps).addTransportType(if (on) android.net.NetworkCapabilities.TRANSPORT_WIFI else android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
                shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
                val info = org.robolectric.shadows.ShadowWifiInfo.newInstance()
                shadowOf(info).setFrequency(if (on) 5180 else -1)
                shadowOf(info).setRssi(arg.substringAfter("on", "").trim().toIntOrNull() ?: -60)
                shadowOf(app.getSystemService(android.net.wifi.WifiManager::class.java)!!).setConnectionInfo(info)
                settle(STEP_SECONDS)
            }
            else -> error("unknown action \"$verb\" (tap TEXT, type LABEL=TEXT, back, wait [SECONDS], pull, open URI, push LINK TEXT, wifi on [DBM]|off, camera FILE)")
        }
    }

    /** A link handed to the app, as the phone does: the screen whose intent filter takes it starts in a new task. */
    private fun open(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: error("no screen of the app takes $uri")
        launch(intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null)
        settle(STEP_SECONDS)
    }

    // ---- the phone's browser, for the web links the app hands out ----

    /** The page the browser shows (URL, HTML) while the person is out of the app, or null. */
    private var page: Pair<String, String>? = null

    private fun browse(url: String, post: Boolean = false) {
        val c = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        c.connectTimeout = 5000
        c.readTimeout = 10000
        if (post) c.apply { requestMethod = "POST"; doOutput = true }.outputStream.close()
        page = url to c.inputStream.bufferedReader().use { it.readText() }
    }

    /** A tap on the page: a link, or a form's button, with that text; a link the browser does not open goes to the phone. */
    private fun tapPage(text: String): Boolean {
        val (url, html) = page ?: return false
        Regex("""<a href="([^"]*)">([^<]*)</a>""").findAll(html).firstOrNull { it.groupValues[2].trim() == text }?.let {
            val href = java.net.URI(url).resolve(it.groupValues[1]).toString()
            if (href.startsWith("http")) browse(href) else { page = null; open(href) }
            return true
        }
        Regex("""<form[^>]*action="([^"]*)"[^>]*>.*?<button>([^<]*)</button>""", RegexOption.DOT_MATCHES_ALL).findAll(html)
            .firstOrNull { it.groupValues[2].trim() == text }?.let {
                browse(java.net.URI(url).resolve(it.groupValues[1]).toString(), post = "method=\"post\"" in it.value.substringBefore('>'))
                return true
            }
        return false
    }

    // ---- the app moving on by itself ----

    /** Tries [act] until it succeeds, for up to [WAIT_SECONDS] of settling: a slow machine shows a loaded screen later. */
    private fun soon(act: () -> Boolean): Boolean {
        repeat((WAIT_SECONDS * 2).toInt()) {
            if (act()) return true
            settle(0.5)
        }
        return act()
    }

    /** Lets [seconds] of app time pass in small slices, following the activities the app starts and finishes. */
    private fun settle(seconds: Double) {
        val slices = (seconds * 1000 / SLICE_MS).toInt().coerceAtLeast(1)
        repeat(slices) {
            val t0 = System.nanoTime()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SLICE_MS))
            follow()
            // Background work (network calls to the stand-in, coroutine delays) runs in real time: keep pace with it.
            val left = SLICE_MS - (System.nanoTime() - t0) / 1_000_000
            if (left > 0) Thread.sleep(left)
            shadowOf(Looper.getMainLooper()).idle()
            follow()
            surfaces()
        }
    }

    private val created = java.util.Collections.newSetFromMap(java.util.WeakHashMap<android.view.SurfaceHolder.Callback, Boolean>())

    /** The phone gives each shown SurfaceView (a camera preview) its surface: its holder's callbacks hear it once. */
    private fun surfaces() {
        fun walk(v: View) {
            if (v is android.view.SurfaceView && v.isShown) shadowOf(v).fakeSurfaceHolder.callbacks.filter { created.add(it) }.forEach { it.surfaceCreated(v.holder) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        top()?.window?.decorView?.let(::walk)
    }

    private fun follow() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val caller = top()
            // a link the app sends to itself (no class named) goes, as on a phone, to the screen whose filter takes it
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?.takeIf { it.packageName == app.packageName }?.also { intent.setClassName(it.packageName, it.name) }?.name
            if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" && caller != null) {
                // The phone's permission dialog: the person declines, as a first launch allows.
                val request = shadowOf(caller).lastRequestedPermission ?: continue
                if (request.requestedPermissions.contentEquals(arrayOf(android.Manifest.permission.CAMERA)) && !System.getProperty(ShadowCameraPicture.SETTING).isNullOrEmpty()) {
                    println("(asks for the camera: allowed)")
                    shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
                    caller.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
                    continue
                }
                println("(asks for ${request.requestedPermissions.joinToString()}: declined)")
                caller.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
                continue
            }
            if (name == null || intent.component?.packageName != app.packageName) {
                println("(leaves the app: $intent)")
                // a web link opens in the phone's browser
                intent.data?.takeIf { intent.action == Intent.ACTION_VIEW && it.scheme in setOf("http", "https") }?.let {
                    runCatching { browse(it.toString()) }.onFailure { e -> println("(the browser cannot open it: $e)") }
                }
                continue
            }
            launch(intent, caller)
        }
        // Finished activities leave the stack; the one below gets their result and comes back.
        var i = stack.size - 1
        while (i >= 0) {
            val e = stack[i]
            if (e.activity.isFinishing || e.activity.isDestroyed) {
                stack.removeAt(i)
                val sa = shadowOf(e.activity)
                if (e.caller != null && !e.caller.isDestroyed) {
                    try {
                        shadowOf(e.caller).receiveResult(e.intent, sa.resultCode, sa.resultIntent)
                    } catch (_: RuntimeException) {
                        // not started for a result
                    }
                }
                if (!e.activity.isDestroyed) {
                    if (e.resumed) e.controller.pause()
                    e.controller.stop().destroy()
                }
            }
            i--
        }
        stack.lastOrNull()?.let { if (!it.resumed) { it.controller.restart().resume(); it.resumed = true } }
    }

    private fun launch(intent: Intent, caller: Activity?) {
        val cls = Class.forName(intent.component?.className ?: error("no class in $intent")).asSubclass(Activity::class.java)
        val below = stack.lastOrNull()
        if (below != null && below.resumed) {
            below.controller.pause()
            below.resumed = false
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.activity.finish() }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            val at = stack.indexOfLast { it.activity.javaClass == cls }
            if (at >= 0) stack.subList(at, stack.size).forEach { it.activity.finish() }
        }
        println("(opens ${cls.simpleName})")
        val controller = Robolectric.buildActivity(cls, intent).setup()
        if (below != null && !below.activity.isFinishing) below.controller.stop()
        stack.add(Entry(controller, intent, caller))
    }

    private fun top(): Activity? = stack.lastOrNull { !it.activity.isFinishing }?.activity

    // ---- what the screen shows ----

    /** The windows of the top activity: its decor view, then its dialogs and pop-ups. */
    private fun windows(): List<View> {
        val a = top() ?: return emptyList()
        val wm = WindowManagerGlobal.getInstance()
        val others = wm.viewRootNames.mapNotNull { wm.getRootView(it) }
            .filter { it !== a.window.decorView && it.isShown && activityOf(it.context) === a }
        return listOf(a.window.decorView) + others
    }

    private fun activityOf(c: Context?): Activity? {
        var x = c
        while (x is ContextWrapper) {
            if (x is Activity) return x
            x = x.baseContext
        }
        return null
    }

    private fun show(n: Int) {
        page?.let { (url, html) ->
            println("browser: $url")
            Regex("<[^>]+>").split(html).map { it.trim() }.filter { it.isNotEmpty() }.forEach { println("  $it") }
            return
        }
        val a = top()
        if (a == null) {
            println("(no activity on screen)")
            return
        }
        println("screen: ${a.javaClass.name}")
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let {
            lastToast = it
            println("  (toast) ${ShadowToast.getTextOfLatestToast()}")
        }
        val roots = windows()
        for (root in roots) {
            walk(root) { v ->
                when (v) {
                    is EditText -> println("  [${labelOf(v) ?: "field"}: ${v.text}]")
                    is android.webkit.WebView -> println("  [web: ${shadowOf(v).lastLoadedUrl}]")
                    is TextView -> if (!v.text.isNullOrBlank()) println("  ${v.text}")
                    else -> if (v is RootForTest) composeTexts(v).forEach { println("  $it") }
                }
            }
        }
        screenshot(roots, n)
    }

    private fun walk(v: View, visit: (View) -> Unit) {
        if (!v.isShown) return
        visit(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), visit)
    }

    private fun composeTexts(root: RootForTest): List<String> {
        val out = ArrayList<String>()
        fun texts(node: SemanticsNode): String? = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        fun visit(node: SemanticsNode) {
            val c = node.config
            val field = c.getOrNull(SemanticsProperties.EditableText)
            val shown = texts(node)
            if (field != null) {
                // a text field: its label and placeholder are the texts inside it
                val label = listOfNotNull(shown) + node.children.mapNotNull { child -> texts(child) ?: child.children.firstNotNullOfOrNull { texts(it) } }
                out.add("[${label.joinToString(" ").ifBlank { "field" }}: $field]")
                return
            }
            if (!shown.isNullOrBlank()) out.add(shown)
            else c.getOrNull(SemanticsProperties.ContentDescription)?.let { out.add("(${it.joinToString(" ")})") }
            node.children.forEach { visit(it) }
        }
        visit(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun screenshot(roots: List<View>, n: Int) {
        val decor = roots.firstOrNull() ?: return
        if (decor.width == 0 || decor.height == 0) return
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        decor.draw(canvas)
        for (w in roots.drop(1)) {
            if (w.width == 0 || w.height == 0) continue
            canvas.drawColor(Color.argb(96, 0, 0, 0))
            canvas.save()
            canvas.translate((decor.width - w.width) / 2f, (decor.height - w.height).toFloat().coerceAtLeast(0f) / 2f)
            w.draw(canvas)
            canvas.restore()
        }
        val out = File(System.getProperty("galnorix.screenshots", "target/screenshots"), "step-$n.png")
        out.parentFile?.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.path}")
    }

    // ---- a person's actions ----

    private fun matches(shown: CharSequence?, wanted: String, exact: Boolean): Boolean {
        val s = shown?.toString()?.trim() ?: return false
        return if (exact) s.equals(wanted, ignoreCase = true) else s.contains(wanted, ignoreCase = true)
    }

    /** [skip]: how many of the texts shown to pass over first (views first, then Compose, in screen order, top window first). */
    private fun tapView(text: String, exact: Boolean, skip: IntArray): Boolean {
        for (root in windows().asReversed()) {
            var hit: View? = null
            walk(root) { v ->
                if (hit == null && (v is TextView && v !is EditText && matches(v.text, text, exact) || matches(v.contentDescription, text, exact)) && skip[0]-- <= 0) hit = v
            }
            var v = hit ?: continue
            while (!v.isClickable && v.parent is View) v = v.parent as View
            if (v.isClickable) {
                check(v.isEnabled) { "\"$text\" is disabled" }
                return if (byTouch) touch(root, v) else v.performClick()
            }
        }
        return false
    }

    private fun tapCompose(text: String, exact: Boolean, skip: IntArray): Boolean {
        var untouched: Pair<View, SemanticsNode>? = null
        for (root in composeRoots()) {
            val label = find(root.semanticsOwner.unmergedRootSemanticsNode) { n ->
                (n.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text, text, exact) } == true ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { matches(it, text, exact) } == true) && skip[0]-- <= 0
            } ?: continue
            var node: SemanticsNode? = label
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            // a text that is no button itself, beside a checkbox or switch (its label): a person taps the box
            if (node == null) {
                node = label.parent?.children?.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            }
            if (node == null && untouched == null && root is View) untouched = root to label
            val click = node?.config?.getOrNull(SemanticsActions.OnClick)?.action ?: continue
            check(node.config.getOrNull(SemanticsProperties.Disabled) == null) { "\"$text\" is disabled" }
            if (!byTouch) return click()
            // a finger reaches only what the screen shows: a node below the fold waits for a scroll
            val at = node.boundsInWindow.takeIf { node.layoutInfo.isPlaced && !it.isEmpty }?.center ?: continue
            return touch((root as View).rootView, floatArrayOf(at.x, at.y))
        }
        // last resort, once nothing clickable shows the text: a text that reacts to touches without a click action
        // (a ClickableText link) gets a finger's touch, down and up, at its centre
        val (root, label) = untouched?.takeIf { !exact } ?: return false
        val at = label.boundsInRoot.center
        return touch(root, floatArrayOf(at.x, at.y))
    }

    /**
     * A control without text, named by its drawable's resource name (`tap ic_my_account`): a view that shows that
     * drawable, or the Compose node painted with it (its vector's paths or its bitmap), and the clickable around it.
     * Where several show it, `tap NAME#2` taps the second (views first, then Compose nodes, in screen order).
     */
    private fun tapDrawable(named: String): Boolean {
        val name = named.substringBefore('#')
        var skip = (named.substringAfter('#', "").toIntOrNull() ?: 1) - 1
        val id = app.resources.getIdentifier(name, "drawable", app.packageName).takeIf { it != 0 } ?: return false
        for (root in windows().asReversed()) {
            var hit: View? = null
            walk(root) { v -> if (hit == null && v is ImageView && v.drawable?.let { shadowOf(it).createdFromResId } == id && skip-- <= 0) hit = v }
            var v = hit ?: continue
            while (!v.isClickable && v.parent is View) v = v.parent as View
            if (v.isClickable) return v.performClick()
        }
        val vector = runCatching { ImageVector.vectorResource(app.theme, app.resources, id) }.getOrNull()
        val bitmap = if (vector == null) BitmapFactory.decodeResource(app.resources, id) else null
        fun call(o: Any, method: String): Any? = o.javaClass.getMethod(method).apply { isAccessible = true }.invoke(o)
        fun paths(n: Any?): List<Any?> = when (n) {
            is VectorGroup -> n.flatMap { paths(it) }
            is VectorPath -> listOf(n.pathData to n.fill)
            else -> when (n?.javaClass?.simpleName) {
                "GroupComponent" -> n.javaClass.getDeclaredField("children").apply { isAccessible = true }.get(n).let { it as List<*> }.flatMap { paths(it) }
                "PathComponent" -> listOf(call(n, "getPathData") to call(n, "getFill"))
                else -> emptyList()
            }
        }
        val wanted = vector?.let { paths(it.root) }
        fun painted(p: Any?): Boolean = when (p) {
            is VectorPainter -> wanted != null && paths(call(call(p, "getVector\$ui_release")!!, "getRoot")) == wanted
            is BitmapPainter -> bitmap != null && p.javaClass.getDeclaredField("image").apply { isAccessible = true }
                .get(p).let { (it as ImageBitmap).asAndroidBitmap().sameAs(bitmap) }
            else -> false
        }
        for (root in composeRoots()) {
            val byId = HashMap<Int, SemanticsNode>()
            fun index(n: SemanticsNode) { byId[n.id] = n; n.children.forEach { index(it) } }
            index(root.semanticsOwner.unmergedRootSemanticsNode)
            fun find(node: LayoutInfo): LayoutInfo? {
                if (node.isPlaced && node.getModifierInfo().any { info -> runCatching { painted(call(info.modifier, "getPainter")) }.getOrDefault(false) } && skip-- <= 0) return node
                @Suppress("UNCHECKED_CAST")
                (call(node, "getFoldedChildren\$ui_release") as List<LayoutInfo>).forEach { c -> find(c)?.let { return it } }
                return null
            }
            var layout = find(call(root, "getRoot") as LayoutInfo) ?: continue
            var node = byId[layout.semanticsId]
            while (node == null && layout.parentInfo != null) { layout = layout.parentInfo!!; node = byId[layout.semanticsId] }
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            val click = node?.config?.getOrNull(SemanticsActions.OnClick)?.action ?: continue
            return click()
        }
        return false
    }

    /** A finger's touch, down and up, at [at] in [root]'s window. */
    private fun touch(root: View, at: FloatArray): Boolean {
        val t = android.os.SystemClock.uptimeMillis()
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at[0], at[1], 0))
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    /** A finger's touch at the centre of [v]'s visible part; fails where another view takes it. */
    private fun touch(root: View, v: View): Boolean {
        val at = centre(root, v) ?: error("${name(v)} is not on the screen")
        covered(root, v, at)?.let { error(it) }
        return touch(root, at)
    }

    /** Why a touch at [at] does not reach [v] (the view that takes it instead), or null where it does. */
    private fun covered(root: View, v: View, at: FloatArray): String? {
        val taker = taker(root, at[0], at[1])
        return if (taker != null && generateSequence(taker) { it.parent as? View }.any { it === v }) null else "${name(v)} is under ${taker?.let(::name)}"
    }

    /** The centre of [v]'s visible part in [root]'s window, or null where none of it shows. */
    private fun centre(root: View, v: View): FloatArray? {
        val r = android.graphics.Rect()
        if (!v.getGlobalVisibleRect(r)) return null
        val o = IntArray(2).also { root.getLocationOnScreen(it) }
        return floatArrayOf(r.exactCenterX() - o[0], r.exactCenterY() - o[1])
    }

    /** The view that a touch at ([x], [y]) of [v] goes to, as a view group hands touches on: the top child first. */
    private fun taker(v: View, x: Float, y: Float): View? {
        if (v is ViewGroup) {
            val kids = (0 until v.childCount).map { v.getChildAt(it) }.filter { it.visibility == View.VISIBLE }.sortedBy { it.z }
            for (c in kids.asReversed()) {
                val cx = x + v.scrollX - c.left - c.translationX
                val cy = y + v.scrollY - c.top - c.translationY
                if (cx >= 0 && cy >= 0 && cx < c.width && cy < c.height) taker(c, cx, cy)?.let { return it }
            }
        }
        return v.takeIf { it.isClickable || it.isLongClickable || it is android.widget.ScrollView || it is android.widget.AbsListView }
    }

    private fun name(v: View): String = v.javaClass.simpleName + (runCatching { " " + v.resources.getResourceEntryName(v.id) }.getOrDefault("")) +
        ((v as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: "")

    /**
     * Prints the place and size of each control shown (a text, a field, what takes a touch) and fails on one that is
     * 0 px, lies off its window where nothing scrolls it into view, or is under another view that takes its touch;
     * a fault must still show a second later (not an animation's passing frame).
     */
    private fun fit() {
        if (misfits().isEmpty()) return
        settle(1.0)
        val faults = misfits()
        check(faults.isEmpty()) { "the screen does not fit: ${faults.joinToString("; ")}" }
    }

    private fun misfits(): List<String> {
        val faults = ArrayList<String>()
        for (root in windows()) {
            println("window ${root.width}x${root.height}")
            walk(root) { v ->
                val text = v is TextView && !v.text.isNullOrBlank()
                if (v === root || !(text || v is EditText || v.isClickable && v.isEnabled)) return@walk
                val ancestors = generateSequence(v.parent as? View) { it.parent as? View }.toList()
                val scrolled = ancestors.any { it is android.widget.ScrollView || it is android.widget.HorizontalScrollView ||
                    it is androidx.core.widget.NestedScrollView || it is androidx.recyclerview.widget.RecyclerView ||
                    it is android.widget.AbsListView || it is androidx.viewpager.widget.ViewPager || it is android.widget.ViewFlipper }
                val o = IntArray(2).also { v.getLocationInWindow(it) }
                println("  ${name(v)} ${v.width}x${v.height} at ${o[0]},${o[1]}")
                when {
                    v.width == 0 || v.height == 0 || ancestors.any { it.width == 0 || it.height == 0 } -> faults.add("${name(v)} is 0 px")
                    !scrolled && (o[0] < 0 || o[1] < 0 || o[0] + v.width > root.width + 1 || o[1] + v.height > root.height + 1) ->
                        faults.add("${name(v)} is off the screen (${v.width}x${v.height} at ${o[0]},${o[1]})")
                    v.isClickable && v.isEnabled -> centre(root, v)?.let { at -> covered(root, v, at)?.let(faults::add) }
                }
            }
            walk(root) { c ->
                if (c !is RootForTest) return@walk
                fun visit(node: SemanticsNode, scrolled: Boolean) {
                    val b = node.boundsInWindow
                    val control = node.config.getOrNull(SemanticsActions.OnClick) != null ||
                        node.config.getOrNull(SemanticsProperties.Text)?.any { it.isNotBlank() } == true
                    if (control && node.layoutInfo.isPlaced) {
                        val what = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: "a control"
                        println("  \"$what\" ${b.width.toInt()}x${b.height.toInt()} at ${b.left.toInt()},${b.top.toInt()}")
                        if (b.width < 1 || b.height < 1) { if (!scrolled) faults.add("\"$what\" is 0 px") }
                        else if (!scrolled && (b.left < -1 || b.right > root.width + 1 || b.bottom > root.height + 1)) faults.add("\"$what\" is off the screen")
                    }
                    val scrolls = scrolled || node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null ||
                        node.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null
                    node.children.forEach { visit(it, scrolls) }
                }
                visit(c.semanticsOwner.unmergedRootSemanticsNode, false)
            }
        }
        return faults
    }

    private fun labelOf(e: EditText): String? {
        e.hint?.takeIf { it.isNotBlank() }?.let { return it.toString() }
        var p = e.parent
        while (p is View) {
            if (p is TextInputLayout) return p.hint?.toString()
            p = p.parent
        }
        // a label written just before the field
        val parent = e.parent as? ViewGroup ?: return null
        val i = parent.indexOfChild(e)
        return (parent.getChildAt(i - 1) as? TextView)?.takeIf { it !is EditText }?.text?.toString()
    }

    private fun typeView(label: String, text: String, exact: Boolean): Boolean {
        for (root in windows().asReversed()) {
            var field: EditText? = null
            walk(root) { v -> if (field == null && v is EditText && matches(labelOf(v), label, exact)) field = v }
            field?.let {
                it.requestFocus()
                it.setText(text)
                return true
            }
        }
        return false
    }

    private fun typeCompose(label: String, text: String, exact: Boolean): Boolean {
        for (root in composeRoots()) {
            val node = find(root.semanticsOwner.rootSemanticsNode) { n ->
                n.config.getOrNull(SemanticsActions.SetText) != null &&
                    (n.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text, label, exact) } == true ||
                        n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { matches(it, label, exact) } == true)
            } ?: afterLabel(root.semanticsOwner.rootSemanticsNode, label, exact) ?: continue
            val setText = node.config.getOrNull(SemanticsActions.SetText)?.action ?: continue
            // as a finger on the field: it takes the focus, and the field that had it loses it
            node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
            return setText(AnnotatedString(text))
        }
        return false
    }

    /** A field whose label is a separate text before it: the first editable node after that text, in tree order. */
    private fun afterLabel(root: SemanticsNode, label: String, exact: Boolean): SemanticsNode? {
        val order = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { order.add(n); n.children.forEach { walk(it) } }
        walk(root)
        val at = order.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text, label, exact) } == true }
        if (at < 0) return null
        return order.drop(at + 1).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
    }

    private fun composeRoots(): List<RootForTest> {
        val out = ArrayList<RootForTest>()
        for (w in windows().asReversed()) walk(w) { if (it is RootForTest) out.add(it) }
        return out
    }

    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (test(node)) return node
        for (c in node.children) find(c, test)?.let { return it }
        return null
    }

    companion object {
        private const val SPLASH = "ar.com.zalvafen.galnorix.view.SplashActivity"
        private const val START_SECONDS = 8.0
        private const val STEP_SECONDS = 3.0
        private const val WAIT_SECONDS = 10.0
        private const val SLICE_MS = 100L

        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            // AppRunner starts the backend stand-in before the Application.
            val r = JUnitCore.runClasses(AppStart::class.java)
            r.failures.forEach { println(if (it.exception is AssertionError) it.message else it.trace) }
            if (r.runCount == 0 || r.failures.any { it.exception !is AssertionError }) println("0 passed, 1 failed")
            exitProcess(if (r.wasSuccessful()) 0 else 1)
        }
    }
}
