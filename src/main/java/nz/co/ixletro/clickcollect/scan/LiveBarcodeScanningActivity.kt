/*
 * Runs a live barcode scanning screen. It installs a BarcodeScannerProcessor as the CameraSource's
 * frame receiver and passes scan results through a one-slot shared flow to a collector in the
 * lifecycle scope. The view model's state is observed by ScanWorkflowObserver, and the toolbar,
 * torch and hint listeners each receive this activity. When camera permission is granted, the same
 * reset sequence runs and starts the tooltip timer: at creation, after the permission screen
 * returns, or on resume after a pause. Pausing stops the preview and cancels the timer; destroying
 * releases the camera source.
 */
package nz.co.ixletro.clickcollect.scan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.barcode.BarcodeScanState
import app.barcode.BarcodeScannerProcessor
import app.barcode.TryAgainSheet
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import databinding.ActivityLiveBarcodeBinding
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import scan.listeners.ManualEntryClickListener
import scan.listeners.ScanHintClickListener
import scan.listeners.ScanResultCollector
import scan.listeners.ScanWorkflowObserver
import scan.listeners.TorchToggleClickListener
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity
import nz.co.ixletro.clickcollect.common.views.ToolTipDialog
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.permissions.CameraPermissionCallback
import app.permissions.createRequestIntent
import app.scan.BarcodeScanViewModel
import app.scan.CameraSource
import app.scan.ScanUiState
import app.util.hide

class LiveBarcodeScanningActivity : BaseActivity() {

    val viewModel by viewModel<BarcodeScanViewModel>()
    lateinit var binding: ActivityLiveBarcodeBinding

    /**
     * Holds the processor created in onCreate, which is also the CameraSource's frame receiver.
     */
    var barcodeProcessor: BarcodeScannerProcessor? = null
    /**
     * Created in onCreate and set to null in onDestroy once it has been released.
     */
    var frameProcessor: CameraSource? = null

    var toolTipDialog: ToolTipDialog? = null
    var scanState: ScanUiState? = null
    /**
     * Set by onPause and cleared whenever the reset runs, so onResume resets only after a pause.
     */
    private var restartOnResume = false

    /**
     * Handles the return from the permission screen: it shows or hides the denied helper and, on
     * grant, runs the same reset as onCreate.
     */
    val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), CameraPermissionCallback mapLabel@{ perm ->
            setPermissionDeniedVisible(!perm)

            // On denial the method stops after showing the helper and leaves restartOnResume as it
            // was.
            if (!perm) return@mapLabel
            // The activity result is delivered before onResume, and clearing the flag here stops
            // onResume from running the reset a second time.
            restartOnResume = false

            viewModel.pendingLookup = false
            scanState = ScanUiState.Cancelled
            // The reset order is the same in all three places: clear pendingLookup, mark the scan
            // Cancelled, post LookupError, then start the timer.
            viewModel.mutableState.value = ScanUiState.LookupError

            viewModel.startTooltipTimer()
        })

    fun setPermissionDeniedVisible(visible: Boolean) {
        binding.permissionDeniedHelperContent.isVisible = visible
    }

    /**
     * Each call builds and shows a new sheet under the same tag, after the progress view is hidden
     * and the preview is stopped.
     */
    fun showTryAgainSheet() {
        hideProgress()
        stopCameraPreview()

        val tryAgainSheet = TryAgainSheet()
        tryAgainSheet.show(supportFragmentManager, "try_again_bottom_sheet")
    }

    fun stopCameraPreview() {
        // This acts only while pendingLookup is true and clears the flag first, so a repeated call
        // does nothing.
        if (viewModel.pendingLookup) {
            viewModel.pendingLookup = false
            binding.torchButton.isSelected = false
            val preview = binding.cameraPreview
            // The preview's camera source is released and detached only if one is attached.
            preview.cameraSource?.let { cameraSource ->
                cameraSource.release()
                preview.cameraSource = null
                preview.startRequested = false
            }
        }
    }

    //region lifecycle functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_barcode)
        binding.lifecycleOwner = this

        frameProcessor = CameraSource(binding.cameraPreviewGraphicOverlay)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(ManualEntryClickListener(this))
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            show()

            // If the drawable fails to load, the tint is skipped and setHomeAsUpIndicator receives null.
            val drawable = ContextCompat.getDrawable(themedContext, R.drawable.ic_close)
            val color = ContextCompat.getColor(themedContext, R.color.white)
            drawable?.setTint(color)
            setHomeAsUpIndicator(drawable)
        }

        binding.torchButton.setOnClickListener(TorchToggleClickListener(this))
        binding.scanHintButton.setOnClickListener(ScanHintClickListener(this))

        viewModel.state.observe(this, ScanWorkflowObserver(this))

        // Replay 0, one extra slot and DROP_OLDEST: emit never suspends, and a slow collector sees
        // only the newest result.
        val scanResults = MutableSharedFlow<BarcodeScanState>(0, 1, BufferOverflow.DROP_OLDEST)

        // The collector runs until the lifecycle scope is cancelled on destroy.
        lifecycleScope.launch {
            ScanResultCollector(scanResults, this@LiveBarcodeScanningActivity).collect()
        }

        val processor = BarcodeScannerProcessor(scanResults, viewModel)
        barcodeProcessor = processor
        frameProcessor?.let { cameraSource ->
            // Replace the current frame processor, stopping the previous one
            synchronized(cameraSource.frameLock) {
                cameraSource.frameReceiver?.stop()
                cameraSource.frameReceiver = processor
            }
        }

        val hasPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        // Without permission, the permission screen is launched and its callback runs the reset;
        // with permission, the reset runs here directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(createRequestIntent(this, AppFeaturePermission.CAMERA))
        } else {
            viewModel.pendingLookup = false
            scanState = ScanUiState.Cancelled
            viewModel.mutableState.value = ScanUiState.LookupError

            viewModel.startTooltipTimer()
        }

        setPermissionDeniedVisible(!hasPermission)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The source is released and its receiver stopped under the same lock used for the swap in
        // onCreate.
        frameProcessor?.let { cameraSource ->
            synchronized(cameraSource.frameLock) {
                cameraSource.release()
                cameraSource.frameReceiver?.stop()
            }
        }
        frameProcessor = null
    }

    override fun onPause() {
        super.onPause()

        // The camera is stopped before restartOnResume is set, so the next onResume restarts the
        // scan from the reset.
        scanState = ScanUiState.Cancelled
        stopCameraPreview()
        viewModel.cancelTooltipTimer()
        restartOnResume = true
    }

    override fun onResume() {
        super.onResume()

        // The first resume after onCreate skips this, because the flag is only set by onPause.
        if (restartOnResume &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {
            restartOnResume = false
            viewModel.pendingLookup = false
            scanState = ScanUiState.Cancelled
            viewModel.mutableState.value = ScanUiState.LookupError

            viewModel.startTooltipTimer()
        }
    }

    fun hideProgress() {
        // The view is hidden and then set to GONE; its drawable's animation is stopped whether it
        // is a frame animation or an animated vector.
        with(binding.wappleProgress) {
            root.hide()
            root.visibility = View.GONE
            val drawable = progressView.drawable
            if (drawable is AnimationDrawable) {
                drawable.stop()
            } else if (drawable is AnimatedVectorDrawableCompat) {
                drawable.stop()
            }
        }
    }

    //endregion
}
