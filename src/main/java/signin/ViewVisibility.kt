/*
 * Hides every view in the list, then makes each given view visible, so the given views end up
 * shown.
 */
package signin

import android.view.View
import androidx.core.view.isVisible

fun showOnly(listOfViews: List<View>, vararg groupToShow: View) {
    listOfViews.filter { it != groupToShow }
            .forEach { v -> v.isVisible = false }
    groupToShow.forEach { v -> v.isVisible = true }
}
