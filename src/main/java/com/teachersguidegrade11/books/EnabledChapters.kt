package com.teachersguidegrade11.books

/** One chapter entry of a book, as the database holds it. */
class EnabledChapters {
    @JvmField var name: String? = null
    @JvmField var enabled: String = ""
}
