/*
 * onError passes errors on to an optional chained callback, and does nothing when none is set.
 */
package com.torberen.spotzpush.sdk.model.response

import kotlin.jvm.JvmField

abstract class BaseResponseCallback {
    @JvmField
    protected var callback: BaseResponseCallback? = null

    open fun onError(e: BaseResponse) {
        callback?.onError(e)
    }

}
