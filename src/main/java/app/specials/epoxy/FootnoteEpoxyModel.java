package app.specials.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.h0_2;
import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;

import nz.co.ixletro.android.pickup.R;

public final class FootnoteEpoxyModel
    extends FootnoteEpoxyModelBase
    implements h0_2<FootnoteTileHolder>
{

    /**
     * Returns this so the call can be chained with other setters on the same model.
     */
    public FootnoteEpoxyModel asFootnote()
    {
        o("footnote");
        return this;
    }
    public FootnoteEpoxyModel withLocationMayVary()
    {
        q();
        // q() runs before textResId is written; keep that order when adding setters here.
        textResId = R.string.location_may_vary;
        return this;
    }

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
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public void D(t_2 holder)
    {
        // The cast is the only effect: a holder of any other type throws ClassCastException.
        FootnoteTileHolder tileHolder = (FootnoteTileHolder)holder;
    }

    @Override
    public final t_2 A(ViewParent viewparent)
    {
        // The parent is ignored; every call returns a fresh holder.
        return new FootnoteTileHolder();
    }

    @Override
    public void u(int i, t_2 holder)
    {
        FootnoteTileHolder tileHolder = (FootnoteTileHolder)holder;
    }

    @Override
    public void x(t_2 holder)
    {
        FootnoteTileHolder tileHolder = (FootnoteTileHolder)holder;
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
        return R.layout.tile_footnote;
    }

    /**
     * Compares textResId, textAlignment and spacing after the base checks; a null spacing matches
     * only another null spacing.
     */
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
        if (textResId != other.textResId)
        {
            return false;
        }
        if (textAlignment != other.textAlignment)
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
     * Every field compared in equals feeds this hash, so equal models hash alike. Example:
     * superHash 0, textResId 1, textAlignment 2, null spacing gives ((0 * 28629151 + 1) * 961 + 2)
     * * 31 = 29853. Int overflow wraps silently.
     */
    @Override
    public final int hashCode()
    {
        int spacingHash = 0;
        int superHash = super.hashCode();
        int resId = textResId;
        int result = ((superHash * 28629151 + resId) * 961 + textAlignment) * 31;
        if (spacing != null)
        {
            spacingHash = spacing.hashCode();
        }
        return result + spacingHash;
    }

    @Override
    public final String toString()
    {
        // The text part always prints null; only the resource id is shown.
        return (new StringBuilder()).append("FootnoteEpoxyModel_{textRes=").append(textResId).append(", text=null, textAlignment=").append(textAlignment).append(", epoxyVerticalSpacing=").append(spacing).append("}").append(super.toString()).toString();
    }

    @Override
    public void t(float f, float f1, int i, int j, Object obj)
    {
        FootnoteTileHolder tileHolder = (FootnoteTileHolder)obj;
    }

    @Override
    public void u(int i, Object obj)
    {
        FootnoteTileHolder tileHolder = (FootnoteTileHolder)obj;
    }

    @Override
    public void x(Object obj)
    {
        FootnoteTileHolder tileHolder = (FootnoteTileHolder)obj;
    }

    public FootnoteEpoxyModel()
    {
    }
}
