/*
 * Runs MainActivity and its parts under Robolectric, feeding each test its data by writing JSON to
 * a temp file and setting system property P to that file's path. given keeps the property's
 * earlier value, and restore() puts it back after each test so one test's data does not carry into
 * the next. launch() builds and resumes the activity, then idles the main looper so posted work
 * has run before any assert. texts() gathers every TextView's text depth-first for start() and
 * apps() to check.
 */
package com.teachersguidegrade11.books

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import app.wrapper.TaggedWrapper
import consent.FormError
import database.RealtimeDatabase
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance per test, so this holds the value from before that test; null
     * means the property was unset.
     */
    private val given = System.getProperty(P)

    /**
     * Clears rather than sets on null, since System.setProperty throws on a null value.
     */
    @After fun restore() { if (given == null) System.clearProperty(P) else System.setProperty(P, given) }

    // The README's start command: prints the screen's text, with each dialog's, and saves it as target/start.png.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun start() {
        // Native graphics mode is what lets draw() below put real pixels into the bitmap.
        val activity = launch()
        // Activity texts come first, then those of every dialog ShadowDialog recorded as shown,
        // one per line.
        println((texts(activity.window.decorView) + ShadowDialog.getShownDialogs().flatMap { texts(it.window!!.decorView) }).joinToString("\n"))
        val m = activity.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888)
        activity.window.decorView.run {
            // Measures and lays out at exactly the display size so draw() fills a full-screen
            // frame.
            measure(MeasureSpec.makeMeasureSpec(m.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(m.heightPixels, MeasureSpec.EXACTLY))
            layout(0, 0, m.widthPixels, m.heightPixels)
            draw(Canvas(bitmap))
        }
        // The path is relative to the working directory, and the output stream throws if target/
        // is missing.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val books = activity.resources.getStringArray(R.array.books)
        val lines = activity.requireViewById<TextView>(R.id.chapters).text.split("\n")
        // One line per book, in array order: books [x, y] need lines starting "x: " then "y: ".
        assertEquals(books.size, lines.size)
        books.forEachIndexed { i, book -> assertTrue(lines[i].startsWith("$book: ")) }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.apps) as AppsFragment
        // The list shows one row view per app entry.
        assertEquals(fragment.appList.size, fragment.recyclerView.childCount)
    }

    @Test fun chapters() {
        // Book a mixes a padded upper-case " TRUE ", a "no" and a non-object entry, and only Alg
        // is expected to count; book c is absent from the data yet still gets an empty list.
        data("""{"books":{"a":{"1":{"name":"Alg","enabled":" TRUE "},"2":{"name":"Geo","enabled":"no"},"3":"bad"},"b":{"1":{"name":"Ohm","enabled":"true"}}}}""")
        val view = TextView(RuntimeEnvironment.getApplication())
        val loader = ChapterLoader(view)
        loader.continueLoading(arrayListOf("a", "b", "c"))
        assertEquals(mapOf("a" to listOf("Alg"), "b" to listOf("Ohm"), "c" to listOf()), loader.chaptersByBook)
        // c counts too, so loadedCount is the number of books handled, not of books with chapters.
        assertEquals(3, loader.loadedCount)
        // Each book gives "name: " plus its chapters, and lines are joined by \n, so c's line ends
        // after the colon.
        assertEquals("a: Alg\nb: Ohm\nc: ", view.text.toString())
    }

    @Test fun apps() {
        // Entry y is a string, so only x and z become apps, in key order.
        data("""{"apps":{"x":{"name":"A"},"y":"bad","z":{"name":"B"}}}""")
        val fragment = launch().fragmentManager.findFragmentById(R.id.apps) as AppsFragment
        assertEquals(listOf("A", "B"), fragment.appList.map { it.name })
        assertEquals(listOf("A", "B"), texts(fragment.recyclerView))
    }

    @Test fun update() {
        // interstitialId is held statically, so it is cleared first so that no earlier test's
        // value shows through.
        MainActivity.interstitialId = null
        // Code 1 is expected to show no dialog, and the blank interstitial to leave the id unset.
        data("""{"update":{"code":1,"interstitial":" ","appOpen":"o"}}""")
        assertNull(dialog(launch()))
        assertNull(MainActivity.interstitialId)
        // A non-object update is expected to be ignored, with no dialog.
        data("""{"update":"bad"}""")
        assertNull(dialog(launch()))
        data("""{"update":{"code":2,"interstitial":"int-1","appOpen":"o"}}""")
        val activity = launch()
        val shown = dialog(activity)!!
        assertEquals("int-1", MainActivity.interstitialId)
        assertTrue(shown.dialog.isShowing)
        // Not cancelable, so back presses and outside touches do not dismiss it.
        assertFalse(shown.isCancelable)
        (shown.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click's effect is posted, so the looper must run before the started intent is
        // checked.
        idle()
        // The positive button opens the store page for the app's own package.
        assertEquals("market://details?id=com.teachersguidegrade11.books", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test fun consent() {
        val activity = launch()
        val form = activity.consentForm
        assertTrue(form.dialog!!.isShowing)
        form.webView.button.performClick()
        // Pressing the web view's button dismisses the dialog and drops the form's reference to
        // it.
        assertNull(form.dialog)
        val handler = ConsentDismissHandler()
        // Showing the same form again is expected to fail: the handler is told it was dismissed,
        // and error code 3 is recorded.
        TaggedWrapper(0, activity, handler).showConsentForm(form)
        assertTrue(handler.dismissed)
        // errors is held statically, so last() is the newest entry across all tests.
        assertEquals(FormError(3, "ConsentForm#show can only be invoked once."), ConsentDismissHandler.errors.last())
    }

    /**
     * setup() runs create, start and resume before the looper is idled.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Null when no UpdateDialog was added under tag "Tag".
     */
    private fun dialog(activity: MainActivity) = activity.fragmentManager.findFragmentByTag("Tag") as UpdateDialog?
    private fun data(json: String) = System.setProperty(P, File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(json) }.path)
    /**
     * Depth-first in child order; views that are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * Key of the system property that data() sets to the JSON file path.
     */
    private companion object { const val P = RealtimeDatabase.DATA_PROPERTY }
}
