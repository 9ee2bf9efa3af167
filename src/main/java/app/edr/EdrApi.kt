package app.edr

import el.f_2
import el.o_2
import el.s_2
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoostSingleResult
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoosts
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoostsCarousel
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrCard
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrPoints
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.JwtPolicy

/**
 * Every endpoint here carries JwtPolicy Required; keep that annotation on any endpoint added to
 * this interface.
 */
interface EdrApi {

    @f_2("/mobile/api/v1/edr/boost")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun getBoosts(): EdrBoosts

    @f_2("/mobile/api/v1/edr/points")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun getPoints(): EdrPoints

    @f_2("/mobile/api/v1/edr/boost/carousel")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun getBoostsCarousel(): EdrBoostsCarousel

    /**
     * Same path as getBoosts and the same EdrBoosts return type; only the method annotation
     * differs.
     */
    @o_2("/mobile/api/v1/edr/boost")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun postBoosts(): EdrBoosts

    /**
     * The s_2 value repeats the {boostId} placeholder, so keep the two spelled alike.
     */
    @o_2("/mobile/api/v1/edr/boost/{boostId}")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun postBoostById(@s_2("boostId") boostId: String): EdrBoostSingleResult

    @f_2("/mobile/api/v1/edr/card")
    @JwtPolicy(JwtPolicy.Policy.Required)
    suspend fun getCard(): EdrCard
}
