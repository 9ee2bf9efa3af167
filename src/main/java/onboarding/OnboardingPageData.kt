/*
 * Immutable content for one onboarding page: heading, body text, drawable resource.
 */
package onboarding

import androidx.annotation.DrawableRes

data class OnboardingPageData(
    val title: String,
    val description: String,
    @DrawableRes
    val image: Int,
)
