/*
 * Bundles a customer identifier with a list of OneCard values, so both can travel between Android
 * components as one Parcelable.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OneCardsResponse(
    val customerIdentifier: String,
    val cards: List<OneCard>,
) : Parcelable
