package scan.listeners

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.hardware.Camera
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.barcode.BarcodeHelpSheet
import app.scan.ScanUiState
import app.scan.ScanUiState.*
import app.stamp.ProductStampDetails
import logging.Logger2
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.views.ToolTipDialog
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel
import nz.co.ixletro.clickcollect.scan.LiveBarcodeScanningActivity
import java.io.IOException

internal class ScanWorkflowObserver(private val activity: LiveBarcodeScanningActivity) : Observer<ScanUiState?> {
    override fun onChanged(state: ScanUiState?) {
        with(activity) {
            Logger2.info("Workflow event $state")
            // Null is ignored, and so is re-posting the current state. A state's side effects run
            // again only after a different state arrives.
            if (state == null || scanState == state) return
            scanState = state

            when (state) {
                is Loading,
                is LookupError -> {
                    // Without camera permission, Loading and LookupError do nothing.
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.CAMERA,
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        Logger2.info("StartCameraPreview")
                        val cameraSource = cameraSource
                        // pendingLookup is set before starting, so a second Loading or LookupError
                        // does not restart the preview. A dropped source is also skipped.
                        if (cameraSource != null && !viewModel.pendingLookup) try {
                            viewModel.pendingLookup = true
                            with(binding.cameraPreview) {
                                this.cameraSource = cameraSource
                                started = true
                                startIfCameraPermitted()
                            }
                            // When offline, the preview still runs but frames are not processed.
                            // Writes to enabled lock on frameProcessor, as the tooltip states do.
                            if (viewModel.isOnline.value == false) synchronized(frameProcessor) {
                                frameProcessor.enabled = false
                            }
                        } catch (e: IOException) {
                            // Stopping under processorLock keeps frames from reaching the
                            // processor while it is stopped. Clearing the source makes later start
                            // attempts skip it.
                            Logger2.error(e, "Failed to start camera preview!")
                            // Release the camera and its processor, then drop the source
                            synchronized(cameraSource.processorLock) {
                                cameraSource.stop()
                                cameraSource.processor?.stop()
                            }
                            this.cameraSource = null
                        }
                    }
                }

                is Offline -> {
                    stopCameraPreview()
                    binding.offlineBanner.show()
                }

                is ArticleFound -> {
                    hideProgress()
                    stopCameraPreview()
                    ProductInfoFragment.showProductInfo(
                        activity,
                        ProductStampDetails(ProductStampPresentationModel(state.article), null, null),
                        EventSource.BarcodeScanner,
                        true,
                    )
                }

                is Unrecognised, is Scanning -> {
                    // Both states offer the try-again sheet.
                    showTryAgainSheet()
                }

                is FlashToggled -> {
                    // Ends the scan screen, handing state.on back to the caller as
                    // ShowManualEntry.
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("ShowManualEntry", state.on),
                    )
                    onBackPressedDispatcher.onBackPressed()
                }

                is ScanStatus -> {
                    // The button's selected flag mirrors the torch state, which
                    // TorchToggleClickListener reads on the next click.
                    binding.apply {
                        flashButton.isSelected = state.enabled
                        val flashMode =
                            if (state.enabled) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
                        // Camera.Parameters is a copy, so it must be changed and written back for
                        // the flash mode to apply. With no camera, nothing changes.
                        val parameters = cameraSource?.camera?.parameters
                        parameters?.flashMode = flashMode
                        cameraSource?.camera?.parameters = parameters
                    }
                }

                is Searching -> {
                    stopCameraPreview()
                    BarcodeHelpSheet().show(supportFragmentManager, "barcode_help_bottom_sheet")
                }

                is TooltipTimeout -> {
                    // The dialog is built once and reused on later timeouts.
                    if (tooltipDialog == null) {
                        tooltipDialog = ToolTipDialog(activity).apply {
                            layoutInflater.inflate(R.layout.view_tooltip_barcode_help_text, null)?.let { contentView = it }
                            anchorView(binding.flashButton)
                            gravity(ToolTipDialog.Gravity.TOP)
                            padding(24, 24)
                            outSideTouchable()
                            autoClose(false)
                        }
                    }
                    // Nothing is shown until the dialog has a window.
                    if (tooltipDialog?.mWindow != null) {
                        tooltipDialog?.run {
                            // The content view is detached before being added again. addView
                            // throws if the view already has a parent.
                            if (llContent.childCount > 0) {
                                llContent.removeAllViews()
                            }
                            val background = ContextCompat.getDrawable(context, R.drawable.view_tooltip_round_corner_bg) as GradientDrawable
                            llContent.setBackgroundDrawable(background)
                            llContent.invalidate()
                            llContent.addView(tooltipDialog?.contentView)
                            tooltipDialog?.mWindow?.show()
                        }
                    }
                }

                is Ready -> tooltipDialog?.mWindow?.run {
                    if (isShowing) dismiss()
                }

                is TooltipHidden -> {
                    // The hint shows and decoding pauses while the tooltip is hidden. TooltipShown
                    // reverses both.
                    binding.hintView.visibility = View.VISIBLE
                    synchronized(frameProcessor) {
                        frameProcessor.enabled = false
                    }
                    tooltipDialog?.mWindow?.run {
                        if (isShowing) dismiss()
                    }
                }

                is TooltipShown -> {
                    binding.hintView.visibility = View.GONE
                    synchronized(frameProcessor) {
                        frameProcessor.enabled = true
                    }
                }
            }
        }
    }
}
