package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Hands each event of [events] to [onEvent] while the fragment's view exists.
 */
fun <T> Fragment.observeEvents(events: LiveData<T>, onEvent: (T) -> Unit) {
    events.observe(viewLifecycleOwner) { event -> onEvent(event) }
}
