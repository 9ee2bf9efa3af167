/*
 * Holds the views of a refreshable layout, including a SwipeRefreshLayout, empty and content
 * frames and an included LinearLayoutBinding. It also holds one web-shop view model variable,
 * which a subclass assigns through setRefreshViewModel().
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import app.shop.state.WebShopViewModel;

public abstract class RefreshBaseBinding extends ViewDataBinding {
   public final MaterialButton button;
   public final FrameLayout container;
   public final FrameLayout emptyContainer;
   public final LinearLayoutBinding includedLayout;
   /**
    * Left mutable so the subclass setter can assign it, while the views are fixed at construction.
    */
   public WebShopViewModel refreshViewModel;
   public final ConstraintLayout root;
   public final SwipeRefreshLayout swipeRefresh;

   public RefreshBaseBinding(Object bindingComponent, View view, MaterialButton button, FrameLayout container, LinearLayoutBinding includedLayout, ConstraintLayout root, SwipeRefreshLayout swipeRefresh, FrameLayout emptyContainer) {
      // Leaves one local field slot for an observable that a subclass registers.
      super(bindingComponent, view, 1);
      this.button = button;
      this.container = container;
      this.includedLayout = includedLayout;
      this.root = root;
      this.swipeRefresh = swipeRefresh;
      this.emptyContainer = emptyContainer;
   }

   public abstract void setRefreshViewModel(WebShopViewModel refreshViewModel);
}
