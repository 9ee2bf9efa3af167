package app.di

import firestore.UserOrdersStore
import org.koin.core.definition.Definition

/**
 * Injects a single [UserOrdersStore].
 */
val StoreStateDefinition: Definition<UserOrdersStore> = { UserOrdersStore() }
