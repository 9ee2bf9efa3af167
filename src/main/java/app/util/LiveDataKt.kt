package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.a0_2
import androidx.lifecycle.s0_2

fun LiveData<Any?>.mapLiveData(mapFunction: (Any?) -> Any?): a0_2<Any?> =
    s0_2.a(this, Function1Adapter(mapFunction))
