/*
 * Handles several callback interfaces with one class whose constructor pairs a target object b
 * with a mode code a. onChanged uses a to decide how to cast b and value: 3 forwards app events to
 * a MainActivity view model, 4 switches the visible layout of a ShopFragment from a web-shop view
 * state, and any other code dispatches pickup actions on a DeliveryDetailsActivity. test and then
 * ignore a, and always cast b to String or SessionReportingCoordinator. The caller must therefore
 * build each instance with a b that matches the interface it is used through, or the cast throws
 * ClassCastException when the callback fires.
 */
package com.google.firebase.crashlytics.internal.common

import android.content.Intent
import androidx.appcompat.widget.h1_2
import androidx.lifecycle.Observer
import browser.openUrlInBrowser
import app.cancel.CancelOrderBottomSheet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import app.event.AppEvent
import filter.ItemPredicate
import nz.co.ixletro.clickcollect.common.data.model.FireStoreListItem
import nz.co.ixletro.clickcollect.common.util.MyCdErrorCode
import nz.co.ixletro.clickcollect.common.views.progressButton.openUrlInChromeTab
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenAction
import nz.co.ixletro.clickcollect.main.webshop.data.WebShopViewState
import nz.co.ixletro.clickcollect.main.webshop.jsbridge.WebShopGigyaAuthException
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsActivity
import orders.pickup.PickupAction
import app.data2.OperationResult as Resource
import app.ui.tscs.TsCsBottomSheet
import changeorder.tutorial.ChangeOrderTutorialFragment
import webshop.ShopFragment

/**
 * Shared callback implementation: [a] selects which behaviour [onChanged] applies to [b].
 */
class d_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : Continuation<Any?, Any?>,
    ItemPredicate<FireStoreListItem>,
    h1_2.a_2,
    Observer<Any?> {

    /**
     * Accepts an item only when its description equals b; b must be a String or the cast throws.
     */
    override fun test(clickedRelease: FireStoreListItem): Boolean {
        return clickedRelease.description == b as String
    }

    override fun onChanged(value: Any?) {
        // The mode is fixed at construction, so each instance handles one kind of value, and value
        // is cast without a check in every branch.
        when (a) {
            3 -> {
                with((b as MainActivity)) {
                    val appEvent = (value as AppEvent)

                    viewModel.onAppEvent(appEvent)
                }
            }
            4 -> {
                with((b as ShopFragment)){
                    val state = (value as WebShopViewState)
                    // resolveState yields a single state, and each branch shows exactly one view
                    // through setVisibleViews.
                    when(state.resolveState()){
                        WebShopViewState.State.SIGN_IN -> {
                            setVisibleViews(binding.signInLayout)
                        }
                        WebShopViewState.State.REGISTER_OLS -> {
                            setVisibleViews(binding.registerOlsLayout)
                        }
                        WebShopViewState.State.WEB_SHOP -> {
                            setVisibleViews(binding.webViewShopping)
                        }
                        WebShopViewState.State.ERROR -> {
                            setVisibleViews(binding.errorLayout)
                            // The first failed sub-state wins, checked in a fixed order: cookie
                            // injection, login, basket totals, shopper id. If hasError() is true
                            // but none of these is a Failure, the text is N/A. If hasError() is
                            // false, the prefix is shown with no code after it.
                            binding.messageText.text = if (!state.hasError()) {
                                "Error Code: "
                            } else if (state.cookieInjectionState is Resource.Failure) {
                                "Error Code: ${MyCdErrorCode.COOKIE_INJECTION_FAILURE.code}"
                            } else if (state.webShopGigyaLoginState is Resource.Failure) {
                                // The as? casts cannot fail on the first step, because the branch
                                // condition already checked for Failure. The extra code after the
                                // dash comes only from a WebShopGigyaAuthException; any other
                                // throwable leaves an empty string after the dash.
                                val gigyaLoginState = state.webShopGigyaLoginState as? Resource.Failure
                                val gigyaAuthException = gigyaLoginState?.throwable as? WebShopGigyaAuthException
                                val additionalGigyaErrorCodeText =
                                    if (gigyaAuthException != null) gigyaAuthException.errorCode else ""
                                "Error Code: ${MyCdErrorCode.WEB_SHOP_GIGYA_LOGIN_FAILURE.code} - $additionalGigyaErrorCodeText"
                            } else if (state.basketTotalsState is Resource.Failure) {
                                "Error Code: ${MyCdErrorCode.BASKET_TOTALS_FAILURE.code}"
                            } else if (state.shopperIdState is Resource.Failure) {
                                "Error Code: ${MyCdErrorCode.SHOPPER_ID_FAILURE.code}"
                            } else {
                                "N/A"
                            }
                        }
                        // LOADING and UNDEFINED both fall back to the progress bar.
                        WebShopViewState.State.LOADING -> {
                            setVisibleViews(binding.progressBarShopping)
                        }
                        WebShopViewState.State.UNDEFINED -> {
                            setVisibleViews(binding.progressBarShopping)
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                // This branch covers every a other than 3 and 4, so b must be a
                // DeliveryDetailsActivity and value a PickupAction.
                with((b as DeliveryDetailsActivity)) {
                    val action = value as PickupAction
                    when (action) {
                        is PickupAction.SetLoading -> {
                            setRefreshVisible(action.loading)
                        }
                        is PickupAction.OpenUrlInChromeTab -> {
                            openUrlInChromeTab(action.url)
                        }
                        is PickupAction.CancelOrder -> {
                            // The tag lets the fragment manager find this sheet again by name.
                            CancelOrderBottomSheet(action.model)
                                .show(supportFragmentManager, "cancel_order_bs")
                        }
                        is PickupAction.Reload->{
                            // A Reload action opens a TsCsBottomSheet. sectionIndex is set inside
                            // apply, before the dialog is shown.
                            val bottomSheet = TsCsBottomSheet(this).apply {
                                sectionIndex = 7
                            }

                            bottomSheet.dialog.show()
                        }
                        is PickupAction.OpenUrlInBrowser -> {
                            openUrlInBrowser(action.url)
                        }
                        is PickupAction.Dismiss ->{
                            val intent = Intent(this, MainActivity::class.java).apply {
                                putExtra(
                                    "nz.co.ixletro.clickcollect.main.mainscreen.action",
                                    MainScreenAction.GO_TO_CHANGE_ORDER_MODEL
                                )
                                // With SINGLE_TOP plus CLEAR_TOP, an existing MainActivity in the
                                // task has the activities above it cleared and receives the intent
                                // through onNewIntent instead of being recreated.
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }
                            startActivity(intent)
                        }
                        is PickupAction.ShowChangeOrderTutorial -> {
                            val fm = supportFragmentManager
                            ChangeOrderTutorialFragment.TutorialSheetLauncher.show(
                                fm, action.tutorialState
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Delegates to the static SessionReportingCoordinator.a with b and the finished task, and
     * returns its result as the continuation's result.
     */
    override fun then(task: Task<Any?>): Any? {
        return SessionReportingCoordinator.a(b as SessionReportingCoordinator, task)
    }

}
