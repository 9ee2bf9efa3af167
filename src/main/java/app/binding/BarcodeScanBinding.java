/*
 * Connects the live barcode scanning layout's views to a data binding object. The public
 * constructor has ViewDataBinding.mapBindings fill a 14-entry array, using sViewsWithIds to put
 * each view with an id at its slot. The private constructor then hands eight of those slots to the
 * superclass by index. There are no variables or observed fields, so executeBindings() only clears
 * the dirty flag and binds no values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.views.WappleProgressView;
import nz.co.ixletro.clickcollect.scan.camera.BarcodeShimOverlay;
import nz.co.ixletro.clickcollect.scan.camera.CameraSourcePreview;

/**
 * Barcode scan layout with no bound variables. The only state is one dirty bit, set by invalidateAll() and
 * cleared by executeBindings().
 */
public final class BarcodeScanBinding extends databinding.ActivityLiveBarcodeBinding {

    /**
     * Maps each layout view id to its slot in the array from mapBindings. The casts in the private
     * constructor must use the same indexes; for example, slot 13 is barcodeProgressBar, cast to
     * WappleProgressView.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings() is true before invalidateAll()
     * runs. The constructor's invalidateAll() then sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public BarcodeScanBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is one more than the highest slot, 13. A smaller count would leave no room for
        // barcodeProgressBar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private BarcodeScanBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. A slot that holds a
        // view of another type throws ClassCastException here.
        super(bindingComponent, root, (ImageView) bindings[5], (LinearLayout) bindings[3], (WappleProgressView) bindings[13], (BarcodeShimOverlay) bindings[2], (CameraSourcePreview) bindings[1], (ImageView) bindings[6], (LinearLayoutCompat) bindings[9], (Toolbar) bindings[8]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Tags the root with this binding so the data binding library can find the binding from
        // the view.
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and schedules a first pass, which only clears it again.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Locks on this, the same monitor hasPendingBindings() and invalidateAll() use, so reads
        // and writes of the flag don't interleave across threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraSourcePreview, 1);
        sViewsWithIds.put(R.id.cameraPreviewGraphicOverlay, 2);
        sViewsWithIds.put(R.id.barcodeOfflineBanner, 3);
        sViewsWithIds.put(R.id.bottomToolbar, 4);
        sViewsWithIds.put(R.id.barcodeHelpButton, 5);
        sViewsWithIds.put(R.id.flashButton, 6);
        sViewsWithIds.put(R.id.appBar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.permission_denied_helper_content, 9);
        sViewsWithIds.put(R.id.camera_perm, 10);
        sViewsWithIds.put(R.id.or_go_to_de, 11);
        sViewsWithIds.put(R.id.barcode_img, 12);
        sViewsWithIds.put(R.id.barcodeProgressBar, 13);
    }
}
