/*
 * Maps a LiveData through a lambda wrapped in Function1Adapter.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

fun LiveData<Any?>.mapLiveData(mapFunction: (Any?) -> Any?): LiveData<Any?> =
    this.map(Function1Adapter(mapFunction))
