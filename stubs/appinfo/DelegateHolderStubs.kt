// Stand-in for the consent SDK's app info record.
package appinfo

class AppInfo(n: Int) {
    var packageName: String? = null
    var label: String? = null
    var version: String? = null
}
