/*
 * Hosts the four-page onboarding flow in a Compose view and turns view model events into
 * navigation. Taps, back presses and the OAuth result all post OnboardingEvent values to the view
 * model's LiveData. EventHandler, observed with the activity as lifecycle owner, then starts
 * MainActivity and finishes, launches OAuth for a result, or shows an error toast. Request code
 * 300 links the OAuth launch in EventHandler to the check in onActivityResult.
 */
package nz.co.ixletro.clickcollect.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import databinding.ActivityOnboardingBinding
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem
import nz.co.ixletro.clickcollect.main.oauth.OAuthActivity
import onboarding.OnboardingContent
import onboarding.OnboardingPageData
import org.koin.android.ext.android.inject
import app.util.genericErrorToast

class OnboardingActivity : BaseActivity() {
    private val viewModel: OnboardingViewModel by inject()

    private lateinit var binding: ActivityOnboardingBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed OAuth leaves the user on onboarding with no message.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // 300 is the request code EventHandler uses to start OAuthActivity; other codes are
        // ignored.
        if (requestCode == 300) {
            // A null intent or a missing isError extra counts as success, so the user goes on to
            // main.
            if (data?.getBooleanExtra("isError", false) == true) {
                genericErrorToast(this).show()
            } else {
                viewModel.mutableEvents.postValue(OnboardingEvent.GoToMain(MainScreenItem.values().toList()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back leaves onboarding for main instead of just closing the activity; the callback is
        // tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.mutableEvents.postValue(OnboardingEvent.GoToMain(MainScreenItem.values().toList()))
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        // Lets the binding observe LiveData with this activity's lifecycle.
        binding.lifecycleOwner = this

        binding.composeView.visibility = View.VISIBLE
        binding.composeView.setContent {
            OnboardingContent(
                onboardingPages = listOf(
                    OnboardingPageData(
                        title = getString(R.string.onboarding_page_1_heading),
                        description = getString(R.string.onboarding_page_1_description),
                        image = R.drawable.img_onboarding_welcome
                    ),
                    OnboardingPageData(
                        title = getString(R.string.onboarding_page_2_heading),
                        description = getString(R.string.onboarding_page_2_description),
                        image = R.drawable.img_onboarding_rewards
                    ),
                    OnboardingPageData(
                        title = getString(R.string.onboarding_page_3_heading),
                        description = getString(R.string.onboarding_page_3_description),
                        image = R.drawable.img_onboarding_specials
                    ),
                    OnboardingPageData(
                        title = getString(R.string.onboarding_page_4_heading),
                        description = getString(R.string.onboarding_page_4_description),
                        image = R.drawable.img_onboarding_signin
                    )
                ),
                onSignIn = LoginPressedFunction(viewModel),
                onClose = ClosePressedFunction(viewModel)
            )
        }

        viewModel.events.observe(this, EventHandler(this))
    }

    /**
     * Because observation is tied to the activity, an event posted while it is stopped is
     * delivered when it starts again, and LiveData keeps only the latest value.
     */
    private class EventHandler(private val activity: OnboardingActivity) : (OnboardingEvent) -> Unit {
        override fun invoke(value: OnboardingEvent) {
            // The when covers all three sealed subclasses.
            when (value) {
                is OnboardingEvent.GoToMain -> {
                    activity.startActivity(
                        Intent(activity, MainActivity::class.java)
                    )
                    // Finishing removes onboarding from the back stack, so back from main does not
                    // return here.
                    activity.finish()
                }
                is OnboardingEvent.Login -> {
                    activity.startActivityForResult(
                        Intent(activity, OAuthActivity::class.java),
                        300
                    )
                }
                OnboardingEvent.ShowError -> {
                    genericErrorToast(activity).show()
                }
            }
        }
    }
}
