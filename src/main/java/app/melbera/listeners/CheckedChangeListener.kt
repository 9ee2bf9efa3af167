package app.melbera.listeners

import android.widget.CompoundButton
import app.binding.MelbeRaBinding

class CheckedChangeListener(val owner: Host) : CompoundButton.OnCheckedChangeListener {

    /**
     * Throws unless owner is a MelbeRaBinding; a null viewModel drops the change.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        (owner as MelbeRaBinding).viewModel?.let { it.checkState.isChecked = isChecked }
    }

    interface Host
}
