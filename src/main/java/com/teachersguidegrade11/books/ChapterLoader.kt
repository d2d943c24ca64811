package com.teachersguidegrade11.books

import android.widget.TextView
import app.core.TaskHolder
import database.RealtimeDatabase

/** Loads each book's enabled chapters, one book after another, then shows them in [view]. */
class ChapterLoader(private val view: TextView) {
    val chaptersByBook: MutableMap<String, ArrayList<Any?>> = LinkedHashMap()
    var loadedCount = 0

    fun continueLoading(books: ArrayList<*>) {
        if (loadedCount < books.size) {
            val key = books[loadedCount] as String
            RealtimeDatabase.getReference("books/$key").addValueEventListener(TaskHolder(this, key, books))
        } else {
            view.text = chaptersByBook.entries.joinToString("\n") { "${it.key}: ${it.value.joinToString(", ")}" }
        }
    }
}
