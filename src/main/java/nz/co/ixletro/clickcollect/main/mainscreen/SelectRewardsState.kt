package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.AppState

/**
 * Yields only singleSignUpState.isStarting, the flag LaunchSsuFlow also reads.
 */
val SelectRewardsState = { state: AppState ->
    state.singleSignUpState
        .isStarting
}
