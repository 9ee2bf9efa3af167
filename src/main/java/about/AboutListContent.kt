/*
 * Given a scope, hands four blocks to its c in a fixed order: the terms, privacy and licenses
 * items wired to onAction, then a title built from state.
 */
package about

import a0.h0_2

class AboutListContent(
    private val onAction: (AboutEvent) -> Unit,
    private val state: AboutViewState
) : (h0_2) -> Unit {

    override fun invoke(scope: h0_2) {
        scope.c(null, null) {
            TermsItem(onAction)
        }

        scope.c(null, null) {
            PrivacyItem(onAction)
        }

        scope.c(null, null) {
            LicensesItem(onAction)
        }

        scope.c(null, null) {
            AboutTitle(state)
        }
    }

}
