/*
 * Copies a receipt and all of its sections into an Android Parcel and rebuilds it from one, field
 * by field. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order, so the two must always be edited together. A list is stored as
 * its size followed by each element. A nullable section is preceded by an int flag, 0 for null and
 * 1 for present.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Holds every section of one receipt. itemDetails is a var, so its list can be replaced after
 * construction while the other references stay fixed.
 */
data class ReceiptDetails(
    val headerDetails: ReceiptHeaderDetails,
    var itemDetails: List<ItemDetails>,
    val subtotalDetails: SubtotalDetails,
    val totalDetails: TotalDetails,
    val gstDetails: GstDetails,
    val paymentModeDetails: List<PaymentModeDetails>,
    val changeDetails: ChangeDetails,
    val totalSavings: TotalSavings?,
    val promotionDetails: PromotionDetails,
    val transactionDetails: TransactionDetails,
    val barcodeDetail: BarcodeDetails?,
    val rewardsDetails: String?,
    val eftPaymentDetails: List<EftposDetails>?,
    val voiceOfCustomerDetails: VoiceOfCustomerDetails?,
    val chequeDetails: ChequeDetails?,
    val onecardSavings: OnecardSavings?,
    val businessInformationDetails: List<String>?,
    val memberPriceSavings: MemberPriceSavings?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiptDetails> = object : Parcelable.Creator<ReceiptDetails> {
            override fun createFromParcel(parcel: Parcel): ReceiptDetails {
                // The parcel is read sequentially, and named arguments are evaluated in the order
                // written here. That order, not the constructor's parameter order, must therefore
                // mirror writeToParcel.
                return ReceiptDetails(
                    headerDetails = ReceiptHeaderDetails.CREATOR.createFromParcel(parcel),
                    itemDetails = List(parcel.readInt()) { ItemDetails.CREATOR.createFromParcel(parcel) },
                    subtotalDetails = SubtotalDetails.CREATOR.createFromParcel(parcel),
                    totalDetails = TotalDetails.CREATOR.createFromParcel(parcel),
                    gstDetails = GstDetails.CREATOR.createFromParcel(parcel),
                    paymentModeDetails = List(parcel.readInt()) { PaymentModeDetails.CREATOR.createFromParcel(parcel) },
                    changeDetails = parcelableCreator<ChangeDetails>().createFromParcel(parcel),
                    totalSavings = if (parcel.readInt() == 0) null else TotalSavings.CREATOR.createFromParcel(parcel),
                    promotionDetails = PromotionDetails.CREATOR.createFromParcel(parcel),
                    transactionDetails = TransactionDetails.CREATOR.createFromParcel(parcel),
                    barcodeDetail = if (parcel.readInt() == 0) null else BarcodeDetails.CREATOR.createFromParcel(parcel),
                    rewardsDetails = parcel.readString(),
                    eftPaymentDetails = if (parcel.readInt() == 0) null else List(parcel.readInt()) { EftposDetails.CREATOR.createFromParcel(parcel) },
                    voiceOfCustomerDetails = if (parcel.readInt() == 0) null else parcelableCreator<VoiceOfCustomerDetails>().createFromParcel(parcel),
                    chequeDetails = if (parcel.readInt() == 0) null else parcelableCreator<ChequeDetails>().createFromParcel(parcel),
                    onecardSavings = if (parcel.readInt() == 0) null else parcelableCreator<OnecardSavings>().createFromParcel(parcel),
                    businessInformationDetails = parcel.createStringArrayList(),
                    memberPriceSavings = if (parcel.readInt() == 0) null else MemberPriceSavings.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ReceiptDetails?> {
                // Returns an array of the requested size with every slot null.
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        headerDetails.writeToParcel(parcel, flags)
        // The size is written before the elements so the reader knows how many to read.
        parcel.writeInt(itemDetails.size)
        itemDetails.forEach { it.writeToParcel(parcel, flags) }
        subtotalDetails.writeToParcel(parcel, flags)
        totalDetails.writeToParcel(parcel, flags)
        gstDetails.writeToParcel(parcel, flags)
        parcel.writeInt(paymentModeDetails.size)
        paymentModeDetails.forEach { it.writeToParcel(parcel, flags) }
        changeDetails.writeToParcel(parcel, flags)
        // 0 marks a null section; 1 is followed by the section's own data.
        if (totalSavings == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            totalSavings.writeToParcel(parcel, flags)
        }
        promotionDetails.writeToParcel(parcel, flags)
        transactionDetails.writeToParcel(parcel, flags)
        if (barcodeDetail == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            barcodeDetail.writeToParcel(parcel, flags)
        }
        parcel.writeString(rewardsDetails)
        // For two EFTPOS entries this writes 1, then 2, then both records.
        if (eftPaymentDetails == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(eftPaymentDetails.size)
            eftPaymentDetails.forEach { it.writeToParcel(parcel, flags) }
        }
        if (voiceOfCustomerDetails == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            voiceOfCustomerDetails.writeToParcel(parcel, flags)
        }
        if (chequeDetails == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            chequeDetails.writeToParcel(parcel, flags)
        }
        if (onecardSavings == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            onecardSavings.writeToParcel(parcel, flags)
        }
        // writeStringList encodes null on its own, which createStringArrayList decodes back to
        // null.
        parcel.writeStringList(businessInformationDetails)
        if (memberPriceSavings == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            memberPriceSavings.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int = 0
}
