/*
 * Copies the store's boosts load result into the rewards UI state each time its subscription
 * fires. The handler ignores its argument and reads the result again from the store. Loading and
 * error flags are set for every result; after that, a success or a failure updates the boost data,
 * the badge and the count.
 */
package app.rewards

import app.data2.OperationResult
import app.state.Store2
import kotlinx.coroutines.flow.update

internal class BoostsResultReducer(
    private val rewards: RewardsViewModel,
    private val store: Store2
) : (Any) -> Unit {
    override fun invoke(notUsed: Any) {
        val result = store.state.edrState.boosts

        rewards.mutableState.update {
            it.copy(
                isBoostsLoading = result is OperationResult.Loading,
                isBoostsError = result is OperationResult.Failure
            )
        }

        when (result) {
            is OperationResult.Success -> {
                val boostsData = result.data
                // The count spans both groups: 2 product boosts and 3 other boosts give 5, which
                // turns the badge on, while 0 and 0 leave it off.
                val boostsCount = boostsData.productBoosts.boosts.size + boostsData.otherBoosts.boosts.size

                rewards.mutableState.update {
                    it.copy(
                        edrBoostsUi = boostsData,
                        showBoostsBadge = boostsCount > 0,
                        totalBoostCount = boostsCount
                    )
                }
            }

            is OperationResult.Failure -> {
                // A failure resets the badge and count but keeps the previous edrBoostsUi; any
                // other result leaves all three untouched.
                rewards.mutableState.update {
                    it.copy(
                        showBoostsBadge = false,
                        totalBoostCount = 0
                    )
                }
            }
            else -> Unit
        }
    }
}
