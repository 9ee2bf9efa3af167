package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

/**
 * The binding of activity_webview: its toolbar with the title, the web view and the progress bar. The layout
 * binds no variables, so there is nothing to execute.
 */
public class WebViewBinding extends ViewDataBinding {
  public final Toolbar toolbar;
  public final TextView titleText;
  public final WebView webView;
  public final ProgressBar progressBar;

  public WebViewBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    toolbar = root.findViewById(R.id.toolbar);
    titleText = root.findViewById(R.id.titleText);
    webView = root.findViewById(R.id.webView);
    progressBar = root.findViewById(R.id.progressBar);
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
