/*
 * Reports the rewards screen under the name "reward" and copies that name into its context data as
 * the page type.
 */
package rewards.analytics

import analytics2.ContextData
import analytics2.Screen2
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class RewardsPageContext : Screen2() {
    override val name: String
        get() = "reward"
    override val contextData: ContextData
        get() = super.contextData.apply {
            put(
                key = ContextDataKey.PageType,
                value = name
            )
        }
}
