package app.di

import bindings.ItemDetailViewModelBinding
import bindings.ItemSyncViewModelBinding
import bindings.MelbeRaViewModelBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * The shopping list: item details, item sync and sending a list to the online shop.
 */
val listsDefinitions: ModuleDeclaration = {
    ItemDetailViewModelBinding.instance(KoinModule(this))
    ItemSyncViewModelBinding.instance(KoinModule(this))
    MelbeRaViewModelBinding.instance(KoinModule(this))
}
