/*
 * Abstract base that keeps a MaterialCardView as card and passes 0 observable-field slots to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardViewBinding extends ViewDataBinding {

    public final MaterialCardView card;

    public CardViewBinding(Object bindingComponent, View view, MaterialCardView card) {
        super(bindingComponent, view, 0);
        this.card = card;
    }
}
