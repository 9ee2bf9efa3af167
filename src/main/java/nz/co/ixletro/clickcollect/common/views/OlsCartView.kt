/*
 * Cart button that renders a MainHeaderViewState: bindState chooses the icon, badge count,
 * subtotal and loading spinner from login, shopper id and basket totals state. Before that,
 * setTrolleyUpdating spins a badge spinner and slides the amount out while the trolley updates,
 * and plays the reverse only when updating has just ended. That edge check relies on
 * wasTrolleyUpdating, which bindState writes only after setTrolleyUpdating has read it.
 */
package nz.co.ixletro.clickcollect.common.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.data2.OperationResult as Resource
import app.header.MainHeaderViewState
import utils.hideView
import utils.makeInvisible
import utils.showView
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.BasketTotals

/**
 * Cart button showing the basket item count and subtotal, with progress indicators
 * while the basket is loading or the trolley is updating.
 */
class OlsCartView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this inflation
     * must stay above the findViewById fields below or their lookups would fail.
     */
    init {
        inflate(getContext(), R.layout.view_ols_cart, this)
    }

    private val olsCartRootView: ConstraintLayout = findViewById(R.id.olsCartRootView)
    val progressBackgroundImage: ImageView = findViewById(R.id.ivBadgeCartBackgroundProgress)
    private val trolleyProgressView: WappleProgressView = findViewById(R.id.trolleyProgressView)
    private val cartIcon: ImageView = findViewById(R.id.imageViewCartIcon)
    val cartAmount: TextView = findViewById(R.id.textViewCartAmount)
    private val cartBadge: TextView = findViewById(R.id.textViewCartBadge)
    private val cartBadgeProgress: ImageView = findViewById(R.id.progressViewCartBadge)

    /**
     * Trolley-updating flag from the previous bindState call, used to detect the true-to-false
     * transition.
     */
    private var wasTrolleyUpdating = false
    fun bindState(state: MainHeaderViewState) {
        val basketTotalsState = state.basketTotalsState
        setTrolleyUpdating(state.isTrolleyUpdating)
        // When the user is logged out or there is no shopper id, the plain cart icon shows with no
        // badge, amount or spinner, and basket totals are ignored.
        if (!state.userLoggedIn || state.shopperIdState == Resource.Empty) {
            showView(cartIcon)
            cartIcon.setImageResource(R.drawable.ic_cart)
            hideView(cartBadge)
            hideView(cartAmount)
            setTrolleyProgressVisible(false)
            wasTrolleyUpdating = state.isTrolleyUpdating
            return
        }
        when (basketTotalsState) {
            // If the basket is not loaded or failed, the icon is made invisible, keeping its
            // space, and the trolley spinner shows in its place.
            Resource.Idle, Resource.Empty, is Resource.Failure -> {
                makeInvisible(cartIcon)
                cartIcon.setImageResource(R.drawable.ic_cart)
                hideView(cartBadge)
                hideView(cartAmount)
                setTrolleyProgressVisible(true)
            }

            is Resource.Success -> {
                // An empty basket shows the outline icon and clears both texts so old values can't
                // reappear if the views are shown later.
                if (basketTotalsState.data.isEmpty()) {
                    showView(cartIcon)
                    cartIcon.setImageResource(R.drawable.ic_cart)
                    cartBadge.text = ""
                    cartAmount.text = ""
                    hideView(cartBadge)
                    hideView(cartAmount)
                } else {
                    // Missing totals fall back to defaults: with 3 items and a null subtotal, the
                    // badge shows 3 and the amount is blank; a null totalItems shows 0.
                    val badgeValue = basketTotalsState.data.totalItems ?: 0
                    val cartAmountValue = basketTotalsState.data.subtotal ?: ""
                    showView(cartIcon)
                    cartIcon.setImageResource(R.drawable.ic_cart_filled)
                    cartBadge.text = badgeValue.toString()
                    cartAmount.text = cartAmountValue
                    showView(cartBadge)
                    showView(cartAmount)
                }
                setTrolleyProgressVisible(false)
            }

            else -> Unit
        }
        wasTrolleyUpdating = state.isTrolleyUpdating
    }

    private fun setTrolleyUpdating(isTrolleyUpdating: Boolean) {
        if (isTrolleyUpdating) {
            showView(cartBadgeProgress)
            showView(progressBackgroundImage)
            makeInvisible(cartBadge)
            cartBadgeProgress.clearAnimation()
            // Spins the badge spinner about its centre, one full turn per second, until
            // clearAnimation stops it.
            val rotate = RotateAnimation(
                0.0f,
                359.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            rotate.repeatCount = Animation.INFINITE
            rotate.duration = 1000L
            rotate.interpolator = LinearInterpolator()
            cartBadgeProgress.startAnimation(rotate)
            cartAmount.clearAnimation()
            // Slides the amount 110 pixels right while fading it from its current alpha to 0 over
            // 200 ms.
            val progressObjectAnimator = ObjectAnimator.ofFloat(
                cartAmount, "translationX", 0f, 110f
            )
            val amountAlphaAnimator = ObjectAnimator.ofFloat(cartAmount, "alpha", 0f)
            val amountAnimSet = AnimatorSet()
            amountAnimSet.playTogether(progressObjectAnimator, amountAlphaAnimator)
            amountAnimSet.duration = 200L
            amountAnimSet.interpolator = LinearInterpolator()
            amountAnimSet.start()
        } else {
            // This runs only on the true-to-false edge, so repeated non-updating binds do not
            // re-show the badge or replay the amount animation.
            if (wasTrolleyUpdating && !isTrolleyUpdating) {
                makeInvisible(cartBadgeProgress)
                makeInvisible(progressBackgroundImage)
                cartBadgeProgress.clearAnimation()
                showView(cartBadge)
                cartAmount.clearAnimation()
                // Reverses the exit: the amount slides from 110 back to 0 and fades from 0 to 1 in
                // 200 ms.
                val progressObjectAnimator = ObjectAnimator.ofFloat(
                    cartAmount, "translationX", 110f, 0f
                )
                val amountAlphaAnimator = ObjectAnimator.ofFloat(cartAmount, "alpha", 0f, 1f)
                val amountAnimSet = AnimatorSet()
                amountAnimSet.playTogether(progressObjectAnimator, amountAlphaAnimator)
                amountAnimSet.duration = 200L
                amountAnimSet.interpolator = LinearInterpolator()
                amountAnimSet.start()
            }
        }
    }

    /**
     * Sets the spinner view's visibility and also calls show() or hide() on the WappleProgressView
     * itself.
     */
    fun setTrolleyProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            showView(trolleyProgressView)
            trolleyProgressView.show()
        } else if (!isVisible) {
            hideView(trolleyProgressView)
            trolleyProgressView.hide()
        }
    }
}
