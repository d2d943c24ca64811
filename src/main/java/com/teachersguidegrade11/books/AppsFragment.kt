/*
 * Inflates the apps screen, keeps its list view and registers a MultiAdapter, bound to this
 * fragment, as the listener on the database's apps node.
 */
package com.teachersguidegrade11.books

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.holder.MultiAdapter
import database.RealtimeDatabase

class AppsFragment : Fragment() {
    val appList: MutableList<AppDetails> = ArrayList()
    var adapter: AppsAdapter? = null
    /**
     * Assigned in onCreateView before the database listener is added; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_apps, container, false)
        recyclerView = view.requireViewById(R.id.app_list)
        RealtimeDatabase.getReference("apps").addValueEventListener(MultiAdapter(this, 9))
        return view
    }
}
