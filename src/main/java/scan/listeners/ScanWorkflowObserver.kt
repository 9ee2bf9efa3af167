/*
 * Applies each ScanUiState to the barcode scanning activity: camera preview, progress indicator,
 * torch, help sheet, tooltip dialog and the barcode processor's enabled flag. The click listeners
 * and ScanResultCollector write these states into the view model's mutableState. This observer
 * applies each new state once, keeping the last one in scanState. A scan ends either by launching
 * the product screen or by returning a result to the caller.
 */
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
            // Null and repeated states are ignored, and scanState is updated before the branch
            // runs, so Loading posted twice in a row is handled only once.
            if (state == null || scanState == state) return
            scanState = state

            when (state) {
                is Loading,
                is LookupError -> {
                    // Without the CAMERA permission, Loading and LookupError do nothing.
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.CAMERA,
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        Logger2.info("StartCameraPreview")
                        val cameraSource = frameProcessor
                        // pendingLookup is set before the start and never cleared in this
                        // observer, so after one attempt later Loading or LookupError states skip
                        // the preview; a null frameProcessor also skips it.
                        if (cameraSource != null && !viewModel.pendingLookup) try {
                            viewModel.pendingLookup = true
                            with(binding.cameraPreview) {
                                this.cameraSource = cameraSource
                                startRequested = true
                                requestLayout()
                            }
                            // When offline, the preview still runs but frames are not processed.
                            // Writes to isEnabled lock on the barcode processor, as the tooltip states do.
                            if (viewModel.onlineStatus.value == false) barcodeProcessor?.let { processor -> synchronized(processor) {
                                processor.isEnabled = false
                            } }
                        } catch (e: IOException) {
                            // On an IOException the source is released and its frame receiver
                            // stopped under frameLock, and frameProcessor is cleared so later
                            // states find no camera source.
                            Logger2.error(e, "Failed to start camera preview!")
                            // Release the camera and its processor, then drop the source
                            synchronized(cameraSource.frameLock) {
                                cameraSource.release()
                                cameraSource.frameReceiver?.stop()
                            }
                            frameProcessor = null
                        }
                    }
                }

                // The barcode's lookup: the preview stops and the progress shows until
                // ArticleFound or the try-again sheet hides it.
                is Offline -> {
                    stopCameraPreview()
                    binding.wappleProgress.startProgress()
                }

                is ArticleFound -> {
                    // The found article is shown through ProductInfoFragment as
                    // ProductStampDetails with the BarcodeScanner source, after the progress is
                    // hidden and the preview stopped.
                    hideProgress()
                    stopCameraPreview()
                    ProductInfoFragment.ProductInfoLauncher.launch(
                        activity,
                        ProductStampDetails(ProductStampPresentationModel(state.article), null, null),
                        EventSource.BarcodeScanner,
                        true,
                    )
                    // The scan is done: the product screen stays, the scanner hands its caller the
                    // result and closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                is Unrecognised, is Scanning -> {
                    // Both Unrecognised and Scanning show the same try-again sheet.
                    showTryAgainSheet()
                }

                is FlashToggled -> {
                    // The boolean from FlashToggled goes back to the caller as the ShowManualEntry
                    // extra with RESULT_OK. The back press goes through the dispatcher, so any
                    // enabled back callbacks run before the default handling.
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("ShowManualEntry", state.on),
                    )
                    onBackPressedDispatcher.onBackPressed()
                }

                is ScanStatus -> {
                    binding.apply {
                        // The selected flag mirrors the torch state, and TorchToggleClickListener
                        // reads it to work out the next toggle.
                        torchButton.isSelected = state.enabled
                        val flashMode =
                            if (state.enabled) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
                        // Camera parameters are read, changed and written back; with no
                        // frameProcessor or camera nothing reaches the camera. For example,
                        // enabled true selects FLASH_MODE_TORCH and false selects FLASH_MODE_OFF.
                        val parameters = frameProcessor?.camera?.parameters
                        parameters?.flashMode = flashMode
                        frameProcessor?.camera?.parameters = parameters
                    }
                }

                is Searching -> {
                    // The preview stops before the help sheet opens, and the sheet is shown under
                    // a fixed tag in the fragment manager.
                    stopCameraPreview()
                    BarcodeHelpSheet().show(supportFragmentManager, "barcode_help_bottom_sheet")
                }

                is TooltipTimeout -> {
                    // The tooltip dialog is built on the first timeout and reused by later ones,
                    // with the inflated help view kept as dialogView.
                    if (toolTipDialog == null) {
                        toolTipDialog = ToolTipDialog(activity).apply {
                            layoutInflater.inflate(R.layout.view_tooltip_barcode_help_text, null)?.let { dialogView = it }
                            setAnchor(binding.torchButton)
                            setGravity(ToolTipDialog.Gravity.TOP)
                            padding(24, 24)
                            enableOutsideTouch()
                            autoClose(false)
                        }
                    }
                    // Earlier content is removed before dialogView is added again, because a view
                    // can have only one parent and adding it a second time would throw.
                    if (toolTipDialog?.dialog != null) {
                        toolTipDialog?.run {
                            if (contentLayout.childCount > 0) {
                                contentLayout.removeAllViews()
                            }
                            val background = ContextCompat.getDrawable(context, R.drawable.view_tooltip_round_corner_bg) as GradientDrawable
                            contentLayout.setBackgroundDrawable(background)
                            contentLayout.invalidate()
                            contentLayout.addView(toolTipDialog?.dialogView)
                            toolTipDialog?.dialog?.show()
                        }
                    }
                }

                is Ready -> toolTipDialog?.dialog?.run {
                    if (isShowing) dismiss()
                }

                is TooltipHidden -> {
                    // Hiding the tooltip shows the hint button and disables barcode processing;
                    // TooltipShown does the reverse, and both write under the processor's lock.
                    binding.scanHintButton.visibility = View.VISIBLE
                    barcodeProcessor?.let { processor -> synchronized(processor) {
                        processor.isEnabled = false
                    } }
                    toolTipDialog?.dialog?.run {
                        if (isShowing) dismiss()
                    }
                }

                is TooltipShown -> {
                    binding.scanHintButton.visibility = View.GONE
                    barcodeProcessor?.let { processor -> synchronized(processor) {
                        processor.isEnabled = true
                    } }
                }

                else -> Unit
            }
        }
    }
}
