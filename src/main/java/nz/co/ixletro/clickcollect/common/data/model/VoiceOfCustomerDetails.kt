/*
 * Parcelable pair of a URL and its description, so it can travel in Android Bundles.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoiceOfCustomerDetails(
    val voiceOfCustomerUrl: String,
    val description: String
) : Parcelable
