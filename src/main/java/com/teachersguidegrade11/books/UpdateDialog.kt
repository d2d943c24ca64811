package com.teachersguidegrade11.books

import androidx.fragment.app.r_2

class UpdateDialog : r_2()
