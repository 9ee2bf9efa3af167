/*
 * Parcelable savings entry: a description and an amount, both held as text.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnecardSavings(
    val description: String,
    val amount: String
) : Parcelable
