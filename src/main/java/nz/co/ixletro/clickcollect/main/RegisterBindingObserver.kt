/*
 * Only E does any work: it passes this observer to c on the owner's lifecycle, then calls bind on
 * the held PageBinder; the other five overrides are empty.
 */
package nz.co.ixletro.clickcollect.main

import androidx.lifecycle.n_2
import androidx.lifecycle.z_2

import app.ui.binding.PageBinder
import models.ViewModelBase

class RegisterBindingObserver(val callback: PageBinder<ViewModelBase>) : n_2 {
    override fun E(owner: z_2) {
        owner.lifecycle.c(this)
        // The argument is null, so this call never gives bind a ViewModelBase instance.
        callback.bind(null)
    }

    override fun c(){}

    override fun C(owner: z_2) { }

    override fun r() { }

    override fun y() { }

    override fun p() { }
}
