package app.specials.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.h0_2;
import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;

import nz.co.ixletro.android.pickup.R;

public final class OliveEpoxyModel extends OliveTileEpoxyModelBase
    implements h0_2<OliveTileHolder>
{

    @Override
    public void a(Object obj, int i)
    {
        y(i, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public void b(int i, Object obj)
    {
        y(i, "The model was changed during the bind call.");
    }

    @Override
    public void c(q_2 controller)
    {
        // The model is added to the controller before d is called with it.
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public void D(t_2 holder)
    {
        // The cast is the only effect: a holder of any other type throws ClassCastException.
        OliveTileHolder tileHolder = (OliveTileHolder)holder;
    }

    @Override
    public final t_2 A(ViewParent viewparent)
    {
        // The parent is ignored; every call returns a fresh holder.
        return new OliveTileHolder();
    }

    @Override
    public void u(int i, t_2 holder)
    {
        OliveTileHolder tileHolder = (OliveTileHolder)holder;
    }

    @Override
    public void x(t_2 holder)
    {
        OliveTileHolder tileHolder = (OliveTileHolder)holder;
    }

    @Override
    public v_2 n(long l)
    {
        super.n(l);
        return this;
    }

    @Override
    public final int k()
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
        // oliveConfig and spacing are compared with equals; null matches only null.
        if ((oliveConfig != null) ? !oliveConfig.equals(other.oliveConfig) : other.oliveConfig != null)
        {
            return false;
        }
        if ((spacing != null) ? !spacing.equals(other.spacing) : other.spacing != null)
        {
            return false;
        }
        return true;
    }

    /**
     * The listener adds 1 or 0, as in equals, so swapping one listener for another keeps the hash.
     * Example: super hash 0, listener set, null config and spacing gives ((0 * 28629151 + 1) * 31
     * + 0) * 31 + 0 = 961.
     */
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
        result = (result * 28629151 + listenerHash) * 31 + configHash;
        if (spacing != null)
        {
            spacingHash = spacing.hashCode();
        }
        return result * 31 + spacingHash;
    }

    @Override
    public final String toString()
    {
        // The click listener is left out of the text.
        return (new StringBuilder()).append("OliveEpoxyModel_{oliveConfig=").append(oliveConfig).append(", epoxyVerticalSpacing=").append(spacing).append("}").append(super.toString()).toString();
    }

    @Override
    public void t(float f, float f1, int i, int j, Object obj)
    {
        OliveTileHolder tileHolder = (OliveTileHolder)obj;
    }

    @Override
    public void u(int i, Object obj)
    {
        OliveTileHolder tileHolder = (OliveTileHolder)obj;
    }

    @Override
    public void x(Object obj)
    {
        OliveTileHolder tileHolder = (OliveTileHolder)obj;
    }

    public OliveEpoxyModel()
    {
    }
}
