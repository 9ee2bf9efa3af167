/*
 * Abstract binding base that holds four views: a start view, an end view, an icon image and a
 * title text. It registers no observed fields and leaves all binding passes to subclasses.
 * DEFAULT_ID is always 0.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class ImageTextBaseBinding2
  extends ViewDataBinding
{
  public static final int DEFAULT_ID;
  public final View endView;
  public final AppCompatImageView iconView;
  public final View startView;
  public final MaterialTextView titleView;
  
  static
  {
    DEFAULT_ID = 0;
  }
  
  public ImageTextBaseBinding2(Object bindingComponent, View root, View startView, View endView, AppCompatImageView iconView, MaterialTextView titleView)
  {
    // With 0 local fields, nothing here can be marked changed through onFieldChange.
    super(bindingComponent, root, 0);
    this.startView = startView;
    this.endView = endView;
    this.iconView = iconView;
    this.titleView = titleView;
  }
}
