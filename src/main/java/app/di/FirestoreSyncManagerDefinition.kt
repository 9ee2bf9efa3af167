package app.di

import firestore.FirestoreSyncManager
import org.koin.core.definition.Definition

/**
 * Hands back the FirestoreSyncManager object rather than constructing one here.
 */
val FirestoreSyncManagerDefinition: Definition<FirestoreSyncManager> = {
    FirestoreSyncManager
}
