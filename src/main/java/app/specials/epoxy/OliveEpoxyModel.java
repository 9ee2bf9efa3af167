/*
 * Epoxy model for an olive tile that inflates the tile_olive layout and binds through an
 * OliveTileHolder. It holds an OliveConfig and an optional click callback that receives an
 * OliveConfig. Controllers configure it with the chained setters, then Epoxy calls addTo, which
 * adds the model and registers it for debug validation. Before and after each bind, the model's
 * current state is compared with its state at add time, and equals and hashCode define that state
 * from the config, the spacing and whether a listener is set.
 */
package app.specials.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig;

public final class OliveEpoxyModel extends OliveTileEpoxyModelBase
    implements GeneratedModel<OliveTileHolder>
{

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OliveTileHolder obj, int i)
    {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(OliveTileHolder obj, int i)
    {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void addTo(EpoxyController controller)
    {
        // The model is added to the controller before addWithDebugValidation is called with it.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final OliveTileHolder createNewHolder(ViewParent viewparent)
    {
        // The parent view is not used; each call creates a fresh, empty holder.
        return new OliveTileHolder();
    }

    @Override
    public EpoxyModel<OliveTileHolder> id(long l)
    {
        super.id(l);
        return this;
    }

    @Override
    public final int getDefaultLayout()
    {
        return R.layout.tile_olive;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof OliveEpoxyModel))
        {
            return false;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        OliveEpoxyModel other = (OliveEpoxyModel)obj;
        other.getClass();
        // only the presence of a click listener takes part in equality
        if (((tileClickListener != null) ? 1 : 0) != ((other.tileClickListener != null) ? 1 : 0))
        {
            return false;
        }
        // Configs are compared with OliveConfig.equals, and two null configs count as equal.
        if ((oliveConfig != null) ? !oliveConfig.equals(other.oliveConfig) : other.oliveConfig != null)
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
        int result = super.hashCode();
        int listenerHash;
        int configHash;
        if (tileClickListener != null)
        {
            listenerHash = 1;
        } else
        {
            listenerHash = 0;
        }
        if (oliveConfig != null)
        {
            configHash = oliveConfig.hashCode();
        } else
        {
            configHash = 0;
        }
        // Worked example: super hash 0, a listener set and a null config give (0 * 28629151 + 1) *
        // 31 + 0 = 31, and null spacing then makes the result 31 * 31 + 0 = 961.
        result = (result * 28629151 + listenerHash) * 31 + configHash;
        if (getSpacing() != null)
        {
            spacingHash = getSpacing().hashCode();
        }
        return result * 31 + spacingHash;
    }

    @Override
    public final String toString()
    {
        // The click listener does not appear in this text.
        return (new StringBuilder()).append("OliveEpoxyModel_{oliveConfig=").append(oliveConfig).append(", epoxyVerticalSpacing=").append(getSpacing()).append("}").append(super.toString()).toString();
    }

    /**
     * The tile ignores visibility changes and does nothing on unbind.
     */
    @Override
    public void onVisibilityChanged(float f, float f1, int i, int j, OliveTileHolder obj)
    {
    }

    @Override
    public void onVisibilityStateChanged(int i, OliveTileHolder obj)
    {
    }

    @Override
    public void unbind(OliveTileHolder obj)
    {
    }

    public OliveEpoxyModel()
    {
    }

    /**
     * Setters of the builder the order controllers call; each calls onMutation before writing and
     * returns this for chaining.
     */
    public OliveEpoxyModel oliveConfig(OliveConfig oliveConfig)
    {
        // Marking the mutation before the write lets Epoxy's validation catch a change made after
        // the model was added.
        onMutation();
        this.oliveConfig = oliveConfig;
        return this;
    }

    public OliveEpoxyModel tileClickListener(Function1<? super OliveConfig, Unit> tileClickListener)
    {
        onMutation();
        // Replacing one non-null listener with another leaves equals and hashCode unchanged, so
        // validation does not see that swap.
        this.tileClickListener = tileClickListener;
        return this;
    }

    @Override
    public OliveEpoxyModel id(CharSequence key)
    {
        // Returns the concrete type so the call can be chained with the setters above.
        super.id(key);
        return this;
    }
}
