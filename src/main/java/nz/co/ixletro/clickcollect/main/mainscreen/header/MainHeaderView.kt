/*
 * Implements the main screen's toolbar header, which swaps its content between per-tab scenes and
 * shows online shop state from an activity-scoped view model. On construction it inflates its
 * container, clears the shared scene cache and, when hosted by a LifecycleOwner, sends each
 * MainHeaderViewState to applyShopState. transitionToTab either rebinds in place or moves
 * rootScene to a cached scene, and only then are the title, back and trolley views looked up.
 * Until that first lookup, shop-state updates find null views and change nothing. The trolley
 * click target comes from setTrolleyScreen, and a logged-in shop state sets it to SHOP.
 */
package nz.co.ixletro.clickcollect.main.mainscreen.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.d1_2
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.facebook.drawee.view.SimpleDraweeView

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import app.header.HeaderSceneCache
import app.header.MainHeaderClickListener
import app.header.MainHeaderViewModel
import app.header.MainHeaderViewState
import org.koin.androidx.viewmodel.ViewModelOwner
import app.data2.OperationResult as Resource
import app.tiles.SwitchClickListener
import app.util3.TransitionStartListener

import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.OlsCartView
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem

class MainHeaderView
constructor(context: Context, attrs: AttributeSet?)
    : Toolbar(context, attrs) {

    val viewModel: MainHeaderViewModel by ViewModelDelegate()

    private var titleView: TextView? = null

    private var headerImageView: SimpleDraweeView? = null
    private var backView: View? = null
    private var trolleyView: OlsCartView? = null

    // Starting at HOME means a first transitionToTab for HOME with update set rebinds in place
    // instead of entering a scene.
    private var currentTab: HeaderFragmentTab = HeaderFragmentTab.HOME
    private val rootScene: ViewGroup

    init {
        inflate(context, R.layout.view_main_header_container, this)

        rootScene = findViewById(R.id.headerRootScene)

        // The cache is a shared object, so each new header empties it before its own tab
        // transitions look scenes up against this rootScene.
        HeaderSceneCache.sceneCache.clear()

        (context as? LifecycleOwner)?.let {
            // Reading viewModel here goes through ViewModelDelegate, which needs the context to be
            // a FragmentActivity; without a LifecycleOwner, applyShopState is never called.
            viewModel.viewState.observe(it, ::applyShopState)
        }
    }

    // Only applyTab in transitionToTab calls this, so the fields point at the views of whichever
    // scene is current when it runs.
    private fun bindViews() {
        titleView = findViewById(R.id.header_text_view)

        headerImageView = findViewById(R.id.header_drawee_view)

        backView = findViewById<View>(R.id.imageViewBack)?.apply {
            setOnClickListener(SwitchClickListener(this@MainHeaderView, 3))
        }

        trolleyView = findViewById(R.id.olsCartView)
    }

    // A later logged-in shop state replaces this target with SHOP in applyShopState.
    fun setTrolleyScreen(screen: MainScreenItem) {
        setOnTrolleyClickAction(screen)
    }

    private fun setOnTrolleyClickAction(screen: MainScreenItem) {
        trolleyView?.setOnClickListener(MainHeaderClickListener(this, screen))
    }

    private fun applyShopState(it: MainHeaderViewState) {
        // Back and trolley follow the page config only for a logged-in user whose shopper id
        // loaded successfully; otherwise the back button is hidden, the title falls back to the
        // shop-online string and trolley visibility is left as it was.
        if (it.userLoggedIn && it.shopperIdState is Resource.Success) {
            if (it.olsPageConfig.showBackButton) {
                backView?.visibility = View.VISIBLE
            } else if (!it.olsPageConfig.showBackButton) {
                backView?.visibility = View.GONE
            }
            if (it.olsPageConfig.showTrolley) {
                trolleyView?.visibility = View.VISIBLE
            } else if (!it.olsPageConfig.showTrolley) {
                trolleyView?.visibility = View.GONE
            }
            titleView?.text = it.olsPageConfig.title

            setOnTrolleyClickAction(MainScreenItem.SHOP)
        } else {
            backView?.visibility = View.GONE
            titleView?.text = context.getString(R.string.shop_online)
        }
    }

    internal fun transitionToTab(state: MainHeaderViewState) {
        val applyTab: () -> Unit = {
            bindViews()

            titleView?.text = context.getString(state.titleRes)

            currentTab = state.tab
        }

        // With update set on the tab already shown, views are rebound and the title refreshed
        // without a scene change; any other case enters the tab's cached scene.
        if (state.update && currentTab == state.tab) {
            applyTab.invoke()
        } else {
            // applyTab is handed to the transition's listener instead of being run here, so
            // currentTab and the view references are set from that listener.
            TransitionManager.go(HeaderSceneCache.getSceneForTab(state.tab, rootScene, context), createTabTransition(applyTab::invoke))
        }
    }

    companion object {
        @JvmStatic
        private fun createTabTransition(action: () -> Unit): TransitionSet =
                TransitionSet()
                        .addTransition(
                                Slide()
                        )
                        .setDuration(0)
                        .addListener(TransitionStartListener(action))

    }

    // Looks up the activity-scoped view model once and keeps it for later reads.
    class ViewModelDelegate : ReadOnlyProperty<ViewGroup, MainHeaderViewModel> {

        private var viewModelLazy: d1_2? = null

        /**
         * The first read stores the looked-up model and later reads return it. Because the context
         * is cast to FragmentActivity, a header hosted in any other context throws
         * ClassCastException on first access.
         */
        override fun getValue(thisRef: ViewGroup, property: KProperty<*>): MainHeaderViewModel =
                (viewModelLazy
                        ?: (thisRef.context as FragmentActivity).let { owner ->
                            owner.getViewModel(null, null, { ViewModelOwner.from(owner, owner) }, MainHeaderViewModel::class, null).also {
                                viewModelLazy = it
                            }
                        }) as MainHeaderViewModel
    }
}
