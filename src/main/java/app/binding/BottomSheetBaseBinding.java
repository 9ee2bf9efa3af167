/*
 * Abstract base for a bottom sheet layout with a floating action button. It holds the button in a
 * final field and the current fragment in mfragment, which subclasses fill through setFragment().
 * Passing 0 to super means no fields are observed.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class BottomSheetBaseBinding extends ViewDataBinding {

    public BottomSheetDialogFragment mfragment;

    public final FloatingActionButton fabButton;

    public BottomSheetBaseBinding(Object bindingComponent, View root,
                                  FloatingActionButton fabButton) {
        super(bindingComponent, root, 0);
        this.fabButton = fabButton;
    }

    public abstract void setFragment(BottomSheetDialogFragment fragment);
}
