// Stand-in for the ad SDK's unified ad types (params and per-format callbacks).
package com.appodeal.ads.unified

interface UnifiedAd
interface UnifiedAdParams
interface UnifiedBannerParams : UnifiedAdParams
interface UnifiedInterstitialParams : UnifiedAdParams
interface UnifiedMrecParams : UnifiedAdParams
interface UnifiedRewardedParams : UnifiedAdParams
interface UnifiedBannerCallback : UnifiedAdCallback
interface UnifiedInterstitialCallback : UnifiedAdCallback
interface UnifiedRewardedCallback : UnifiedAdCallback
