/*
 * A Callback whose onSuccess and onError do nothing.
 */
package com.torberen.selravik.sdk

internal class EmptyCallback<T> : Callback<T> {
    override fun onSuccess(result: T?) {}

    override fun onError(error: Error?) {}
}
