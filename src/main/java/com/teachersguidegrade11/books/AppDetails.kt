package com.teachersguidegrade11.books

/** One entry of the apps node. */
class AppDetails {
    @JvmField var name: String? = null
}
