/*
 * Abstract binding base that exposes a refresh image, an Epoxy recycler view and a toolbar, and
 * observes no fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

public abstract class RecyclerToolbarBinding
  extends ViewDataBinding
{
  public final AppCompatImageView ivRefresh;
  public final EpoxyRecyclerView rvOrdersDetails;
  public final Toolbar toolbar;
  
  public RecyclerToolbarBinding(Object bindingComponent, View root, AppCompatImageView backButton, EpoxyRecyclerView recyclerView, Toolbar toolbar)
  {
    super(bindingComponent, root, 0);
    // The constructor's backButton argument is stored as ivRefresh.
    this.ivRefresh = backButton;
    this.rvOrdersDetails = recyclerView;
    this.toolbar = toolbar;
  }
}
