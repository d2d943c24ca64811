package app.dispatch

import consent.CutoutBounds
import kotlin.reflect.KClass

class ScreenInfo(n: Int, flag: Boolean) {
    var cutouts: List<CutoutBounds>? = null
    var widthDp = 0
    var heightDp = 0
    var density = 0.0
}

/** The class's binary name: stable, and distinct per class. */
fun KClass<*>.c(): String? = java.name
