package app.popularitems

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits "true" when the backend's popular-items version differs from what we last stored locally.
 * We run this only when there is a connection available.
 */
class VersionCheckFlow2(private val owner: PopularItemsViewModel) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        val remoteVersion = owner.countdownService.getVersion().version
        // A missing stored version falls back to a string and is compared like any other.
        val currentVersion = owner.versionsDao.resolveKey("popularItems") ?: ""
        // Plain string comparison: stored "3" and remote "4" give true, two equal strings give
        // false.
        val hasChanged = remoteVersion != currentVersion
        collector.emit(hasChanged)
    }
}
