/*
 * Wraps an optional toolbar color and turns it into a Bundle that holds the Custom Tabs
 * toolbar-color extra.
 */
package browser;

import android.os.Bundle;

public final class ToolbarColorBundle
{

    public final Integer toolbarColor;

    public ToolbarColorBundle(Integer integer)
    {
        toolbarColor = integer;
    }

    public final Bundle toBundle()
    {
        Bundle bundle = new Bundle();
        Integer integer = toolbarColor;
        // A null color yields an empty bundle rather than a default color.
        if (integer != null)
        {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", integer.intValue());
        }
        return bundle;
    }
}
