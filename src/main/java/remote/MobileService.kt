package remote

import retrofit2.Response
import retrofit2.http.DELETE

/**
 * The mobile API's account deletion.
 */
interface MobileService {

    @DELETE("v1/customer")
    suspend fun deleteAccount(): Response<Unit>
}
