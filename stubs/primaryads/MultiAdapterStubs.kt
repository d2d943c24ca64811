// Stand-in for the ad library's primary ad.
package primaryads

class PrimaryAd
