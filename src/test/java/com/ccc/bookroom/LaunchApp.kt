/*
 * Launches the app the way the launcher does, lets the main looper run briefly, then prints the
 * catalogue address, the activity's lifecycle state and title, and the visible view tree under the
 * content view.
 */
package com.ccc.bookroom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Starts the program: BooksApplication on the Robolectric device (HostApplication: the catalogue
 * stand-in and what the libraries' init providers do), then the launcher activity of the
 * manifest, driven to RESUMED; prints what the screen shows.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class LaunchApp {

    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        // The !! fails the test at once if the package declares no launcher activity or the intent
        // names no component.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        // Gives work posted during startup 100 ms of looper time before the screen is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        println("[launch] catalogue at ${Host.catalogue.url()}")
        println("[launch] ${context.packageName}: ${activityClass.name} is ${controller.get().lifecycleState()}")
        println("[launch] title: ${controller.get().title}")
        print(controller.get().window.decorView.findViewById<View>(android.R.id.content), 1)
    }

    /**
     * Assumes the activity is a LifecycleOwner, and any other activity throws ClassCastException
     * here.
     */
    private fun android.app.Activity.lifecycleState() =
        (this as androidx.lifecycle.LifecycleOwner).lifecycle.currentState

    /**
     * Walks the tree depth first, and an invisible or gone view is skipped together with all its
     * children. Each line has two spaces per depth level, the simple class name, #entry name when
     * the view has an id, and quoted text for a TextView with non-empty text, so a TextView with
     * id title and text Hi at depth 2 prints four spaces then TextView #title "Hi".
     */
    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) " #" + view.resources.getResourceEntryName(view.id) else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("[launch] ${"  ".repeat(depth)}${view.javaClass.simpleName}$id$text")
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { print(group.getChildAt(it), depth + 1) } }
    }
}
