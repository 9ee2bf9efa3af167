package app.di

import firestore.UserOrdersStore
import org.koin.core.definition.Definition

/**
 * Injects a single [UserOrdersStore].
 */
private val StoreStateDefinition: Definition<UserOrdersStore> = { UserOrdersStore() }
