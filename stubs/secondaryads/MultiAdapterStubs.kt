// Stand-in for the ad library's secondary ad.
package secondaryads

class SecondaryAd
