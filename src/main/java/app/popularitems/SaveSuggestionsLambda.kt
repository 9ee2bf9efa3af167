package app.popularitems

import app.data.DataVersionEntity
import nz.co.ixletro.clickcollect.common.data.model.SuggestionsResponse

suspend fun SaveSuggestionsLambda(response: SuggestionsResponse, source: SuggestionsRepository) {
    // The "suggestions" key must match the one VersionCheckFlow reads.
    val currentVersion = DataVersionEntity("suggestions", response.version)
    source.suggestionsDao.run {
        // Old categories, subcategories and suggestions are cleared before the new categories are
        // saved.
        deleteAllCategories()
        deleteAllSubCategories()
        deleteAllSuggestions()
        saveCategories(response.categories)
    }
    // Saved after the data, so a failed save is fetched again next time.
    source.versionsDao.save(currentVersion)
}
