// Stand-in for the ad library's secondary ad.
package secondaryads

open class SecondaryAd
