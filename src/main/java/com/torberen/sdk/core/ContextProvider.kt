/*
 * Captures the application context when Android creates this provider and registers it in a Kodein
 * container. SDK code reads the context through applicationContext, which throws the
 * initialisation message if no context has been set; LocalzTestHelper sets the same field for
 * tests. The content-provider data methods are stubs that return null or 0.
 */
package com.torberen.sdk.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import org.kodein.di.Kodein
import org.kodein.di.conf.ConfigurableKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * Provide context to initialize Localz during runtime
 */
class ContextProvider : ContentProvider() {

    /**
     * Throws an AssertionError if the provider has no context; returning true reports a successful
     * load.
     */
    override fun onCreate(): Boolean {
        appContext = context
            ?.applicationContext
            ?: throw AssertionError(INITIALIZATION_ERROR)

        // Must follow the assignment, because the singleton binding reads appContext.
        setupInjection()
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?) = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ) = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun getType(uri: Uri) = null

    companion object {
        const val INITIALIZATION_ERROR = "Localz SDK not initialized. If running from a test, " +
                "call LocalzTestHelper.initializeApp(Context) once at the beginning of your tests " +
                "before any other Localz calls."

        // This is set by the ContentProvider before usage
        internal var appContext: Context? = null

        val applicationContext: Context
            get() = appContext
                ?: throw Exception(INITIALIZATION_ERROR)

        /**
         * Configurable, so modules can be imported after the container is created; setupInjection
         * adds the core module.
         */
        val kodein = ConfigurableKodein()

        internal fun setupInjection() {
            val coreModule = Kodein.Module {
                // The singleton is built on first request, reading appContext at that moment.
                bind<Context>() with singleton {
                    appContext ?: throw AssertionError(INITIALIZATION_ERROR)
                }
            }
            kodein.addImport(coreModule)
        }
    }
}
