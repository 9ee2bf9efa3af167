/*
 * Maps the card type string from the balance data to a fixed set of singleton types, each tied to
 * a card image resource. toOneCardType lowercases the input with an English locale and matches it
 * against the private keys at the bottom, falling back to Unknown. toString returns the same keys,
 * so turning a type into text and back yields the same object. Each singleton is its own
 * Parcelable with a JVM-static CREATOR; it writes a single marker int, which its creator reads and
 * discards, because the object itself holds no state.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import nz.co.ixletro.android.pickup.R
import java.util.Locale

/**
 * The constructor is private, so the nested objects are the only instances. drawableResId selects
 * the image that getDrawable loads; Unknown, None and SmartFuelCoBranded share the same image.
 */
sealed class OneCardType private constructor(val drawableResId: Int) : Parcelable {
    object Unknown : OneCardType(R.drawable.image_one_card) {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(parcel: Parcel): Unknown {
                // Consumes the marker int written by writeToParcel, keeping the parcel position
                // aligned for whatever is read next.
                parcel.readInt()
                return Unknown
            }

            override fun newArray(size: Int): Array<Unknown?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a placeholder int whose value is never checked when read back.
            parcel.writeInt(1)
        }
    }

    object None : OneCardType(R.drawable.image_one_card) {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object Legacy : OneCardType(R.drawable.img_kiwifruit_card) {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Legacy> {
            override fun createFromParcel(parcel: Parcel): Legacy {
                parcel.readInt()
                return Legacy
            }

            override fun newArray(size: Int): Array<Legacy?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object SmartFuelCoBranded : OneCardType(R.drawable.image_one_card) {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SmartFuelCoBranded> {
            override fun createFromParcel(parcel: Parcel): SmartFuelCoBranded {
                parcel.readInt()
                return SmartFuelCoBranded
            }

            override fun newArray(size: Int): Array<SmartFuelCoBranded?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object AACoBranded : OneCardType(R.drawable.img_aa_card) {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<AACoBranded> {
            override fun createFromParcel(parcel: Parcel): AACoBranded {
                parcel.readInt()
                return AACoBranded
            }

            override fun newArray(size: Int): Array<AACoBranded?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object OneCardVisa : OneCardType(R.drawable.image_one_card_visa) {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<OneCardVisa> {
            override fun createFromParcel(parcel: Parcel): OneCardVisa {
                parcel.readInt()
                return OneCardVisa
            }

            override fun newArray(size: Int): Array<OneCardVisa?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Resolves drawableResId against the given context, so the image follows that context's theme
     * and configuration.
     */
    fun getDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, drawableResId)
    }

    override fun toString(): String {
        // Returns the same constants that toOneCardType matches, which keeps the text form and the
        // parsing in step.
        return when (this) {
            is AACoBranded -> AA_CO_BRANDED
            is Legacy -> LEGACY
            is None -> NONE
            is OneCardVisa -> ONE_CARD_VISA
            is SmartFuelCoBranded -> SMART_FUEL_CO_BRANDED
            Unknown -> UNKNOWN
        }
    }
}

fun String?.toOneCardType(): OneCardType {
    // Lowercasing with Locale.ENGLISH makes matching independent of the device language.
    // "OneCardVisa" becomes "onecardvisa" and maps to OneCardVisa, while null, "unknown" or any
    // other text maps to Unknown.
    return when (this?.lowercase(Locale.ENGLISH)) {
        LEGACY -> OneCardType.Legacy
        NONE -> OneCardType.None
        ONE_CARD_VISA -> OneCardType.OneCardVisa
        SMART_FUEL_CO_BRANDED -> OneCardType.SmartFuelCoBranded
        AA_CO_BRANDED -> OneCardType.AACoBranded
        else -> OneCardType.Unknown
    }
}

/**
 * The keys are lowercase because the input is lowercased before comparison; an uppercase key here
 * would never match.
 */
private const val LEGACY = "legacy"
private const val NONE = "none"
private const val ONE_CARD_VISA = "onecardvisa"
private const val SMART_FUEL_CO_BRANDED = "smartfuelcobranded"
private const val AA_CO_BRANDED = "aacobranded"
private const val UNKNOWN = "unknown"
