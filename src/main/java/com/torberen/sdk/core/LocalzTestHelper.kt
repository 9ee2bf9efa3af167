package com.torberen.sdk.core

import android.content.Context

object LocalzTestHelper {

    /**
     * When running tests from the Android Studio UI, the [ContextProvider] will not be able get the
     * context to initialise Localz. This is used to in the unit/UI test initialisation.
     *
     * This can be called as many times as you like, only the first call will do anything.
     */
    @JvmStatic
    fun initializeApp(context: Context) {
        // Once appContext is set, by this call or by ContextProvider.onCreate, later calls do
        // nothing, including setupInjection.
        if (ContextProvider.appContext == null) {
            ContextProvider.appContext = context.applicationContext
            ContextProvider.setupInjection()
        }
    }
}
