/*
 * Builds the home screen's Epoxy tile list from two inputs: the fragment's HomeFragmentViewState
 * and the global AppState. Tiles appear in the order they are added in buildModels, so moving a
 * block reorders the screen. Some tiles are always added; others depend on remote config flags,
 * login or store state, or an API result. Taps on tiles go back to MainViewModel or HomeViewModel,
 * and the Harvest tile also calls HarvestService.
 */
package nz.co.ixletro.clickcollect.main.home

import app.state.AppState
import com.airbnb.epoxy.Typed2EpoxyController
import harvest.HarvestTileModel2
import app.home2.HomeAction
import app.home2.HomeFragmentViewState
import homescreen.HomeViewModel
import mainscreen.MainViewModel
import nz.co.ixletro.clickcollect.common.data.model.Announcement
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing
import nz.co.ixletro.clickcollect.common.logging.Analytics
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.harvest.service.HarvestService
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination
import app.orders.tile.HomeTileOrderDeliveryEpoxyModel
import app.orders.tile.HomeTileOrderLockersEpoxyModel
import app.orders.tile.HomeTileOrderPickUpEpoxyModel
import app.data2.OperationResult as Resource
import app.tile.ConfigurableTile
import app.tiles.AnnouncementEpoxyModel
import app.tiles.ArticleCarouselGroupModel
import app.tiles.ArticleGhostLoginModel
import tiles.ArticleInteractionListener
import app.tiles.ConfigurableType1EpoxyModel
import app.tiles.GreetingsHeadlineEpoxyModel
import app.tiles.OliveEpoxyModel
import app.tiles.OneCardEpoxyModel
import tiles.OneCardInteractionListener
import app.tiles.ProductLocatorEpoxyModel
import app.tiles.ShoppingListModel
import app.tiles.SpecialsHeadlineActionEpoxyModel
import app.tiles.StingrayEpoxyModel
import app.tiles.WebShopEpoxyModel

/**
 * Holds the view models and listeners that the tiles' click handlers call. Epoxy runs buildModels
 * again on every setData call with both states.
 */
class HomeController(
	private val mainViewModel: MainViewModel,
	private val homeViewModel: HomeViewModel,
	private val articleInteractionListener: ArticleInteractionListener,
	private val oneCardInteractionListener: OneCardInteractionListener,
) : Typed2EpoxyController<HomeFragmentViewState, AppState>()
{
	/**
	 * Rebuilds the whole list on each call. Epoxy diffs the models by id, so each model sets an id
	 * before it is added.
	 */
	override fun buildModels(
		viewState: HomeFragmentViewState,
		appState: AppState,
	)
	{
		val homeTilesConfig = viewState.homeConfig
		homeTilesConfig?.let{ tilesConfig ->
			val announcement: Announcement = tilesConfig.gson.fromJson(tilesConfig.homeAnnouncementTile, Announcement::class.java)
			// Comparing with true treats a null enabled flag as disabled. Stingray and Olive use
			// the same check.
			if (announcement.enabled == true)
			{
				AnnouncementEpoxyModel().apply{
					useAnnouncementId()
					setAnnouncement(announcement)
					// The lambda's parameter shadows the outer announcement, so the handler gets
					// whatever instance the model passes back.
					setClickListener{ announcement: Announcement -> mainViewModel.onAnnouncementClicked(announcement) }
					this@HomeController.add(this)
				}
			}
		}

		// The greeting is skipped when there is no user name.
		viewState.userName?.let{
			GreetingsHeadlineEpoxyModel().apply{
				withHeading()
				setUserName(it)
				this@HomeController.add(this)
			}
		}

		// Only one order tile is shown, for the current order. Its model class depends on the
		// order type.
		viewState.currentOrder?.let{ order->
			buildOrderStatusUi(order, viewState.orderEta, viewState.ordersConfig)
		}

		// Always shown. A null URL goes to onOnlineShoppingUrl, and basket totals come from
		// AppState rather than the view state.
		WebShopEpoxyModel().apply{
			withWebShopId()
			setOnWebShopClicked{ mainViewModel.onOnlineShoppingUrl(null) }
			setBasketTotalsState(appState.trolleyState.basketTotalsState)
			this@HomeController.add(this)
		}

		OneCardEpoxyModel().apply{
			setOneCard()
			setOneCardInteractionListener(oneCardInteractionListener)
			setOneCardType(appState.customerState.oneCardType)
			setEarningOnecardRewards(appState.customerState.earningOnecardRewards)
			setEarningSmartfuelRewards(appState.customerState.earningSmartfuelRewards)
			this@HomeController.add(this)
		}

		// Needs both a config and isEnabled. A tap records the HARVEST_TILE event and then marks
		// what's-new as seen.
		viewState.harvestTileConfig?.let{
			if (it.isEnabled)
			{
				HarvestTileModel2().apply{
					withHarvestId()
					setHarvestState(it)
					setOnTileClick{
						homeViewModel.harvestService.trackAnalytics(HarvestService.HarvestAnalytics.HARVEST_TILE)
						homeViewModel.harvestService.markWhatsNewSeen()
					}
					this@HomeController.add(this)
				}
			}
		}


		homeTilesConfig?.stingrayConfig?.let{ stingrayConfig ->
			if (stingrayConfig.enabled == true)
			{
				StingrayEpoxyModel().apply{
					// The tile's id is its configured title.
					setIdentifier(stingrayConfig.title)
					setConfigData(stingrayConfig)
					setInteractionListener{ mainViewModel.onStingrayClicked() }
					this@HomeController.add(this)
				}
			}
		}

		// Maps the raw config into a ConfigurableTile that always starts undismissed. The tile's
		// title is used as its model id.
		homeTilesConfig?.seasonalEventConfig?.let{ rawData ->
			val seasonalEventTile = ConfigurableTile(
				enabled = rawData.enabled,
				isDismissed = false,
				androidIconImageUrl = rawData.androidIconImageUrl,
				backgroundImageUrl = rawData.androidBackgroundImageUrl,
				url = rawData.url,
				title = rawData.title,
				message = rawData.message,
				analyticsEvent = rawData.analyticsEvent
			)

			if (seasonalEventTile.enabled)
			{
				ConfigurableType1EpoxyModel().apply{
					setId(seasonalEventTile.title)
					setConfigurableTile(seasonalEventTile)
					setType{ mainViewModel.handleSeasonalEvent(source = Analytics.Source.HOME_PAGE) }
					this@HomeController.add(this)
				}
			}
		}

		ShoppingListModel().apply{
			setShoppingListId()
			setOnCheckout{ mainViewModel.onCheckoutClicked() }
			// The count is set only when the state is Success and holds a list. For example,
			// Success with 3 items gives 3, while Loading or Failure gives null.
			setShoppingListItemCount((viewState.shoppingListState as? Resource.Success<*>)?.data?.let{ (it as List<*>).size })
			this@HomeController.add(this)
		}

		// Idle, Loading and Failure add no specials tiles. Success adds a headline and a carousel
		// only when heroes exist. Empty shows a sign-in prompt in some cases.
		appState.specialsState.let{ specialsState ->
			when (specialsState.apiResponseState)
			{
				is Resource.Idle, is Resource.Loading ->
				{
					// intentional no-op
				}

				is Resource.Success ->
				{
					specialsState.heroesCarousel?.let{ heroesCarousel ->
						if (heroesCarousel.isNotEmpty())
						{
							SpecialsHeadlineActionEpoxyModel().apply{
								useSpecialsHeadlineActionId()
								onSeeAllClick = { mainViewModel.onSpecialsClicked() }
								spacing = EpoxyVerticalSpacing.NONE
								this@HomeController.add(this)
							}
							// Passes trolley requests and the mapping tables so each carousel item
							// can show its quantity and shopping-list name.
							ArticleCarouselGroupModel(
								models = heroesCarousel,
								interactionListener = articleInteractionListener,
								longLivingStampUid = viewState.selectedProductStampUid,
								addToTrolleyRequests = appState.trolleyState.addToTrolleyRequests,
								productQuantityMap = appState.mappingTables.productQuantityMap,
								shoppingListNameMap = appState.mappingTables.shoppingListNameMap
							).also{ add(it) }
						}
					}
				}

				is Resource.Failure ->
				{
				}

				is Resource.Empty ->
				{
					// The headline and sign-in prompt appear only for a user who is not logged
					// into OneCard and has no store selected. If either is true, nothing is added
					// here.
					if (viewState.isLoggedIntoOneCard.not() && viewState.selectedStore == null)
					{
						SpecialsHeadlineActionEpoxyModel().apply{
							useSpecialsHeadlineActionId()
							onSeeAllClick = { mainViewModel.onSpecialsClicked() }
							spacing = EpoxyVerticalSpacing.NONE
							this@HomeController.add(this)
						}

						ArticleGhostLoginModel().apply{
							setGhostLoginId()
							// Starts a OneCard login from the home page that stays in the app and
							// sends the user nowhere afterwards.
							clickListener = {
								mainViewModel.onLoginRequired(
									source = Analytics.Source.HOME_PAGE,
									loginSuccessDestination = LoginSuccessDestination.NONE,
									intentScreen = Screen.HOME,
									isOneCard = true,
									openInBrowser = false
								)
							}
							// Choosing a store posts HomeAction.Hide to the home view model's
							// state.
							selectStoreClickListener = { homeViewModel.stateLiveData.post(HomeAction.Hide) }
						}.also{ add(it) }
					}
				}
			}
		}

		// Product locator is always added, after the specials section.
		ProductLocatorEpoxyModel().apply{
			useProductLocatorId()
			setClickListener{ mainViewModel.onProductLocatorClicked() }
			this@HomeController.add(this)
		}

		homeTilesConfig?.oliveConfig?.let{ oliveConfig ->
			if (oliveConfig.enabled == true)
			{
				OliveEpoxyModel().apply{
					useOliveId()
					setOliveConfig(oliveConfig)
					setClickListener{ oliveConfig: OliveConfig ->
						mainViewModel.onOliveClicked(oliveConfig)
					}
					this@HomeController.add(this)
				}
			}
		}
	}

	/**
	 * Adds one tile for PICKUP, LOCKER or DELIVERY, each with a fixed id. Any other type adds
	 * nothing. The eta is only used for delivery.
	 */
	private fun buildOrderStatusUi(order: CdxOrder, eta: Int, ordersConfig: OrdersConfig)
	{
		when (order.cdxOrderType)
		{
			CdxOrderType.PICKUP ->
			{
				HomeTileOrderPickUpEpoxyModel().apply{
					withId("pickup")
					setOrder(order)
					setOnCtaClick{ mainViewModel.onOrderTapped(order) }
					// This lambda's order parameter shadows the function's order, so site info
					// uses the value the model passes back.
					setOnSiteInfoClick{ order ->
						homeViewModel.onSiteInfoClicked(order)
					}
					setOrdersConfig(ordersConfig)
					this@HomeController.add(this)
				}
			}
			CdxOrderType.LOCKER ->
			{
				HomeTileOrderLockersEpoxyModel().apply{
					setId("locker")
					setOrder(order)
					setOnCtaClick{ mainViewModel.onOrderTapped(order) }
					setOrdersConfig(ordersConfig)
					this@HomeController.add(this)
				}
			}
			CdxOrderType.DELIVERY ->
			{
				HomeTileOrderDeliveryEpoxyModel().apply{
					setId("delivery")
					setOrder(order)
					setEta(eta)
					setOnCtaClick{ mainViewModel.onOrderTapped(order) }
					setOrdersConfig(ordersConfig)
					this@HomeController.add(this)
				}
			}
			else -> {}
		}
	}
}
