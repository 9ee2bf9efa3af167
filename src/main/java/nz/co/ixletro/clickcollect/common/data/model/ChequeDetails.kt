/*
 * Cheque fields, all non-null strings, made Parcelable by @Parcelize for passing in Android
 * Bundles.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChequeDetails(
    val accountName: String,
    val invoiceNumber: String,
    val poNumber: String,
    val description: String
) : Parcelable
