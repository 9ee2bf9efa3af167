/*
 * Holds a card's rewards balance, parsed by Gson from snake_case JSON keys and passed between
 * Android components as a Parcelable. The card type stays as its raw string and becomes a
 * OneCardType only when read. The nested points and fuel balances are written inline, each after a
 * presence flag. writeToParcel and createFromParcel must keep the same field order, because the
 * parcel stores no field names.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OneCardBalance(
    @SerializedName("cardType")
    private val _cardType: String? = null,
    @SerializedName("earning_onecard_rewards")
    val earningOnecardRewards: Boolean = false,
    @SerializedName("earning_smartfuel_rewards")
    val earningSmartfuelRewards: Boolean = false,
    @SerializedName("onecard_points_balance")
    val onecardPointsBalance: OneCardPointsBalance? = null,
    @SerializedName("smartfuel_balance")
    val smartfuelBalance: SmartfuelBalance? = null
) : Parcelable {
    /**
     * This is recomputed on every access. Null or unrecognised text yields Unknown, while
     * "AACOBRANDED" yields AACoBranded.
     */
    val cardType: OneCardType
        get() = _cardType.toOneCardType()

    companion object CREATOR : Parcelable.Creator<OneCardBalance> {
        override fun createFromParcel(parcel: Parcel): OneCardBalance {
            return OneCardBalance(
                _cardType = parcel.readString(),
                earningOnecardRewards = parcel.readInt() != 0,
                earningSmartfuelRewards = parcel.readInt() != 0,
                onecardPointsBalance = if (parcel.readInt() == 0) null else OneCardPointsBalance.createFromParcel(parcel),
                smartfuelBalance = if (parcel.readInt() == 0) null else SmartfuelBalance.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<OneCardBalance?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The raw string is written rather than cardType, so an unrecognised value survives a
        // round trip unchanged.
        parcel.writeString(_cardType)
        parcel.writeInt(if (earningOnecardRewards) 1 else 0)
        parcel.writeInt(if (earningSmartfuelRewards) 1 else 0)

        // A 0 flag means the balance was null. A 1 flag is followed directly by the nested
        // object's own fields.
        if (onecardPointsBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onecardPointsBalance.writeToParcel(parcel, flags)
        }

        if (smartfuelBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            smartfuelBalance.writeToParcel(parcel, flags)
        }
    }
}
