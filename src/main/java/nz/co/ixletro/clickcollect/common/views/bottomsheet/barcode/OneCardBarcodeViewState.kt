/*
 * Holds what a card barcode bottom sheet shows; update changes this instance in place and also
 * returns a new instance carrying the same values.
 */
package nz.co.ixletro.clickcollect.common.views.bottomsheet.barcode

import android.graphics.Bitmap
import app.offers.event.UiState

data class OneCardBarcodeViewState(
    var state: State  = State.UNDEFINED,
    var ocNumber: String = "",
    var whereToScanUiExpanded: Boolean = true,
    var barcodeImage: Bitmap = Bitmap.createBitmap(10,10,Bitmap.Config.ARGB_8888)): UiState {

    // Applies the given values to this state and returns a fresh copy of it
    fun update(
        state: State,
        ocNumber: String? = null,
        whereToScanUiExpanded: Boolean? = null,
        barcodeImage: Bitmap? = null
    ): OneCardBarcodeViewState {
        this.state = state
        // A null argument keeps the current value, while state is always overwritten.
        if (ocNumber != null) {
            this.ocNumber = ocNumber
        }
        if (whereToScanUiExpanded != null) {
            this.whereToScanUiExpanded = whereToScanUiExpanded
        }
        if (barcodeImage != null) {
            this.barcodeImage = barcodeImage
        }
        // The new instance holds the same Bitmap object as this one.
        return OneCardBarcodeViewState(this.state, this.ocNumber, this.whereToScanUiExpanded, this.barcodeImage)
    }

    enum class State {
        UNDEFINED,
        ONE_CARD_DATA,
        BARCODE_IMAGE,
        DOC_UI_CHANGED
    }
}
