/*
 * Koin definition for ItemDetailViewModel: the ListItem is the caller's first parameter, and the
 * other three arguments resolve by type.
 */
package app.di

import app.ui.edititem.ItemDetailViewModel
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import org.koin.core.definition.Definition

internal object ListItemViewModelFactory {
        val instance: Definition<ItemDetailViewModel> = { (item: ListItem) -> ItemDetailViewModel(item, get(), get(), get()) }
}
