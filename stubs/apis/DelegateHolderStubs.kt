// Stand-in for the consent SDK's API-level helper.
package apis

import android.view.DisplayCutout

object ApiHelper {
    @JvmStatic fun verify(cutout: DisplayCutout) {}
}
