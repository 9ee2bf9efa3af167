/*
 * Epoxy model for a footnote tile that inflates the tile_footnote layout and binds through a
 * FootnoteTileHolder. Builder methods mark a mutation, set the inherited text resource or id, and
 * return this for chaining. Epoxy calls addTo when a controller builds its list, then
 * handlePreBind and handlePostBind around each bind, and both compare the current state with the
 * state recorded at add time. equals and hashCode cover the text resource, alignment and spacing,
 * so changing any of these after the model is added is reported by those checks.
 */
package app.specials.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import nz.co.ixletro.android.pickup.R;

public final class FootnoteEpoxyModel
    extends FootnoteEpoxyModelBase
    implements GeneratedModel<FootnoteTileHolder>
{

    public FootnoteEpoxyModel asFootnote()
    {
        // Every model built through this method gets the same string key, which Epoxy turns into
        // the numeric id it uses to match items across rebuilds.
        id("footnote");
        return this;
    }
    public FootnoteEpoxyModel withLocationMayVary()
    {
        onMutation();
        // onMutation() runs before textResId is written; keep that order when adding setters here.
        setTextResId(R.string.location_may_vary);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, FootnoteTileHolder obj, int i)
    {
        // The check compares hash codes, so any field used while binding must also feed into
        // hashCode for a change to be caught.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(FootnoteTileHolder obj, int i)
    {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void addTo(EpoxyController controller)
    {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final FootnoteTileHolder createNewHolder(ViewParent viewparent)
    {
        return new FootnoteTileHolder();
    }

    @Override
    public EpoxyModel<FootnoteTileHolder> id(long l)
    {
        super.id(l);
        return this;
    }

    @Override
    public final int getDefaultLayout()
    {
        return R.layout.tile_footnote;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof FootnoteEpoxyModel))
        {
            return false;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        FootnoteEpoxyModel other = (FootnoteEpoxyModel)obj;
        other.getClass();
        if (getTextResId() != other.getTextResId())
        {
            return false;
        }
        if (getTextAlignment() != other.getTextAlignment())
        {
            return false;
        }
        if ((getSpacing() != null) ? !getSpacing().equals(other.getSpacing()) : other.getSpacing() != null)
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        int spacingHash = 0;
        int superHash = super.hashCode();
        int resId = getTextResId();
        // 28629151 is 31 to the fifth power and 961 is 31 squared, which gives a polynomial hash;
        // for example, super hash 0, textResId 1, alignment 2 and null spacing give ((0 + 1) * 961
        // + 2) * 31 = 29853.
        int result = ((superHash * 28629151 + resId) * 961 + getTextAlignment()) * 31;
        if (getSpacing() != null)
        {
            spacingHash = getSpacing().hashCode();
        }
        return result + spacingHash;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("FootnoteEpoxyModel_{textRes=").append(getTextResId()).append(", text=null, textAlignment=").append(getTextAlignment()).append(", epoxyVerticalSpacing=").append(getSpacing()).append("}").append(super.toString()).toString();
    }

    /**
     * Visibility callbacks and unbind are left empty, so the tile reacts to none of them.
     */
    @Override
    public void onVisibilityChanged(float f, float f1, int i, int j, FootnoteTileHolder obj)
    {
    }

    @Override
    public void onVisibilityStateChanged(int i, FootnoteTileHolder obj)
    {
    }

    @Override
    public void unbind(FootnoteTileHolder obj)
    {
    }

    public FootnoteEpoxyModel()
    {
    }
}
