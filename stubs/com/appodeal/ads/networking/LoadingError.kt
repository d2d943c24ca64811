// Stand-in for the ad SDK's load error codes.
package com.appodeal.ads.networking

enum class LoadingError { NoFill, IncorrectAdunit, InternalError, TimeoutError }
