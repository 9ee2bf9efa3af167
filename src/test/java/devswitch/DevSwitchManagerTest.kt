/*
 * Checks that DevSwitchManager keeps switches in storage that two instances over the same
 * application share, the second standing in for a restart. A switch starts off, and one set on
 * stays on for a new instance while leaving the others off. Clearing it through the new instance
 * is what the first one then reads.
 */
package devswitch

import android.app.Application
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Developer options: a switch set on the dev options' manager is what the app's readers see, after a restart too. */
@RunWith(RobolectricTestRunner::class)
class DevSwitchManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aSwitchSetIsReadBackAndKeptAlone() {
        val manager = DevSwitchManager(app)
        assertEquals(false, manager.isEnabled(DevSwitch.HttpLogging))

        manager.setEnabled(DevSwitch.HttpLogging, true)

        val afterRestart = DevSwitchManager(app)
        assertEquals(true, afterRestart.isEnabled(DevSwitch.HttpLogging))
        assertEquals(false, afterRestart.isEnabled(DevSwitch.ReduxLogcat))

        afterRestart.setEnabled(DevSwitch.HttpLogging, false)
        assertEquals(false, manager.isEnabled(DevSwitch.HttpLogging))
    }
}
