/*
 * Description and amount pair, both text, made Parcelable by @Parcelize.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangeDetails(
    val description: String,
    val amount: String
) : Parcelable
