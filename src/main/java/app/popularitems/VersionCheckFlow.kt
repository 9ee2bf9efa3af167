package app.popularitems

import kotlinx.coroutines.flow.FlowCollector

// Emits true when the server's suggestions version differs from the stored one.
suspend fun VersionCheckFlow(source: SuggestionsRepository, collector: FlowCollector<Boolean>) {
    // The "suggestions" key must match the one SaveSuggestionsLambda writes.
    val version = source.countdownService.getVersion().version
    // A missing stored version falls back to an empty string before comparing.
    val cachedVersion = source.versionsDao.resolveKey("suggestions")
    val hasChanged = version != cachedVersion
    collector.emit(hasChanged)
}
