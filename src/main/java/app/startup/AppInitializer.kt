package app.startup

import app.data2.CncDataSource
import app.data2.OperationResult
import kotlinx.coroutines.flow.Flow

/**
 * Starts the click-and-collect SDK when the application starts; the flow gives its one result.
 */
class AppInitializer(private val cncDataSource: CncDataSource) {
    fun initialize(): Flow<OperationResult<Boolean>> = cncDataSource.initialize()
}
