package nz.co.ixletro.clickcollect.main.rewards.model

import androidx.annotation.StringRes
import nz.co.ixletro.android.pickup.R

/**
 * The web pages the rewards screens link out to; [url] is the string resource holding the address.
 */
enum class RewardsExternalLink(@StringRes val url: Int) {
    I_HAVE_QUESTIONS(R.string.rewards_link_i_have_questions_url),
    VISIT_EDR_WEBSITE(R.string.rewards_link_visit_edr_website_url),
    EDR_PARTNERS(R.string.rewards_link_edr_partners_url),
    POINTS_ACTIVITY(R.string.rewards_link_points_activity_url),
    MANAGE_MY_CARD(R.string.rewards_link_manage_my_card_url),
    YOUR_REWARDS_CHOICE(R.string.rewards_link_your_rewards_choice_url),
}
