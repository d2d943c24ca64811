// Stand-in for the persistence library's preference entity and its insert adapter.
package prefs

import storage.Database

class PreferenceEntry(val key: String, val value: Long?)

class PreferenceInserter(private val database: Database, n: Int) {
    fun insert(entry: PreferenceEntry?) {
        entry ?: return
        database.db.execSQL("INSERT OR REPLACE INTO Preference VALUES (?,?)", arrayOf<Any?>(entry.key, entry.value))
    }
}
