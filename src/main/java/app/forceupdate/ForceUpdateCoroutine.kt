/*
 * Lets code outside the view model push a force-update event into its event channel, suspending
 * until the send completes.
 */
package app.forceupdate

import nz.co.ixletro.clickcollect.forceupdate.ForceUpdateEvent
import nz.co.ixletro.clickcollect.forceupdate.ForceUpdateViewModel

suspend fun ForceUpdateViewModel.sendForceUpdateEvent(state: ForceUpdateEvent) = eventChannel.send(state)
