/*
 * Times app flows with Firebase Performance traces, keeping at most one running trace for each
 * TraceValue. startTrace creates and starts a trace and stores it in the map; stopTrace removes it
 * and stops it. That map is the only state linking the two calls. A second startTrace for the same
 * value replaces the stored trace.
 */
package nz.co.ixletro.clickcollect.common.logging

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import org.koin.core.component.KoinComponent

object FbsPerformance : KoinComponent {

    /**
     * Holds only traces that have been started and not yet stopped.
     */
    internal val traces = mutableMapOf<TraceValue, Trace>()

    fun startTrace(tValue: TraceValue) {
        with(FirebasePerformance.getInstance().newTrace(tValue.value)) {
            start()
            traces[tValue] = this
        }
    }

    fun stopTrace(tValue: TraceValue) {
        // remove returns null when no trace is stored, so an unmatched stopTrace does nothing.
        traces.remove(tValue)?.stop()
    }

    enum class TraceValue(val value: String) : Parcelable {
        SplashScreen("cdx_splash_screen"),
        GigyaSignIn("cdx_gigya_sign_in_screen"),
        GigyaRegister("cdx_gigya_register_screen"),
        GigyaSignInComplete("cdx_gigya_sign_in_complete"),
        GigyaRegisterComplete("cdx_gigya_register_complete"),
        OnecardBarcode("cdx_onecard_barcode");

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<TraceValue> {
            /**
             * Reverses writeToParcel by looking up the constant from its written name.
             */
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<TraceValue>(size)
        }
    }
}
