/*
 * Swaps Robolectric's ServiceWorkerController for one that needs no WebView provider. The first
 * call to getInstance creates the process's one Controller, and later calls return that same
 * Controller until reset. The Controller hands out one in-memory Settings and keeps whatever
 * client is set.
 */
package app.ui.helpers

import android.webkit.ServiceWorkerClient
import android.webkit.ServiceWorkerController
import android.webkit.ServiceWorkerWebSettings
import android.webkit.WebSettings
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * Robolectric has no WebView provider, so the platform's ServiceWorkerController.getInstance() throws. This gives
 * the process its one controller, whose service-worker settings are kept in memory. Registered for every test in
 * robolectric.properties (`shadows=`).
 */
@Implements(ServiceWorkerController::class)
class ShadowServiceWorkerController {

    companion object {
        /**
         * This is null until the first getInstance call, and reset makes it null again.
         */
        private var instance: Controller? = null

        @JvmStatic
        @Implementation
        fun getInstance(): ServiceWorkerController = instance ?: Controller().also { instance = it }

        @JvmStatic
        @Resetter
        fun reset() {
            instance = null
        }
    }

    class Controller : ServiceWorkerController() {
        /**
         * getServiceWorkerWebSettings returns this same object every time, so a value set through
         * one call shows in the next.
         */
        private val settings = Settings()
        /**
         * The client is stored but not read in this file. It stays public so tests can inspect it.
         */
        var client: ServiceWorkerClient? = null

        override fun getServiceWorkerWebSettings(): ServiceWorkerWebSettings = settings

        override fun setServiceWorkerClient(client: ServiceWorkerClient?) {
            this.client = client
        }
    }

    class Settings : ServiceWorkerWebSettings() {
        /**
         * The defaults are LOAD_DEFAULT, content and file access allowed, and network loads not
         * blocked. Each setter changes only its own field.
         */
        private var cacheMode = WebSettings.LOAD_DEFAULT
        private var contentAccess = true
        private var fileAccess = true
        private var blockNetworkLoads = false

        override fun setCacheMode(mode: Int) { cacheMode = mode }
        override fun getCacheMode() = cacheMode
        override fun setAllowContentAccess(allow: Boolean) { contentAccess = allow }
        override fun getAllowContentAccess() = contentAccess
        override fun setAllowFileAccess(allow: Boolean) { fileAccess = allow }
        override fun getAllowFileAccess() = fileAccess
        override fun setBlockNetworkLoads(flag: Boolean) { blockNetworkLoads = flag }
        override fun getBlockNetworkLoads() = blockNetworkLoads
    }
}
