package app.binding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import nz.co.ixletro.android.pickup.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** DataBindingUtil returns the layout's own binding class, its views found in the inflated layout by id and tag. */
@RunWith(RobolectricTestRunner::class)
class TryAgainBindingTest {

    @Test
    fun bindsTheViewsOfItsLayoutAndIsFoundFromTheRoot() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light)
        // As the app inflates it: DataBindingUtil finds the layout's binding through the app's mapper.
        val binding = DataBindingUtil.inflate<TryAgainBinding>(LayoutInflater.from(context), R.layout.bottomsheet_try_again, null, false)
        val root = binding.root

        assertSame(root.findViewById(R.id.tryAgainCloseButton), binding.fab)
        assertSame(root.findViewById(R.id.manualEntryButton), binding.primaryButton)
        assertSame(binding, DataBindingUtil.getBinding(root))
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }
}
