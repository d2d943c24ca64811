// Stand-in for the ad SDK's analytics event and its event store database.
package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class a_2(@JvmField val a: Any?)

/** Creates the events table. */
class EventsOpenHelper(context: Context) : SQLiteOpenHelper(context, "events.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB)")
    override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {}
}
