/*
 * Transition for tab switches: the new tab fades in while the old one fades out, both at once over
 * 150 ms, whatever the direction of the switch. Instance is one shared copy reused for every
 * switch.
 */
package app.rewards.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem

internal class TabTransitionSpec : Function1<AnimatedContentTransitionScope<RewardsTabItem>, ContentTransform> {
    override fun invoke(p1: AnimatedContentTransitionScope<RewardsTabItem>) =
        ContentTransform(
            targetContentEnter = fadeIn(animationSpec = tween(durationMillis = 150)),
            initialContentExit = fadeOut(animationSpec = tween(durationMillis = 150)),
        )

    companion object {
        val Instance = TabTransitionSpec()
    }
}
