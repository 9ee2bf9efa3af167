package selravik;

import com.torberen.selravik.sdk.Callback;
import com.torberen.selravik.sdk.Selravik;

import kotlin.jvm.functions.Function0;

public final class SelravikRunnable
    implements Runnable
{

    public final int kind;
    public final Object target;

    // kind 0 invokes a Kotlin callback; any other kind hands the target to Selravik as a Callback
    @Override
    public void run()
    {
        switch (kind)
        {
        default:
            Selravik.l((Callback)target);
            return;

        case 0:
            ((Function0)target).invoke();
            break;
        }
    }

    /**
     * The target must match the kind: a Function0 for kind 0, a Callback otherwise, or run throws
     * ClassCastException.
     */
    public SelravikRunnable(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }
}
