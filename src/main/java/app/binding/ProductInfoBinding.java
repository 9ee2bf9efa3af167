/*
 * Binds a screen whose only binding work is an included view_product_info layout, held as
 * productDetails. The static block places that include at slot 1, inside the view at slot 0, with
 * the other ids in slots 2 to 7. Bit 2 comes from invalidateAll() and bit 1 from a change reported
 * by the include. In both cases executeBindings() clears the flags and runs the included binding.
 * hasPendingBindings() and invalidateAll() also cover the include, so pending state spans both
 * bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import nz.co.ixletro.android.pickup.R;

public final class ProductInfoBinding
  extends databinding.FragmentProductInfoBinding
{
  /**
   * 8 slots in all: 0 holds the view containing the include, 1 the include, and 2 to 7 come from
   * VIEW_IDS.
   */
  public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
  public static final SparseIntArray VIEW_IDS;
  /**
   * Starts at 0; this constructor does not invalidate, so nothing is pending until invalidateAll()
   * or a change in the include.
   */
  public long dirtyFlags;
  
  static
  {
    INCLUDES.setIncludes(0, new String[] { "view_product_info" }, new int[] { 1 }, new int[] { R.layout.view_product_info });
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.message_bubble, 2);
    VIEW_IDS.put(R.id.cl_product_info_toolbar, 3);
    VIEW_IDS.put(R.id.buttonShoppingList, 4);
    VIEW_IDS.put(R.id.buttonAddToList, 5);
    VIEW_IDS.put(R.id.buttonAddedToList, 6);
    VIEW_IDS.put(R.id.view_add_to_trolley, 7);
  }
  
  public ProductInfoBinding(Object bindingComponent, View root, MaterialButton firstButton, MaterialButton secondButton, ComposeView firstComposeView, ConstraintLayout layout, ComposeView secondComposeView, ProductDetailsBaseBinding productInfo, ComposeView thirdComposeView)
  {
    super(bindingComponent, root, firstButton, secondButton, firstComposeView, layout, secondComposeView, productInfo, thirdComposeView);
    // Rebind requests of the included view_product_info are forwarded to this binding.
    setContainedBinding(productInfo);
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
    // Runs outside the lock, and runs even when only this binding's own bit was set.
    executeBindingsOn(this.productDetails);
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // A pending include makes this binding report pending too, even when its own flags are 0.
    if (this.productDetails.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 2L;
    }
    // The include is invalidated as well, so its views are redone together with this binding.
    this.productDetails.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean changed = false;
    // Only local field 0, the included ProductDetailsBaseBinding, and its field id 0 mark a change.
    if (localFieldId != 0) {
      return false;
    }
    // Only local field 0 is handled, so the include is the one observed object.
    ProductDetailsBaseBinding productInfo = (ProductDetailsBaseBinding)object;
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        changed = true;
      }
    }
    return changed;
  }
}
