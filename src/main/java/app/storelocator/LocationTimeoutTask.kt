/*
 * Timer task that clears the view model's loading flag when it fires.
 */
package app.storelocator

import java.util.TimerTask

class LocationTimeoutTask(private val viewModel: StoreLocatorViewModel) : TimerTask() {
    override fun run() {
        viewModel.isLoading.value = false
    }
}
