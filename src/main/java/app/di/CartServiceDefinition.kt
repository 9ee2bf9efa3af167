package app.di

import firestore.ShoppingListRepository
import org.koin.core.definition.Definition

/**
 * Injects a single [ShoppingListRepository].
 */
val CartServiceDefinition: Definition<ShoppingListRepository> =
    { ShoppingListRepository(get()) }
