/*
 * Sets up the main screen: listens to the database's update node, loads chapters for every book in
 * the books string array, adds the apps fragment on a fresh start and shows the consent form.
 */
package com.teachersguidegrade11.books

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.holder.MultiAdapter
import app.wrapper.TaggedWrapper
import consent.FormPresenter
import database.RealtimeDatabase

class MainActivity : FragmentActivity() {
    companion object {
        @JvmField var updateInfo: Update? = null
        @JvmField var interstitialId: String? = null
    }

    val consentForm by lazy { FormPresenter(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        RealtimeDatabase.getReference("update").addValueEventListener(MultiAdapter(this, 0))
        ChapterLoader(requireViewById(R.id.chapters)).continueLoading(arrayListOf(*resources.getStringArray(R.array.books)))
        // Skipped after recreation because the fragment manager restores the earlier fragment
        // itself; adding again would put a second copy in the container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.apps, AppsFragment()).commit()
        TaggedWrapper(0, this, ConsentDismissHandler()).showConsentForm(consentForm)
    }
}
