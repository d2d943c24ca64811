package com.teachersguidegrade11.books

import androidx.fragment.app.FragmentActivity

class MainActivity : FragmentActivity() {
    companion object {
        @JvmField var updateInfo: Update? = null
        @JvmField var interstitialId: String? = null
    }
}
