package com.teachersguidegrade11.books

/** Loads each book's enabled chapters, one book after another. */
class ChapterLoader {
    val chaptersByBook: MutableMap<String, ArrayList<Any?>> = LinkedHashMap()
    var loadedCount = 0

    fun continueLoading(books: ArrayList<*>) {}
}
