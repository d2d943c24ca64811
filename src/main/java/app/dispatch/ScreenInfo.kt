/*
 * Holds a screen's size in dp, its density and display cutout bounds.
 */
package app.dispatch

import consent.CutoutBounds

class ScreenInfo(n: Int, flag: Boolean) {
    var cutouts: List<CutoutBounds>? = null
    var widthDp = 0
    var heightDp = 0
    var density = 0.0
}
