/*
 * Hosts several fragments in one FrameLayout and switches between them by hiding the visible one
 * and showing the next with a fade, rather than replacing them. fragmentManager must be assigned
 * before replaceFragment is first called, and currentFragment tracks which fragment is shown.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import nz.co.ixletro.android.pickup.R

class FragmentsView : FrameLayout {
    lateinit var fragmentManager: FragmentManager
    var currentFragment: Fragment? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Serializes calls on this view, so the check and the update of currentFragment cannot
     * interleave.
     */
    @Synchronized
    fun replaceFragment(fragment: Fragment) {
        // Asking for the fragment already shown does nothing.
        if (currentFragment != fragment) {
            fragmentManager.commit(allowStateLoss = false) {
                setCustomAnimations(
                    R.anim.fragment_transition_fade_in, R.anim.fragment_transition_fade_out,
                    0, 0
                )
                // On the first call currentFragment is null, so nothing is hidden.
                currentFragment?.run {
                    this@commit.hide(this)
                }
                show(fragment)
                currentFragment = fragment
            }
        }
    }
}
