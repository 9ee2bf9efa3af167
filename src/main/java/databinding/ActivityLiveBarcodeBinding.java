/*
 * An abstract data binding for the live barcode layout. It keeps final references to the layout's
 * views, each set once in the constructor, and it declares no binding variables.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.clickcollect.common.views.WappleProgressView;
import nz.co.ixletro.clickcollect.scan.camera.BarcodeShimOverlay;
import nz.co.ixletro.clickcollect.scan.camera.CameraSourcePreview;

/**
 * Binding of activity_live_barcode: the camera preview with its overlay, the toolbar buttons, the
 * offline banner and the permission help; BarcodeScanBinding maps the views.
 */
public abstract class ActivityLiveBarcodeBinding extends ViewDataBinding {
    public final ImageView scanHintButton;
    public final LinearLayout offlineBanner;
    public final WappleProgressView wappleProgress;
    public final BarcodeShimOverlay cameraPreviewGraphicOverlay;
    public final CameraSourcePreview cameraPreview;
    public final ImageView torchButton;
    public final LinearLayoutCompat permissionDeniedHelperContent;
    public final Toolbar toolbar;

    /**
     * Stores each view argument in its matching field without checks. The fields are final, so a
     * binding never switches views after construction.
     */
    public ActivityLiveBarcodeBinding(Object bindingComponent, View root, ImageView scanHintButton,
            LinearLayout offlineBanner, WappleProgressView wappleProgress, BarcodeShimOverlay cameraPreviewGraphicOverlay,
            CameraSourcePreview cameraPreview, ImageView torchButton, LinearLayoutCompat permissionDeniedHelperContent,
            Toolbar toolbar) {
        // Passes 0 as localFieldCount, so ViewDataBinding has no observable fields to watch for
        // this layout.
        super(bindingComponent, root, 0);
        this.scanHintButton = scanHintButton;
        this.offlineBanner = offlineBanner;
        this.wappleProgress = wappleProgress;
        this.cameraPreviewGraphicOverlay = cameraPreviewGraphicOverlay;
        this.cameraPreview = cameraPreview;
        this.torchButton = torchButton;
        this.permissionDeniedHelperContent = permissionDeniedHelperContent;
        this.toolbar = toolbar;
    }
}
