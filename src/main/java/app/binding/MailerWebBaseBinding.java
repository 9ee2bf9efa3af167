/*
 * Abstract base for a layout holding a NestedWebView. It adds mwebViewModel for the
 * MailerViewModel passed to setWebViewModel(), which subclasses implement. It passes 1 to super,
 * reserving one observed-field slot, where most bases here pass 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import mailer.MailerViewModel;

import nz.co.ixletro.clickcollect.main.mailer.NestedWebView;

public abstract class MailerWebBaseBinding extends ViewDataBinding {

    public MailerViewModel mwebViewModel;

    public final NestedWebView webView;

    public MailerWebBaseBinding(Object bindingComponent, View root, NestedWebView webView) {
        super(bindingComponent, root, 1);
        this.webView = webView;
    }

    public abstract void setWebViewModel(MailerViewModel webViewModel);
}
