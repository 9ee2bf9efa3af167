/*
 * Shows a bottom sheet dialog that opens fully expanded and inflates a layout with a bottom
 * navigation bar, a tab row and a suggestions list, all bound to a SearchViewModel scoped to this
 * sheet. Picking a nav item calls selectMode through BottomNavListener. The resulting
 * entryModeState changes reach SheetEventObserver, which shows or hides the keyboard, starts the
 * scanner through scanLauncher, or dismisses the sheet. Each categories emission rebuilds the list
 * adapter and adds one tab per distinct category name. TabSelectionListener and ScrollSyncListener
 * share one BooleanRef so that a scroll made by one does not set off the other. mainViewModel is
 * shared with the host activity's list screen.
 */
package app.additem

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.binding.BaseMainNavBinding
import app.bottomsheet2.StyledBottomSheetDialog
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import logging.Logger2
import app.ui.helpers.DelayedActionOnShowListener
import org.koin.androidx.viewmodel.ViewModelOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.content.res.ResourcesCompat
import kotlin.jvm.internal.Ref
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.Category
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.main.list.ListViewModel

/**
 * The "add item" sheet.
 *
 * @property bottomSheetBehavior Standard sheet behaviour when slid up/down.
 * @property viewModel                     ViewModel of *this* sheet.
 * @property binding                       `ViewDataBinding` for views.
 * @property scanLauncher                  Launches the scanner and handles its result.
 */
class AddItemSheet : BottomSheetDialogFragment()
{
	// ---- props ----
	var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
	/**
	 * Scoped to this fragment's own viewModelStore, so it lives as long as the sheet.
	 * LazyThreadSafetyMode.NONE means it must only be read from the main thread.
	 */
	val viewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
		getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, SearchViewModel::class, null) as SearchViewModel
	} //this viewmodel
	/**
	 * Scoped to the host activity, so it is the same instance the list screen uses.
	 * requireActivity throws if this is first read while the fragment is detached.
	 */
	val mainViewModel: ListViewModel by lazy(LazyThreadSafetyMode.NONE) {
		getViewModel(null, null, { ViewModelOwner(requireActivity().viewModelStore, requireActivity()) }, ListViewModel::class, null) as ListViewModel
	}  //viewmodel of LIST fragmemt
	var binding: BaseMainNavBinding? = null
	val onDismissAction = {}
	/**
	 * Registered as a field initializer, so registration happens before the fragment is started,
	 * as the Activity Result API requires.
	 */
	val scanLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult( StartActivityForResult(), ManualEntryResultCallback(this) )

	// Open bottom sheet..
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
		(context?.run {
			// With no context, the plain dialog from the superclass is used instead of the styled
			// one.
			StyledBottomSheetDialog( this , R.style.AppTheme_BottomSheetDialog_AddItemSheet )
		} ?: super.onCreateDialog(savedInstanceState))
				.also {
					dialog ->
					dialog.setOnShowListener(
						DelayedActionOnShowListener {
							// The behavior is looked up only once the dialog is shown. The cast
							// throws if design_bottom_sheet cannot be found as a FrameLayout.
							bottomSheetBehavior = BottomSheetBehavior.from(
								dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
							)
							// Because skipCollapsed is set, dragging down from expanded goes
							// straight to hidden, and SheetStateCallback then dismisses the sheet.
							bottomSheetBehavior?.apply {
								// Sheet should skip collapsed state when slide up..
								skipCollapsed = true
								// Open fully expanded..
								state = BottomSheetBehavior.STATE_EXPANDED
								// Dismiss once hidden..
								addBottomSheetCallback(
									SheetStateCallback(
										this@AddItemSheet
									)
								)
							}
						}
					)
				}

	/**
	 * If inflation yields no binding, let passes null through and the fragment has no view.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		DataBindingUtil.inflate<BaseMainNavBinding>(inflater, R.layout.bottomsheet_additem, container, false, null)
			?.let {
				binding = it
				it.setViewModel( viewModel )
				it.setLifecycleOwner(this)
				it.bottomNav.apply {
					// Each styling step has its own try, so one failure does not stop the later
					// steps. Only the font block logs its exception.
					try { setLabelVisibilityMode(1) } catch (e: Exception) {}
					try { setItemHorizontalTranslationEnabled( false ) } catch (e: Exception) {}
					// font
					try
					{
						ResourcesCompat.getFont(context, R.font.open_sans_regular)
						try { if (itemCount > 0) styleItemAt(0) else throw NullPointerException() } catch (e: Exception) {}
					}
					catch (e: Exception) { Logger2.log(e) }
					try { prepareItems(); applyItemStyles() } catch (e: Exception) {}
					try { for (i in 0 until itemCount) { setupItemAt(i) } } catch (e: Exception) {}
					// Registered outside any try, so this step always runs once the binding
					// exists.
					setOnNavigationItemSelectedListener(
						BottomNavListener(this@AddItemSheet)
					)
				}
				it.root
			}

	override fun onDestroyView()
	{
		super.onDestroyView()
		// Views and listeners use binding?., so they do nothing once the view is gone.
		binding = null
	}
	//  handles the dismissal of the AddItemSheet
	override fun onDismiss(dialog: DialogInterface)
	{
		super.onDismiss(dialog)
		onDismissAction()
	}
	//  set up event observer and category observer for a ViewModel in a Fragment
	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		// Watch entry mode events..
			viewModel.entryModeState.observe(
				viewLifecycleOwner, SheetEventObserver(this@AddItemSheet, view)
			)
		// categories
		viewModel.categories.observe(viewLifecycleOwner, LambdaObserverAdapter<List<Category>?> { categories ->
			binding?.run {
					// The !! throws if categories emits null. Each category becomes one chip that
					// holds the flattened items of all its subcategories. For Milk {A} and Cheese
					// {A, B}, the chip gets A, A and B. Both copies of A get categories [Milk,
					// Cheese], and B gets [Cheese].
					val categoryChips = categories!!.map {
							category ->
						SuggestionsAdapter.CategoryChips(
								category.categoryName,
								category.subCategories.map {
										itemsInGroup ->
									itemsInGroup.items.map {
											item ->
										ListItem(
												name = item.itemName,
												orderPriority = item.sortOrder,
												categories = category.subCategories.filter { subCategory -> subCategory.items.find { it.itemName == item.itemName } != null }.map { it.subCategoryName }
											)
									}
								}.flatten()
						)
					}
					// The adapter is replaced on every categories emission.
					recyclerView.adapter = SuggestionsAdapter( ArrayList(categoryChips), this@AddItemSheet.viewModel, this@AddItemSheet )
				with(tabLayout)
				{
					val tabNames = categories.map { it.categoryName }.distinct()
					for (tabName in tabNames) { addTab(newTab().setText(tabName)) }
					// Shared flag. While it is true, each listener ignores the events caused by
					// the other's scroll or selection.
					val isInteracting = Ref.BooleanRef()

					addOnTabSelectedListener(TabSelectionListener(isInteracting = isInteracting, recycler = recyclerView, sheet = this@AddItemSheet, tabLayout = this))

					// The scroll listener is attached only if the list has a NestedScrollView
					// ancestor.
					findNestedScrollView(recyclerView)?.setOnScrollChangeListener(ScrollSyncListener( isInteracting = isInteracting, recycler = recyclerView, tabLayout = this))
				}
				(recyclerView.parent.parent.parent as View).postInvalidate()
		}} )
	}

	companion object
	{
		// Walks up from the view's parent, not from the view itself, and returns the nearest
		// NestedScrollView ancestor. It returns null for null input, or when it reaches a parent
		// that is not a View.
		fun findNestedScrollView( viewGroup: View? ): NestedScrollView? = viewGroup?.run {
			when
			{
				viewGroup.parent is NestedScrollView -> viewGroup.parent as NestedScrollView
				else ->
					parent?.let {
						findNestedScrollView( it as? View )
					}
			}
		}
	}
}
