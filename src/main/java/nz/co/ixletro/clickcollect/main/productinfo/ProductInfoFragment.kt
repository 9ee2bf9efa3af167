/*
 * Shows a single product's details: title, pricing, validity date, terms, badge, image, store
 * location and aisle map, plus buttons for adding it to or removing it from a list. The companion
 * launch method packs the article, event source and trolley flag into Intent extras, and the
 * lazily built view model reads them back from the fragment arguments. onCreateView creates the
 * binding, which onViewCreated then fills once from the view model's presentation model.
 * onViewCreated also subscribes to LiveData streams that keep the terms panel, feedback buttons
 * and list buttons current. The image is loaded through Fresco from a resolution list ordered by
 * screen density and Data Saver state.
 */
package nz.co.ixletro.clickcollect.main.productinfo

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.fragment.app.FragmentActivity
import app.stamp.ProductStampDetails
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import databinding.FragmentProductInfoBinding
import app.data2.LoadState
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.ArticleSearch
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.common.views.ProductLocatorMap
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel.ZoneLocation
import org.koin.core.parameter.parametersOf
import app.productinfo.AddToTrolleyClickListener
import app.productinfo.ClearArticleClickListener
import app.productinfo.ProductInfoContent
import app.productinfo.ProductInfoSnackbarContent
import app.productinfo.ProductInfoViewModel
import app.productinfo.ProductInfoViewState
import app.productinfo.RemoveFromTrolleyClickListener
import app.productinfo.SetArticleQuantityClickListener
import app.productinfo.ShoppingListButtonContent
import app.productinfo.ToggleClickListener
import app.ui2.AppEventFragment
import app.util.hide
import org.koin.androidx.viewmodel.ViewModelOwner
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * This class is responsible for displaying brief product info, including
 * the product name, image, price, and location of the product.
 */
class ProductInfoFragment : AppEventFragment() {

  override val screen = Screen.PRODUCT_INFO
  /**
   * The view model is built on first access, with no synchronisation, from the fragment arguments;
   * the article and trolley flag are force-unwrapped, so a fragment started without them throws
   * here.
   */
  override val viewModel: ProductInfoViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel(
        null,
        null,
        { ViewModelOwner(viewModelStore, this) },
        ProductInfoViewModel::class,
    ) {
      val article = arguments?.getParcelable<ProductStampDetails>("EXTRA_ARTICLE")!!
      val source = EventSource.fromValue(arguments?.getString("EXTRA_EVENT_SOURCE"))
      val showAddToTrolley = arguments?.getBoolean("EXTRA_SHOW_ADD_TO_TROLLEY")!!
      parametersOf(article, source, showAddToTrolley)
    }
  }
  /**
   * Assigned in onCreateView; any use before that throws because the property is still
   * uninitialised.
   */
  private lateinit var binding: FragmentProductInfoBinding

  // <editor-fold desc="Lifecycle">
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(false)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // attachToParent is false because the fragment machinery adds the returned root to the
    // container itself.
    binding =
        DataBindingUtil.inflate(inflater, R.layout.fragment_product_info, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.productDetails.showTermsButton.setOnClickListener(ToggleClickListener(this))
    // Each Compose host disposes its composition when its view leaves the window, so no
    // composition outlives the fragment's view.
    binding.buttonShoppingList.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    binding.buttonShoppingList.setContent {
      ShoppingListButtonContent(this)
    }
    binding.messageBubble.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    binding.messageBubble.setContent {
      ProductInfoSnackbarContent(this)
    }
    binding.viewAddToTrolley.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    binding.viewAddToTrolley.setContent {
      ProductInfoContent(this)
    }

    // A true value shows the terms text and switches the button's right-hand arrow to the collapse
    // icon; false hides the text and shows the expand icon.
    viewModel.isAddedToTrolleyMessageVisibleLive.observe(viewLifecycleOwner) { isFeedbackCardVisible ->
      binding.productDetails.termsTextView.isVisible = isFeedbackCardVisible
      binding.productDetails.showTermsButton.setCompoundDrawablesWithIntrinsicBounds(
          // Left/Top/Right/Bottom
          /* left = */ 0,
          /* top = */ 0,
          /* right = */ if (isFeedbackCardVisible) R.drawable.vd_expand_less else R.drawable.vd_expand_more,
          /* bottom = */ 0,
      )
      if (isFeedbackCardVisible) {
        // Posted so the scroll runs after layout has measured the newly shown terms; Int.MAX_VALUE
        // is clamped to the bottom of the content.
        binding.productDetails.scrollView.post { binding.productDetails.scrollView.smoothScrollBy(0, Int.MAX_VALUE) }
      }
    }

    viewModel.events.observe(viewLifecycleOwner) {
      // No operation.
    }

    // A null quantity shows the prompt heading, and any non-null value shows the thanks heading;
    // only 1f selects thumbs up and only 0f selects thumbs down, so any other value leaves both
    // unselected.
    viewModel.selectedQuantity.observe(viewLifecycleOwner) { quantity ->
      binding.productDetails.cardLocationInclude.apply {
        textViewFeedbackHeading.setText(
            if (quantity == null) R.string.find_what_you_needed
            else R.string.thanks_for_your_feedback)
        buttonThumbsUp.isSelected = quantity == 1f
        buttonThumbsDown.isSelected = quantity == 0f
      }
    }

    viewModel.viewState.observe(viewLifecycleOwner, ::renderViewState)

    val articlePresentationModel = viewModel.articleDetailsPresentationModel

    // The search flow shows the shopping-list button and the trolley Compose view, while other
    // flows show only the add-to-list button; renderViewState later decides between add and added
    // for non-search flows.
    binding.also { binding ->
      binding.buttonShoppingList.isVisible = viewModel.isFromSearch
      binding.viewAddToTrolley.isVisible = viewModel.isFromSearch
      binding.buttonAddToList.isVisible = viewModel.isFromSearch.not()
    }

    binding.productDetails.also { productDetails ->
      val articleBean = articlePresentationModel.productInfo
      productDetails.titleTextView.text = articleBean.description

      val terms = articlePresentationModel.terms
      // The expand button appears only when there is non-blank terms text to reveal.
      productDetails.showTermsButton.isVisible = terms.isNullOrBlank().not()
      productDetails.termsTextView.apply {
        text = terms
        // Web URLs in the terms become spans, and LinkMovementMethod makes those spans respond to
        // taps.
        LinkifyCompat.addLinks(this, Linkify.WEB_URLS)
        movementMethod = LinkMovementMethod.getInstance()
        setLinkTextColor(ContextCompat.getColor(productDetails.root.context, R.color.greens_fun_green))
      }

      // Formats the date as weekday, day, month name and year in the device locale, for example
      // "Friday 3 May 2024"; a missing date or a blank result leaves validUntil null, which hides
      // the line.
      val validUntil = articlePresentationModel.validUntilDate?.let { validUntilDate ->
        SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(validUntilDate)
      }?.takeIf { string -> string.isNotBlank() }
      with(productDetails.validUntilTextView) {
        if (validUntil != null) {
          setText(getString(R.string.price_valid_until, validUntil))
          visibility = View.VISIBLE
        } else {
          hide()
        }
      }

      productDetails.cardLocationInclude.apply {
        buttonThumbsDown.setOnClickListener(
            ClearArticleClickListener(this@ProductInfoFragment, articlePresentationModel))
        buttonThumbsUp.setOnClickListener(
            SetArticleQuantityClickListener(this@ProductInfoFragment, articlePresentationModel))
      }

      val pricingPresentationModel = articleBean.pricing()
      binding.productDetails.pricingView.model = pricingPresentationModel
      // The pricing view is hidden when the pricing model reports itself empty.
      binding.productDetails.pricingView.isVisible = !articleBean.pricing().isEmpty
    }

    binding.buttonAddToList.setOnClickListener(AddToTrolleyClickListener(this))
    binding.buttonAddedToList.setOnClickListener(RemoveFromTrolleyClickListener(this))

    val context = requireContext()
    val articleBean = articlePresentationModel.productInfo
    val lowResUrl = articleBean.smallImageUri
    val mediumResUrl = articleBean.mediumImageUri
    val highResUrl = articleBean.largeImageUri
    // Maps screen density to one of three resolution buckets, for example 320 dpi gives Idle (high
    // first), 200 dpi gives Empty (medium first) and 120 dpi gives Loading (low first); negative
    // values fall to else and are treated as medium.
    val recommendedImageResolution =
        when (context.resources.displayMetrics.densityDpi) {
          in 0 until 160 -> LoadState.Loading
          in 160 until 240 -> LoadState.Empty
          in 240..Int.MAX_VALUE -> LoadState.Idle
          // Fall back to medium resolution for unknown screen densities.
          else -> LoadState.Empty
        }
    // Data Saver counts only when the active network is metered and background data is restricted
    // for this app.
    val isDataSaverActive =
        with(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) {
          isActiveNetworkMetered &&
              // Data Saver is on and this app is not exempted from it.
              (restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED)
        }
    // Note: Using a list because we are trying to preserve the resolution ordering below.
    val orderedUrls =
        when (recommendedImageResolution) {
          LoadState.Idle -> mutableListOf(highResUrl, mediumResUrl, lowResUrl)
          LoadState.Empty -> mutableListOf(mediumResUrl, highResUrl, lowResUrl)
          LoadState.Loading -> mutableListOf(lowResUrl, mediumResUrl, highResUrl)
        }
    // Under Data Saver the low-resolution URL moves to the front, so for example [high, medium,
    // low] becomes [low, high, medium].
    if (isDataSaverActive) {
      orderedUrls.remove(lowResUrl)
      orderedUrls.add(0, lowResUrl)
    }

    // With no badge the view becomes INVISIBLE rather than GONE, so it keeps its space in the
    // layout.
    articleBean.badgeType()?.also { badge ->
      binding.productDetails.badgeView.badgeType = badge
    } ?: run { binding.productDetails.badgeView.visibility = View.INVISIBLE }

    // The low-resolution request is set only when fromUri returns one, and it is shown while the
    // first available full request loads; passing false means the requests are not limited to
    // cache-only checks first, and the old controller is handed over for reuse.
    val requestBuilder =
        Fresco
            .newDraweeControllerBuilder()
            .apply { ImageRequest.fromUri(lowResUrl)?.let { setLowResImageRequest(it) } }
            // The following takes an array of images with resolutions arranged in a specified
            // order - only the first image that can be found successfully is displayed.
            .setFirstAvailableImageRequests(
                orderedUrls.map { url -> ImageRequest.fromUri(url) }.toTypedArray(), false)
            .setOldController(binding.productDetails.articleImage.controller)
    with(requestBuilder.build()) {
      binding.productDetails.articleImage.controller = this
    }

    binding.productDetails.also { productDetails ->
      val store = articlePresentationModel.store
      // The location container is shown only when the presentation model has a store; the
      // not-available text always receives the store name.
      productDetails.cardLocationInclude.locationContainer.isVisible = store != null
      productDetails.cardLocationInclude.textLocationNotAvailable.text =
          getString(R.string.store_name_colon, store?.name)

      val articleLocationString = articleBean.locationDescription
      productDetails.cardLocationInclude.apply {
        val article = articleBean.article
        // Manual navigation is needed when there is no location text, the article is not an
        // ArticleSearch, or its location is flagged unknown; the type check also smart-casts
        // article for the unknownLocation read.
        val needManualNavigation =
            articleLocationString == null ||
                article !is ArticleSearch ||
                article.unknownLocation
        if (needManualNavigation) {
          textAisleName.visibility = View.VISIBLE
          textStoreName.visibility = View.GONE
          productLocatorMap.visibility = View.GONE
        } else {
          textAisleName.visibility = View.GONE
          textStoreName.visibility = View.VISIBLE
          textStoreName.text = articleBean.locationDescription

          val aisle = (article as? ArticleSearch)?.aisle
          // The aisle map appears only when the store has the map enabled and the article has an
          // aisle; otherwise the location text is shown without a map.
          if (articlePresentationModel.isProductMapEnabledForStore && aisle != null) {
            productLocatorMap.productLocationMapPresentationModel =
                ProductLocatorMap.ProductLocationMapPresentationModel(
                    (article as? ArticleSearch)?.bayOffset?.let { bayOffset ->
                      when {
                        // Buckets bayOffset in steps of 0.2, for example 0.5 gives HALFWAY and 0.8
                        // or more gives BACK; a null offset gives a null zone.
                        bayOffset < 0.2 -> ZoneLocation.FRONT
                        bayOffset < 0.4 -> ZoneLocation.FRONT_ONE_THIRD
                        bayOffset < 0.6 -> ZoneLocation.HALFWAY
                        bayOffset < 0.8 -> ZoneLocation.BACK_ONE_THIRD
                        else -> ZoneLocation.BACK
                      }
                    },
                    (article as? ArticleSearch)?.bayOffset,
                    aisle)
            productLocatorMap.visibility = View.VISIBLE
          } else {
            productLocatorMap.visibility = View.GONE
          }
        }
        // The feedback container follows the visibility of the product map.
        feedbackSentimentContainer.visibility = productLocatorMap.visibility
      }
    }
  }

  private fun renderViewState(viewState: ProductInfoViewState) {
    // The button container is visible exactly when the view state reports the selected store as
    // under refurbishment.
    binding.productDetails.buttonContainer.isVisible =
        viewState.isSelectedStoreUnderRefurbishment

    // Inside this branch isFromSearch is false, so the add button shows only when the article is
    // not added and the added button only when it is, keeping exactly one visible.
    if (viewModel.isFromSearch.not()) {
      // Either "Add To List" or "Remove" is shown, depending on whether the article was added.
      binding.buttonAddToList.isVisible =
          viewState.isAddedToList.not() || viewModel.isFromSearch
      binding.buttonAddedToList.isVisible =
          viewState.isAddedToList && viewModel.isFromSearch.not()
    }
  }

  // <editor-fold desc="Launcher">
  companion object ProductInfoLauncher {

    const val DEFAULT_FLAGS = 0

    @JvmStatic
    fun launch(
        activity: FragmentActivity,
        article: ProductStampDetails,
        eventSource: EventSource,
        showAddToTrolley: Boolean
    ) {
      // These keys must match the ones the view model factory reads from the arguments, or that
      // lookup fails when the fragment is created.
      val fragmentArguments =
          Bundle().apply {
            putString("EXTRA_FRAGMENT", "product_info_fragment")
            putParcelable("EXTRA_ARTICLE", article)
            putString("EXTRA_EVENT_SOURCE", eventSource.value)
            putBoolean("EXTRA_SHOW_ADD_TO_TROLLEY", showAddToTrolley)
          }
      // The bundle travels as Intent extras to SimpleFragmentActivity, which is started from the
      // given activity.
      Intent(activity, SimpleFragmentActivity::class.java)
          .apply { putExtras(fragmentArguments) }
          .also { intent -> activity.startActivity(intent) }
    }
  }
}
