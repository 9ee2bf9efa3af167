package api

import app.popularitems.SyncTokenResponse
import retrofit2.http.GET

/**
 * The mobile API's token for signing in to the cloud store as the signed-in customer.
 */
interface ApiService {

    @GET("v1/customer/sync-token")
    suspend fun fetchSyncToken(): SyncTokenResponse
}
