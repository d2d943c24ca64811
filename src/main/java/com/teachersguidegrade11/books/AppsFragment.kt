package com.teachersguidegrade11.books

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

class AppsFragment : Fragment() {
    val appList: MutableList<AppDetails> = ArrayList()
    var adapter: AppsAdapter? = null
    lateinit var recyclerView: RecyclerView
}
