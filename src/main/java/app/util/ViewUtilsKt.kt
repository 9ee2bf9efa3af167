/*
 * View helpers for an error toast, showing and hiding views, crossfading an image, and a looping
 * spinner that clearAnimationOnRepeat stops.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import nz.co.ixletro.android.pickup.R

/**
 * This only builds the toast; the caller must call show() on it.
 */
fun genericErrorToast(context: Context): Toast = Toast.makeText(context,
    context.getString(R.string.generic_error), Toast.LENGTH_LONG)

/**
 * Fades the image out, swaps to resId when the fade-out ends, then fades it back in; both
 * animations are loaded fresh on each call.
 */
fun AppCompatImageView.crossfadeImage(context: Context, @DrawableRes resId: Int) {
    val fadeOutAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    val fadeInAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)

    // Initiate image change and start animation
    fadeOutAnim.setAnimationListener(ImageFadeListener(
        this, resId, fadeInAnim))

    startAnimation(fadeOutAnim)
}

/**
 * GONE also takes the view out of layout, unlike INVISIBLE.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Turns the view from 180 to 0 degrees about its centre every 450 ms at constant speed, repeating
 * until stopped.
 */
fun AppCompatImageView.startSpinner() {
    val spin = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF,
        0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    spin.duration = 450
    spin.repeatMode = RotateAnimation.INFINITE
    spin.repeatCount = RotateAnimation.INFINITE
    spin.interpolator = LinearInterpolator()

    startAnimation(spin)
}

/**
 * Does nothing when no animation is running. Otherwise the spinner stops at its next
 * repeat.
 */
fun AppCompatImageView.clearAnimationOnRepeat() {
    // This overwrites any listener already set on the animation.
    animation?.setAnimationListener(ClearAnimationListener(this))
}
