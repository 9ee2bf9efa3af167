/*
 * Immutable pair that carries an Intent together with a Bundle of extras, both assigned once in
 * the constructor.
 */
package browser;

import android.content.Intent;
import android.os.Bundle;

public final class IntentWithExtras
{

    public final Bundle extras;
    public final Intent intent;

    public IntentWithExtras(Intent intent1, Bundle bundle)
    {
        intent = intent1;
        extras = bundle;
    }
}
