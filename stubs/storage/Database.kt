// Stand-in for the persistence library's database: one real SQLite database with the tables the app's SQL names.
package storage

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

open class Database(context: Context, name: String? = "app.db") {
    val helper = object : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE Preference(`key` TEXT PRIMARY KEY, long_value INTEGER)")
            db.execSQL("CREATE TABLE WorkTag(tag TEXT, work_spec_id TEXT, PRIMARY KEY(tag, work_spec_id))")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    val db: SQLiteDatabase get() = helper.writableDatabase

    /** Queries may run on any thread here, as with main-thread queries allowed. */
    fun checkThread() {}

    fun query(q: BoundQuery): Cursor = db.rawQueryWithFactory({ _, driver, table, program ->
        q.bindTo(program)
        SQLiteCursor(driver, table, program)
    }, q.sql, arrayOf(), "")

    fun beginTransaction() = db.beginTransaction()
    fun setTransactionSuccessful() = db.setTransactionSuccessful()
    fun endTransaction() = db.endTransaction()
}

/** A pooled statement whose arguments are bound by 1-based index. */
class BoundQuery private constructor() {
    var sql = ""
        private set
    private var args = arrayOfNulls<String>(0)

    fun bindString(index: Int, value: String?) { args[index - 1] = value }
    fun bindNull(index: Int) { args[index - 1] = null }

    fun bindTo(program: android.database.sqlite.SQLiteProgram) =
        args.forEachIndexed { i, a -> if (a == null) program.bindNull(i + 1) else program.bindString(i + 1, a) }

    fun release() { synchronized(pool) { pool.add(this) } }

    companion object {
        /**
         * This pool keeps every released query without limit; Room's query pool caps its size and
         * reuses entries by argument capacity.
         */
        private val pool = ArrayList<BoundQuery>()

        @JvmStatic
        fun obtain(argCount: Int, sql: String): BoundQuery {
            val q = synchronized(pool) { pool.removeLastOrNull() } ?: BoundQuery()
            q.sql = sql
            q.args = arrayOfNulls(argCount)
            return q
        }
    }
}
