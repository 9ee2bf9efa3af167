/*
 * Turns FullStory recording on or off for the current customer each time the selected
 * customer-details result is delivered. Recording needs three things: a numeric shopper id, the
 * remote FullStory switch, and either a place on the configured allow-list or a hit in the
 * modulo-10 sample. When all hold, it sets user vars, restarts recording and identifies by a
 * persisted installation id. Any failed condition clears the user vars and shuts recording down.
 */
package app.session3

import app.data2.OperationResult
import app.remoteconfig.FullStorySamplingProvider
import app.remoteconfig.IntegerListTypeToken
import com.fullstory.FS
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import java.util.UUID

internal class FullStoryUserUpdater(
    private val owner: AppSessionController
) : (OperationResult<CustomerDetails>) -> Unit {
    override fun invoke(it: OperationResult<CustomerDetails>) {
        val state = owner.appStore.state.customerState
        // Reads the response from the store's current state rather than from the argument; only a
        // Success yields a shopper id, and any other result leads to shutdown.
        val shopperId = (state.customerDetailsApiResponseState as? OperationResult.Success<CustomerDetails>)?.data?.shopperId

        // A non-numeric id makes toIntOrNull return null, which falls through to the run block at
        // the end.
        shopperId?.toIntOrNull()?.let { shopperIdInt ->
            if (owner.raldeLioManager.remoteSwitchManager.isFullStoryEnabled) {
                val filteredUserIds = getFullStoryValidUsers(shopperIdInt, owner.appConfig.fullStoryProvider)

                // Allow-listed users are always recorded; others are recorded by sampling, e.g.
                // factor 3 records ids ending in 0, 1 or 2.
                if (filteredUserIds || isUserSampled(shopperIdInt, owner.appConfig.fullStoryProvider.samplingFactorConfig.toInt())) {
                    mapOf("displayName" to "android",
                        "org_id" to "prod",
                        "scvid" to state.customerUniqueIdentifier,
                        "shopperId" to shopperId).let { userVars ->
                            FS.setUserVars(userVars)
                    }

                    FS.restart()
                    // A missing or empty stored id is replaced by a random UUID and saved, so
                    // later runs reuse the same id.
                    var installationId = owner.localDataManager.sharedPrefs.getString(Keys.INSTALLATION_ID(), "")

                    if (installationId.isNullOrEmpty()) {
                        installationId = UUID.randomUUID().toString()
                        val editor = owner.localDataManager.sharedPrefs.edit()
                        editor.putString(Keys.INSTALLATION_ID(), installationId)
                        editor.commit()
                    }

                    FS.identify(installationId)
                    FS.setReadyListener(SessionReadyListener(owner))
                } else {
                    FS.setUserVars(emptyMap())
                    FS.shutdown()
                }
            } else {
                FS.setUserVars(emptyMap())
                FS.shutdown()
            }
        } ?: run {
            FS.setUserVars(emptyMap())
            FS.shutdown()
        }
    }

    private fun getFullStoryValidUsers(
        shopperId: Int,
        fullStoryProvider: FullStorySamplingProvider,
    ) : Boolean =
        shopperId in try {
            fullStoryProvider.gson.fromJson<List<Int>>(
                fullStoryProvider.validUsersConfig,
                IntegerListTypeToken().type
            )
        } catch (e: Exception) {
            emptyList<Int>()
        }

    private fun isUserSampled(
        shopperId: Int,
        samplingFactor: Int
    ): Boolean {
        // Factors outside 0..9 disable sampling; factor 0 also samples no one, because no
        // remainder is below 0.
        return if (samplingFactor < 0 || samplingFactor > 9) {
            false
        } else {
            // mod keeps the remainder non-negative, e.g. -7 mod 10 is 3, while -7 % 10 would be
            // -7.
            val modulusValue = shopperId.mod(10)
            return modulusValue < samplingFactor
        }
    }
}
