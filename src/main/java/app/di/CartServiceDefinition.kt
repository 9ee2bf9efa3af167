package app.di

import firestore.ShoppingListRepository
import org.koin.core.definition.Definition

/**
 * Injects a single [ShoppingListRepository].
 */
private val CartServiceDefinition: Definition<ShoppingListRepository> =
    { ShoppingListRepository(get()) }
