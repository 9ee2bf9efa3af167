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
                rewardsViewModel.service.trackEvent(RewardsAnalyticsEvent.IHaveQuestions)
            RewardsExternalLink.VISIT_EDR_WEBSITE ->
                rewardsViewModel.service.trackEvent(RewardsAnalyticsEvent.EverydayRewardsWebsite)
            RewardsExternalLink.EDR_PARTNERS ->
                rewardsViewModel.service.trackEvent(RewardsAnalyticsEvent.EverydayRewardsPartners)
            RewardsExternalLink.POINTS_ACTIVITY ->
                rewardsViewModel.service.trackEvent(RewardsAnalyticsEvent.TrackMyPoints)
            RewardsExternalLink.MANAGE_MY_CARD ->
                rewardsViewModel.service.trackEvent(RewardsAnalyticsEvent.ManageMyCard)
            else -> {}
        }
        // Every link opens its URL, even one that matches no branch above and sends no analytics
        // event.
        rewardsViewModel.sendEffect(RewardsAction.NavigateToExternalUrl(url))
    }

}
