/*
 * Declares the Retrofit endpoints for boosts, points, the boost carousel and the card, each a
 * suspend call marked as requiring a JWT through JwtPolicy. Reads use GET; boosting all or one
 * boost uses POST with no request body.
 */
package app.edr

import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoostSingleResult
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoosts
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoostsCarousel
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrCard
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrPoints
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.JwtPolicy
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface EdrApi {

    /**
     * With a leading slash, Retrofit resolves the path from the host root of the base URL,
     * dropping any path the base URL has.
     */
    @GET("/mobile/api/v1/edr/boost")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun getBoosts(): EdrBoosts

    @GET("/mobile/api/v1/edr/points")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun getPoints(): EdrPoints

    @GET("/mobile/api/v1/edr/boost/carousel")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun getBoostsCarousel(): EdrBoostsCarousel

    /**
     * Same path as getBoosts but POST; it returns the full boosts, while postBoostById returns a
     * single result.
     */
    @POST("/mobile/api/v1/edr/boost")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun postBoosts(): EdrBoosts

    /**
     * The Path value repeats the {boostId} placeholder, so keep the two spelled alike.
     */
    @POST("/mobile/api/v1/edr/boost/{boostId}")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun postBoostById(@Path("boostId") boostId: String): EdrBoostSingleResult

    @GET("/mobile/api/v1/edr/card")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun getCard(): EdrCard
}
