package app.rewards

import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink
import rewards.analytics.RewardsAnalyticsEvent

class ExternalLinkClickHandler(
    private val viewModel: RewardsFragment,
) : kotlin.jvm.functions.Function1<RewardsExternalLink, kotlin.Unit> {
    override fun invoke(externalLink: RewardsExternalLink) {
        val rewardsViewModel = viewModel.viewModel
        // The link holds a string resource id, so it is resolved through the fragment, not the
        // view model.
        val url = viewModel.getString(externalLink.url)
        when (externalLink) {
            RewardsExternalLink.I_HAVE_QUESTIONS ->
                rewardsViewModel.analytics.trackEvent(RewardsAnalyticsEvent.IHaveQuestionsClick)
            RewardsExternalLink.VISIT_EDR_WEBSITE ->
                rewardsViewModel.analytics.trackEvent(RewardsAnalyticsEvent.VisitEdrWebsiteClick)
            RewardsExternalLink.EDR_PARTNERS ->
                rewardsViewModel.analytics.trackEvent(RewardsAnalyticsEvent.EdrPartnersClick)
            RewardsExternalLink.POINTS_ACTIVITY ->
                rewardsViewModel.analytics.trackEvent(RewardsAnalyticsEvent.PointsActivityClick)
            RewardsExternalLink.MANAGE_MY_CARD ->
                rewardsViewModel.analytics.trackEvent(RewardsAnalyticsEvent.ManageMyCardClick)
            else -> {}
        }
        // Every link opens its URL, even one that matches no branch above and sends no analytics
        // event.
        rewardsViewModel.emitAction(RewardsAction.NavigateToExternalUrl(url))
    }

}
