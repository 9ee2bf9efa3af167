/*
 * Reports the Keycloak V24 switch as on only when both the local dev switch and the remote flag
 * are on.
 */
package app.raldelio

import devswitch.DevSwitchManager
import app.featureflags.BasketStore
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch

class SwitchGate(
    val devSwitchManager: DevSwitchManager,
    val remoteSwitchManager: BasketStore,
) {
    val isEnabled: Boolean
        get() =
            devSwitchManager.isEnabled(DevSwitch.KeycloakV24) and
                remoteSwitchManager.isKeycloakV24Enabled
}
