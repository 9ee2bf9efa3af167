/*
 * Takes a trace id from the link that opened this screen, hands it to the injected TealiumLogger,
 * then opens SplashActivity; every path ends by finishing this activity.
 */
package nz.co.ixletro.clickcollect.common.logging.tealium.util

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import config.isProdFlavor
import logging.Logger2
import nz.co.ixletro.clickcollect.splash.SplashActivity
import org.koin.android.ext.android.inject
import app.tealium2.TealiumLogger

class TealiumTraceQRActivity : AppCompatActivity() {

    /**
     * Koin resolves this lazily, on first use.
     */
    private val traceService by inject<TealiumLogger>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prodFlavor = isProdFlavor
        // Outside the prod flavor the link is ignored and the screen just closes.
        if (!prodFlavor) {
            finish()
        } else if (prodFlavor) {
            // The trace id is the last path segment of the scanned link
            intent.data?.pathSegments?.lastOrNull()?.let {
                Logger2.error("tealium trace Id: $it")
                // For a link path /trace/abc123 the id set is abc123.
                traceService.setTraceId(it)
                val intent = Intent(this, SplashActivity::class.java)
                startActivity(intent)
                finish()
            } ?: finish()
        }
    }
}
