/*
 * Opens a URL in a browser custom tab with the app's primary colour on the toolbar, no title,
 * instant apps enabled and slide animations in both directions. buildIntent assembles the view
 * intent and the enter animation bundle. openUrl attaches the parsed URI and starts the activity,
 * and it reports any failure to analytics instead of throwing.
 */
package browser2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsIntent.EXTRA_EXIT_ANIMATION_BUNDLE
import androidx.browser.customtabs.CustomTabsIntent.EXTRA_SESSION
import androidx.browser.customtabs.CustomTabsIntent.EXTRA_SHARE_STATE
import androidx.browser.customtabs.CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE
import androidx.browser.customtabs.CustomTabsIntent.NO_TITLE
import androidx.browser.customtabs.CustomTabsIntent.SHARE_STATE_DEFAULT
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.BundleCompat
import androidx.core.content.ContextCompat
import analytics2.AnalyticsTarget
import nz.co.ixletro.android.pickup.R

internal class CustomTabLauncher(private val coreAnalytics: AnalyticsTarget) {
    // Returns the custom tab intent together with its start animation bundle.
    private fun buildIntent(context: Context): Pair<Intent, Bundle?> {
        val baseIntent = Intent(Intent.ACTION_VIEW)

        // Create a default tab color for the toolbar.
        val defaultColors = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary) or 0xFF000000.toInt())
            .build()
        val intentArguments =
            CustomTabsIntent.Builder().setDefaultColorSchemeParams(defaultColors).build().intent.extras ?: Bundle()

        baseIntent.putExtra(EXTRA_TITLE_VISIBILITY_STATE, NO_TITLE)

        // Enter animations are returned and passed as the start options; exit animations travel as
        // an extra and play when the tab closes.
        val enterAnimations =
            ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()

        val exitAnimations =
            ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle()

        baseIntent.putExtra(EXTRA_EXIT_ANIMATION_BUNDLE, exitAnimations)

        // Add an empty session when none is set.
        if (!baseIntent.hasExtra(EXTRA_SESSION)) {
            val sessionBundle = Bundle()
            BundleCompat.putBinder(sessionBundle, EXTRA_SESSION, null)
            baseIntent.putExtras(sessionBundle)
        }

        // Enable instant apps.
        baseIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)

        baseIntent.putExtras(Bundle())

        // Merged after the extras set above, so any key the builder also sets takes the builder's
        // value.
        baseIntent.putExtras(intentArguments)
        baseIntent.putExtra(EXTRA_SHARE_STATE, SHARE_STATE_DEFAULT)

        return Pair(baseIntent, enterAnimations)
    }

    internal fun openUrl(context: Context, url: String) {
        try {
            val intentWithExtras = buildIntent(context)
            val uri = Uri.parse(url)
            intentWithExtras.first.data = uri
            ContextCompat.startActivity(
                context,
                intentWithExtras.first,
                intentWithExtras.second
            )
        } catch (error: Throwable) {
            // Any throwable, for example when no activity can handle the intent, is tracked with a
            // null second argument and the call returns normally.
            coreAnalytics.trackError(error, null)
        }
    }
}
