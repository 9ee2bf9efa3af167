/*
 * Turns inflated layout views into their data-binding objects for the sixty layouts in the static
 * table, which maps each R.layout id to a local id from 1 to 60. getDataBinder looks a layout id
 * up in that table and checks that the root view's tag names the same layout. It then either hands
 * the root straight to a binding constructor (for two layouts wrapped in a one-element array), or
 * first collects child views with ViewDataBinding.mapBindings through the nested Bindings class
 * and builds the binding from those slots. getLayoutId goes the other way, from a root tag back to
 * a layout id, and collectDependencies supplies two library mappers for layouts the table does not
 * hold. The table is filled once when the class is initialised and is only read afterwards.
 */
package nz.co.ixletro.clickcollect;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.binding.BarcodeScanBinding;
import app.binding.BottomSheetDismissBinding;
import app.binding.BottomSheetFabBinding;
import app.binding.BottomsheetDirectToBootOrderHintBinding;
import app.binding.ComposeBindingImpl;
import app.binding.ComposeFrameBinding;
import app.binding.ComposeSheetBinding;
import app.binding.ChipBinding;
import app.binding.AccountListBinding;
import app.binding.DialogHeaderBinding;
import app.binding.EditItemListBinding;
import app.binding.ErrorCardBinding;
import app.binding.ErrorItemBinding;
import app.binding.FabDismissBinding;
import app.binding.IconBindingImpl;
import app.binding.ItemListBinding;
import app.binding.ListItemBinding;
import app.binding.ListItemBinding2;
import app.binding.ListItemBinding3;
import app.binding.ListItemDetailBinding;
import app.binding.ListItemInputBinding;
import app.binding.MainBinding;
import app.binding.MainScreenBinding;
import app.binding.OfflineBinding;
import app.binding.OfflineSignInBinding;
import app.binding.OrderDetailsBinding;
import app.binding.OrderProgressBinding;
import app.binding.OrdersCancelBinding;
import app.binding.OrdersEmptyBinding;
import app.binding.OrdersEmptyBinding2;
import app.binding.OrdersEmptyBinding3;
import app.binding.OslMenuBinding;
import app.binding.PermissionPagerBinding;
import app.binding.PermissionTextBinding;
import app.binding.PointerTutorialBinding;
import app.binding.ProductDetailsBaseBinding;
import app.binding.ProductDetailsBinding;
import app.binding.ProductInfoBinding;
import app.binding.ProductLocatorBinding;
import app.binding.ProductLocatorBinding2;
import app.binding.ProductStampBinding;
import app.binding.RecyclerBinding;
import app.binding.SearchBarBinding;
import app.binding.MelbeRaBinding;
import app.binding.ShopCompleteBinding;
import app.binding.ShoppingListItemBinding;
import app.binding.SimpleLayoutBinding;
import app.binding.SimpleLayoutBinding2;
import app.binding.SpecialsLoadingBinding;
import app.binding.StoreButtonBinding;
import app.binding.SyncedHelpBinding;
import app.binding.SyncTextBindingImpl;
import app.binding.TextOnlyBinding;
import app.binding.TextPairBinding;
import app.binding.ToggleBinding;
import app.binding.TryAgainBinding;
import app.binding.TutorialBinding;
import app.binding.UserLoginRequiredBinding;
import app.binding.WebContentBinding;
import app.binding.WebContentBinding2;
import app.databinding.WebViewBinding;

import java.util.ArrayList;
import java.util.List;

import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.views.DotProgressView;
import nz.co.ixletro.clickcollect.common.views.ProductLocatorMap;
import nz.co.ixletro.clickcollect.common.views.StrikethroughCheckBox;
import nz.co.ixletro.clickcollect.main.mainscreen.FragmentsView;

/**
 * Maps this module's layout resource ids to their binding classes. Each lookup first turns the
 * resource id into a small local id, then checks the root view's tag before building the binding.
 * A layout this class does not know yields null, so the dependency mappers from collectDependencies can be
 * asked next.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids begin at 1, not 0, because SparseIntArray.get answers 0 for a key it does not hold.
   * Every "> 0" test in this class therefore reads 0 as "not one of these layouts". The sixty
   * constants run from 1 to 60 without gaps, and each has its own case in the single-view switch
   * of getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYAPPFORCEUPDATE = 1;

  private static final int LAYOUT_ACTIVITYLIVEBARCODE = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYONBOARDING = 4;

  private static final int LAYOUT_ACTIVITYORDERDETAILS = 5;

  private static final int LAYOUT_BOTTOMSHEETORDERSHELP = 6;

  private static final int LAYOUT_BOTTOMSHEETUSERCANCELORDERS = 7;

  private static final int LAYOUT_BOTTOMSHEETACCOUNTDELETIONERROR = 8;

  private static final int LAYOUT_BOTTOMSHEETADDITEM = 9;

  private static final int LAYOUT_BOTTOMSHEETBARCODEHELP = 10;

  private static final int LAYOUT_BOTTOMSHEETBARCODEINFO = 11;

  private static final int LAYOUT_BOTTOMSHEETCHANGEORDERTUTORIAL = 12;

  private static final int LAYOUT_BOTTOMSHEETDIRECTTOBOOTORDERHINT = 13;

  private static final int LAYOUT_BOTTOMSHEETEDITLIST = 14;

  private static final int LAYOUT_BOTTOMSHEETEDITITEM = 15;

  private static final int LAYOUT_BOTTOMSHEETOFFLINE = 16;

  private static final int LAYOUT_BOTTOMSHEETORDERNOTIFYERROR = 17;

  private static final int LAYOUT_BOTTOMSHEETSENDOLS = 18;

  private static final int LAYOUT_BOTTOMSHEETSHOPMENU = 19;

  private static final int LAYOUT_BOTTOMSHEETTRYAGAIN = 20;

  private static final int LAYOUT_BOTTOMSHEETUSERLOGIN = 21;

  private static final int LAYOUT_CARDPRODUCTLOCATION = 22;

  private static final int LAYOUT_DIALOGAPPUPDATED = 23;

  private static final int LAYOUT_FRAGMENTACCOUNT = 24;

  private static final int LAYOUT_FRAGMENTAPPPERMISSIONS = 25;

  private static final int LAYOUT_FRAGMENTDYNAMICAPPPERMISSION = 26;

  private static final int LAYOUT_FRAGMENTHOME = 27;

  private static final int LAYOUT_FRAGMENTLASTUPDATEDINFO = 28;

  private static final int LAYOUT_FRAGMENTLIST = 29;

  private static final int LAYOUT_FRAGMENTMAILER = 30;

  private static final int LAYOUT_FRAGMENTPRODUCTINFO = 31;

  private static final int LAYOUT_FRAGMENTPRODUCTLOCATOR = 32;

  private static final int LAYOUT_FRAGMENTSHOPEDRCOMPLETE = 33;

  private static final int LAYOUT_FRAGMENTSHOPPING = 34;

  private static final int LAYOUT_FRAGMENTSIGNIN = 35;

  private static final int LAYOUT_FRAGMENTSPECIALS = 36;

  private static final int LAYOUT_LAYOUTAPIERROR = 37;

  private static final int LAYOUT_LAYOUTNETWORKERROR = 38;

  private static final int LAYOUT_ROWLISTAISLEHEADER = 39;

  private static final int LAYOUT_ROWLISTHEADERTUTORIAL = 40;

  private static final int LAYOUT_ROWLISTHEADERTUTORIALREFURBISHMENT = 41;

  private static final int LAYOUT_ROWLISTITEM = 42;

  private static final int LAYOUT_ROWLISTLASTSYNCEDINFO = 43;

  private static final int LAYOUT_ROWPICKUPORDERLOCKERERROR = 44;

  private static final int LAYOUT_ROWPRODUCTLOCATORHEADERTUTORIAL = 45;

  private static final int LAYOUT_ROWQUICKADDITEM = 46;

  private static final int LAYOUT_ROWRECEIPTEFTPOSDECLINEHEADER = 47;

  private static final int LAYOUT_ROWRECEIPTEFTPOSDECLINELINE = 48;

  private static final int LAYOUT_STORESELECTVIEW = 49;

  private static final int LAYOUT_TILEERROR = 50;

  private static final int LAYOUT_VIEWADDITEMTEXT = 51;

  private static final int LAYOUT_VIEWEDITITEMTEXT = 52;

  private static final int LAYOUT_VIEWERROR = 53;

  private static final int LAYOUT_VIEWLISTITEMINPUT = 54;

  private static final int LAYOUT_VIEWPRICING = 55;

  private static final int LAYOUT_VIEWPRODUCTINFO = 56;

  private static final int LAYOUT_VIEWSEARCH = 57;

  private static final int LAYOUT_VIEWTMOPROGRESS = 58;

  private static final int LAYOUT_VIEWTMOSTATE = 59;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 60;

  /**
   * Keyed by R.layout resource id, with the local id above as the value. The constructor argument
   * is only a starting capacity; SparseIntArray grows as the static block puts all sixty pairs.
   * getLayoutId and both getDataBinder overloads read this table.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Each put pairs a generated resource id with its local id. Resource ids are distinct, so the
    // order of the puts does not matter; a repeated key would replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_force_update, LAYOUT_ACTIVITYAPPFORCEUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_barcode, LAYOUT_ACTIVITYLIVEBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_details, LAYOUT_ACTIVITYORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_orders_help, LAYOUT_BOTTOMSHEETORDERSHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_user_cancel_orders, LAYOUT_BOTTOMSHEETUSERCANCELORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_account_deletion_error, LAYOUT_BOTTOMSHEETACCOUNTDELETIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_additem, LAYOUT_BOTTOMSHEETADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_barcode_help, LAYOUT_BOTTOMSHEETBARCODEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_barcode_info, LAYOUT_BOTTOMSHEETBARCODEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_change_order_tutorial, LAYOUT_BOTTOMSHEETCHANGEORDERTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_direct_to_boot_order_hint, LAYOUT_BOTTOMSHEETDIRECTTOBOOTORDERHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_edit_list, LAYOUT_BOTTOMSHEETEDITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_edititem, LAYOUT_BOTTOMSHEETEDITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_offline, LAYOUT_BOTTOMSHEETOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_order_notify_error, LAYOUT_BOTTOMSHEETORDERNOTIFYERROR);
    // The layout bottomsheet_melbera is stored under LAYOUT_BOTTOMSHEETSENDOLS, so the constant
    // name and the layout name differ. The switch case for that constant checks the
    // bottomsheet_melbera tag, so a rename has to change the put, the case string and the message
    // together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_melbera, LAYOUT_BOTTOMSHEETSENDOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_shop_menu, LAYOUT_BOTTOMSHEETSHOPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_try_again, LAYOUT_BOTTOMSHEETTRYAGAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_user_login, LAYOUT_BOTTOMSHEETUSERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_product_location, LAYOUT_CARDPRODUCTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_app_updated, LAYOUT_DIALOGAPPUPDATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_permissions, LAYOUT_FRAGMENTAPPPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_app_permission, LAYOUT_FRAGMENTDYNAMICAPPPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_last_updated_info, LAYOUT_FRAGMENTLASTUPDATEDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mailer, LAYOUT_FRAGMENTMAILER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_info, LAYOUT_FRAGMENTPRODUCTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_locator, LAYOUT_FRAGMENTPRODUCTLOCATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_edr_complete, LAYOUT_FRAGMENTSHOPEDRCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shopping, LAYOUT_FRAGMENTSHOPPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signin, LAYOUT_FRAGMENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_specials, LAYOUT_FRAGMENTSPECIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_api_error, LAYOUT_LAYOUTAPIERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_error, LAYOUT_LAYOUTNETWORKERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_list_aisle_header, LAYOUT_ROWLISTAISLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_list_header_tutorial, LAYOUT_ROWLISTHEADERTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_list_header_tutorial_refurbishment, LAYOUT_ROWLISTHEADERTUTORIALREFURBISHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_list_item, LAYOUT_ROWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_list_last_synced_info, LAYOUT_ROWLISTLASTSYNCEDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_pickup_order_locker_error, LAYOUT_ROWPICKUPORDERLOCKERERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_product_locator_header_tutorial, LAYOUT_ROWPRODUCTLOCATORHEADERTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_quickadd_item, LAYOUT_ROWQUICKADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_receipt_eftpos_decline_header, LAYOUT_ROWRECEIPTEFTPOSDECLINEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_receipt_eftpos_decline_line, LAYOUT_ROWRECEIPTEFTPOSDECLINELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_select_view, LAYOUT_STORESELECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tile_error, LAYOUT_TILEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_additem_text, LAYOUT_VIEWADDITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_edititem_text, LAYOUT_VIEWEDITITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_error, LAYOUT_VIEWERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_list_item_input, LAYOUT_VIEWLISTITEMINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pricing, LAYOUT_VIEWPRICING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_product_info, LAYOUT_VIEWPRODUCTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search, LAYOUT_VIEWSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tmo_progress, LAYOUT_VIEWTMOPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tmo_state, LAYOUT_VIEWTMOSTATE);
    // activity_webview is put last, with local id 60. Its binding class comes from
    // app.databinding, while every other binding here comes from app.binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
  }

  /**
   * Builds a fresh list on every call, holding the mapper from the androidx.databinding base
   * adapters and the one from Epoxy's data binding support. Nothing is cached, so each call
   * allocates the list and both mappers anew.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a root view's tag, "layout/<layout name>_0", into the id of that layout; 0 for a tag that
   * names none of this module's layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects anything but the shape layout/<name>_0 before any reflection is done. A null tag, a
    // tag of another kind, or a tag for a later root such as layout/foo_1 all give 0. The prefix
    // ends in '/' and the suffix starts with '_', so the two cannot overlap. A tag that passes
    // therefore has at least nine characters, and the substring below stays in range.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // The prefix "layout/" is seven characters and the suffix "_0" is two. For
      // layout/fragment_home_0 the substring runs from 7 to the length minus 2, which yields
      // fragment_home. That name is looked up by reflection as a field of R.layout, and
      // getInt(null) reads it with no instance because R fields are static.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field can exist on R.layout for a layout this class never registered, such as one from a
      // library. The table check turns that into 0, so only the sixty registered layouts give a
      // non-zero id.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException and IllegalAccessException both extend ReflectiveOperationException.
      // A name with no matching field therefore answers 0 instead of throwing.
      return 0;
    }
  }

  /**
   * The bindings here know their variables by id alone, so no id has a name to give.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Null is returned for every id, valid or not; no table of names is kept here.
    return null;
  }

  /**
   * Reaches ViewDataBinding's mapBindings for the bindings that are assembled here.
   */
  private abstract static class Bindings extends ViewDataBinding {
    /**
     * Never called: the class is abstract, its only constructor is private, and nothing in this
     * file extends it. The cast to Object fixes which ViewDataBinding constructor the bare null
     * first argument resolves to.
     */
    private Bindings() {
      super((Object) null, null, 0);
    }

    /**
     * ViewDataBinding.mapBindings is protected, so this class reaches it by subclassing and passes
     * every argument through unchanged. It walks the view tree under view and returns an array of
     * count slots. A view tagged binding_N, or layout/..._N, lands in slot N. A view whose id is a
     * key in viewsWithIds lands in the slot that map gives. Slots that nothing fills stay null.
     */
    public static Object[] mapBindings(DataBindingComponent component, View view, int count,
        IncludedLayouts includes, SparseIntArray viewsWithIds) {
      return ViewDataBinding.mapBindings(component, view, count, includes, viewsWithIds);
    }
  }

  /**
   * Creates the binding for one inflated root in three steps: layout id to local id, local id to a
   * switch case, then an exact tag check inside the case. Cases take one of two shapes. The short
   * one is a single constructor call that takes the root. The long one maps slots, builds the
   * binding from chosen slots, sets its flags, clears a tag, attaches the binding to the root and
   * invalidates it, in that order.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table reads back as 0. That skips the whole block and falls
    // through to the null at the end, without touching the view or its tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a registered layout, a root with no tag at all throws rather than returning null. No
      // other mapper gets a chance, because every case below needs the tag to compare.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string and throws IllegalArgumentException on a
      // mismatch. A tag naming another layout, or another root index such as one ending _1, fails
      // even though the layout id matched.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPFORCEUPDATE: {
          // equals is called on the literal, so the comparison is exact and case sensitive. A tag
          // that is not a String, such as an Integer, also fails and reaches the throw below.
          if ("layout/activity_app_force_update_0".equals(tag)) {
            // Some bindings are assembled here from the mapped child views.
            Object[] bindings = Bindings.mapBindings(component, view, 6, null, ComposeBindingImpl.viewIdMap);
            // The root's tag ends in _0, so mapBindings places the root itself in slot 0; here
            // bindings[0] is the ScrollView. Each cast has to match the view class in the layout,
            // or a ClassCastException is thrown before any binding exists.
            View spacerView = (View) bindings[4];
            MaterialButton updateButton = (MaterialButton) bindings[3];
            ComposeView composeView = (ComposeView) bindings[5];
            TextView firstText = (TextView) bindings[1];
            TextView secondText = (TextView) bindings[2];
            ScrollView scrollView = (ScrollView) bindings[0];
            // Arguments follow the binding constructor's own parameter order, not slot order: slot
            // 3, then slot 5, then slot 0.
            ComposeBindingImpl binding = new ComposeBindingImpl(component, view, updateButton, composeView, scrollView);
            // -1L has all 64 bits set in two's complement, so every flag bit the binding tests
            // starts out as dirty.
            binding.dirtyFlags = -1L;
            // Clears the tag of the view the binding holds in scrollView. The tag check and
            // mapBindings both read tags, so this step can only come after both.
            binding.scrollView.setTag(null);
            // Storing the binding under the key R.id.dataBinding attaches it to the root, where
            // the data binding library looks up a view's binding. This keyed tag is separate from
            // the plain tag cleared just before, so the two do not collide.
            view.setTag(R.id.dataBinding, binding);
            // Comes last, after the flags and the keyed tag are set, so any rebind it requests
            // sees a binding already attached to its root.
            binding.invalidateAll();
            return binding;
          }
          // Reached when the layout id matched but the tag did not. The received tag is put in the
          // message so the two cases can be told apart.
          throw new IllegalArgumentException("The tag for activity_app_force_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEBARCODE: {
          if ("layout/activity_live_barcode_0".equals(tag)) {
            // No slots are mapped in this class for this layout. The binding gets only the
            // component and the root, and the tag check above is all the validation done here.
            return new BarcodeScanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            // Nine slots, 0 to 8, are filled from the root's tag and from
            // MainScreenBinding.sViewsWithIds. The count has to cover every index that map holds.
            Object[] bindings = Bindings.mapBindings(component, view, 9, null, MainScreenBinding.sViewsWithIds);
            LottieAnimationView animationView = (LottieAnimationView) bindings[6];
            ComposeView bottomComposeView = (ComposeView) bindings[8];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            View overlayView = (View) bindings[7];
            ComposeView notificationView = (ComposeView) bindings[2];
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[4];
            View separatorView = (View) bindings[3];
            ComposeView topComposeView = (ComposeView) bindings[1];
            FragmentsView fragmentsView = (FragmentsView) bindings[5];
            // Six of the nine views go in, in slot order 6, 2, 0, 8, 5, 1. That order comes from
            // the constructor's parameter list and must be kept when either side changes.
            MainScreenBinding binding = new MainScreenBinding(component, view, animationView, notificationView, rootLayout,
                bottomComposeView, fragmentsView, topComposeView);
            // This binding names its field mDirtyFlags, while others use dirtyFlags. The name
            // belongs to each binding class, so a block copied to another layout needs the name
            // that class uses.
            binding.mDirtyFlags = -1L;
            binding.mainContainer.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ComposeFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERDETAILS: {
          if ("layout/activity_order_details_0".equals(tag)) {
            return new OrderDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETORDERSHELP: {
          if ("layout/bottom_sheet_orders_help_0".equals(tag)) {
            // Four slots. Only slot 0, the LinearLayout root, and slot 2, the title, reach the
            // constructor.
            Object[] bindings = Bindings.mapBindings(component, view, 4, null, OrdersEmptyBinding2.viewIdMap);
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            FloatingActionButton closeButton = (FloatingActionButton) bindings[1];
            MaterialTextView titleText = (MaterialTextView) bindings[2];
            MaterialTextView bodyText = (MaterialTextView) bindings[3];
            OrdersEmptyBinding2 binding = new OrdersEmptyBinding2(component, view, rootLayout, titleText);
            binding.dirtyFlags = -1L;
            ((LinearLayout) binding.leftView).setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_orders_help is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETUSERCANCELORDERS: {
          if ("layout/bottom_sheet_user_cancel_orders_0".equals(tag)) {
            // Thirteen slots, 0 to 12. Slot 0 is the root LinearLayout and slot 1 the close
            // button.
            Object[] bindings = Bindings.mapBindings(component, view, 13, null, OrdersCancelBinding.viewIndexes);
            MaterialButton firstButton = (MaterialButton) bindings[11];
            MaterialButton secondButton = (MaterialButton) bindings[12];
            ProgressBar progressBar = (ProgressBar) bindings[4];
            MaterialButton thirdButton = (MaterialButton) bindings[3];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            FloatingActionButton closeButton = (FloatingActionButton) bindings[1];
            LinearLayout contentLayout = (LinearLayout) bindings[5];
            MaterialTextView ninthText = (MaterialTextView) bindings[9];
            MaterialTextView tenthText = (MaterialTextView) bindings[10];
            MaterialTextView titleText = (MaterialTextView) bindings[2];
            MaterialTextView eighthText = (MaterialTextView) bindings[8];
            MaterialTextView seventhText = (MaterialTextView) bindings[7];
            MaterialTextView sixthText = (MaterialTextView) bindings[6];
            // Besides the component and the root, eleven views go in, in slot order 11, 12, 4, 3,
            // 5, 1, 0, 2, 8, 7, 6. Slots 9 and 10 are not passed.
            OrdersCancelBinding binding = new OrdersCancelBinding(component, view, firstButton, secondButton, progressBar,
                thirdButton, contentLayout, closeButton, rootLayout, titleText, eighthText, seventhText, sixthText);
            binding.mDirtyFlags = -1L;
            // The tag cleared is the one on the view this class stores as footerLayout.
            binding.footerLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_user_cancel_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETACCOUNTDELETIONERROR: {
          if ("layout/bottomsheet_account_deletion_error_0".equals(tag)) {
            // Like the other one-line cases, no child view is looked up here; the binding class
            // receives only the root.
            return new OrdersEmptyBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_account_deletion_error is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETADDITEM: {
          if ("layout/bottomsheet_additem_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_additem is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETBARCODEHELP: {
          if ("layout/bottomsheet_barcode_help_0".equals(tag)) {
            return new BottomSheetDismissBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_barcode_help is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETBARCODEINFO: {
          if ("layout/bottomsheet_barcode_info_0".equals(tag)) {
            return new ComposeSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_barcode_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCHANGEORDERTUTORIAL: {
          if ("layout/bottomsheet_change_order_tutorial_0".equals(tag)) {
            return new FabDismissBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_change_order_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIRECTTOBOOTORDERHINT: {
          if ("layout/bottomsheet_direct_to_boot_order_hint_0".equals(tag)) {
            // Seven slots. The constructor gets the root (slot 0), the close button (slot 1) and
            // the confirm button (slot 6).
            Object[] bindings = Bindings.mapBindings(component, view, 7, null,
                BottomsheetDirectToBootOrderHintBinding.sViewsWithIds);
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            FloatingActionButton closeButton = (FloatingActionButton) bindings[1];
            ImageView firstImage = (ImageView) bindings[3];
            ImageView secondImage = (ImageView) bindings[5];
            MaterialButton confirmButton = (MaterialButton) bindings[6];
            MaterialTextView titleText = (MaterialTextView) bindings[2];
            MaterialTextView bodyText = (MaterialTextView) bindings[4];
            BottomsheetDirectToBootOrderHintBinding binding = new BottomsheetDirectToBootOrderHintBinding(component, view,
                rootLayout, closeButton, confirmButton);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for bottomsheet_direct_to_boot_order_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETEDITLIST: {
          if ("layout/bottomsheet_edit_list_0".equals(tag)) {
            return new ToggleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_edit_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETEDITITEM: {
          if ("layout/bottomsheet_edititem_0".equals(tag)) {
            return new EditItemListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_edititem is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETOFFLINE: {
          if ("layout/bottomsheet_offline_0".equals(tag)) {
            return new BottomSheetFabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETORDERNOTIFYERROR: {
          if ("layout/bottomsheet_order_notify_error_0".equals(tag)) {
            // Four slots come from OrdersEmptyBinding.VIEW_IDS. The constructor takes slots 0, 1
            // and 3, and the tag cleared afterwards is the one on buttonContainer.
            Object[] bindings = Bindings.mapBindings(component, view, 4, null, OrdersEmptyBinding.VIEW_IDS);
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            FloatingActionButton closeButton = (FloatingActionButton) bindings[1];
            MaterialButton confirmButton = (MaterialButton) bindings[3];
            MaterialTextView titleText = (MaterialTextView) bindings[2];
            OrdersEmptyBinding binding = new OrdersEmptyBinding(component, view, rootLayout, closeButton, confirmButton);
            binding.dirtyFlags = -1L;
            binding.buttonContainer.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for bottomsheet_order_notify_error is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSENDOLS: {
          if ("layout/bottomsheet_melbera_0".equals(tag)) {
            return new MelbeRaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_melbera is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSHOPMENU: {
          if ("layout/bottomsheet_shop_menu_0".equals(tag)) {
            return new OslMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_shop_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETTRYAGAIN: {
          if ("layout/bottomsheet_try_again_0".equals(tag)) {
            return new TryAgainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_try_again is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETUSERLOGIN: {
          if ("layout/bottomsheet_user_login_0".equals(tag)) {
            return new UserLoginRequiredBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_user_login is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPRODUCTLOCATION: {
          if ("layout/card_product_location_0".equals(tag)) {
            // Ten slots are mapped, 0 to 9. Of the last two, slot 8 (the feedback heading) goes to
            // the constructor; slot 9, the message, has no field.
            Object[] bindings = Bindings.mapBindings(component, view, 10, null, ProductLocatorBinding2.viewIndexes);
            ImageButton firstButton = (ImageButton) bindings[6];
            ImageButton secondButton = (ImageButton) bindings[7];
            ConstraintLayout mapLayout = (ConstraintLayout) bindings[5];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            ProductLocatorMap locatorMap = (ProductLocatorMap) bindings[4];
            TextView secondText = (TextView) bindings[2];
            TextView thirdText = (TextView) bindings[3];
            TextView firstText = (TextView) bindings[1];
            TextView eighthText = (TextView) bindings[8];
            TextView ninthText = (TextView) bindings[9];
            // Argument order by slot is 6, 7, 5, 0, 4, 2, 3, 1, 8: the two image buttons and the
            // map layout come ahead of the root.
            ProductLocatorBinding2 binding = new ProductLocatorBinding2(component, view, firstButton, secondButton, mapLayout,
                rootLayout, locatorMap, secondText, thirdText, firstText, eighthText);
            binding.mDirtyFlags = -1L;
            binding.locationContainer.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for card_product_location is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPUPDATED: {
          if ("layout/dialog_app_updated_0".equals(tag)) {
            // Eight slots. Slot 1 is an AppCompatImageButton and slot 0 a FrameLayout root; the
            // constructor takes slots 1, 7 and 0.
            Object[] bindings = Bindings.mapBindings(component, view, 8, null, DialogHeaderBinding.viewIds);
            AppCompatImageButton closeButton = (AppCompatImageButton) bindings[1];
            MaterialButton confirmButton = (MaterialButton) bindings[7];
            ImageView image = (ImageView) bindings[6];
            TextView fourthText = (TextView) bindings[4];
            TextView secondText = (TextView) bindings[2];
            TextView fifthText = (TextView) bindings[5];
            View separatorView = (View) bindings[3];
            FrameLayout rootLayout = (FrameLayout) bindings[0];
            DialogHeaderBinding binding = new DialogHeaderBinding(component, view, closeButton, confirmButton, rootLayout);
            binding.dirtyFlags = -1L;
            binding.frameContainer.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_app_updated is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            // Three slots, with the Epoxy list at slot 1 and a FrameLayout at slot 2. Only the
            // ConstraintLayout root at slot 0 is passed on.
            Object[] bindings = Bindings.mapBindings(component, view, 3, null, AccountListBinding.viewIds);
            FrameLayout frameLayout = (FrameLayout) bindings[2];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) bindings[1];
            AccountListBinding binding = new AccountListBinding(component, view, rootLayout);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) binding.container).setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPPERMISSIONS: {
          if ("layout/fragment_app_permissions_0".equals(tag)) {
            // Six slots. All six reach the constructor, in slot order 4, 2, 3, 1, 5, 0.
            Object[] bindings = Bindings.mapBindings(component, view, 6, null, PermissionPagerBinding.viewIds);
            ViewPager2 pager = (ViewPager2) bindings[4];
            MaterialButton firstButton = (MaterialButton) bindings[2];
            MaterialButton secondButton = (MaterialButton) bindings[3];
            TextView titleText = (TextView) bindings[1];
            DotProgressView progressView = (DotProgressView) bindings[5];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            PermissionPagerBinding binding = new PermissionPagerBinding(component, view, pager, firstButton, secondButton,
                titleText, progressView, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_app_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDYNAMICAPPPERMISSION: {
          if ("layout/fragment_dynamic_app_permission_0".equals(tag)) {
            return new PermissionTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dynamic_app_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLASTUPDATEDINFO: {
          if ("layout/fragment_last_updated_info_0".equals(tag)) {
            return new SyncTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_last_updated_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIST: {
          if ("layout/fragment_list_0".equals(tag)) {
            return new ItemListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAILER: {
          if ("layout/fragment_mailer_0".equals(tag)) {
            return new WebContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mailer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTINFO: {
          if ("layout/fragment_product_info_0".equals(tag)) {
            // Only this case passes an IncludedLayouts description. For each included layout it
            // lists, mapBindings stores that layout's binding object in the slot instead of a
            // view. That is why slot 1 holds a ProductDetailsBaseBinding.
            Object[] bindings = Bindings.mapBindings(component, view, 8, ProductInfoBinding.INCLUDES,
                ProductInfoBinding.VIEW_IDS);
            MaterialButton firstButton = (MaterialButton) bindings[5];
            MaterialButton secondButton = (MaterialButton) bindings[6];
            ComposeView fourthComposeView = (ComposeView) bindings[4];
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[3];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            ComposeView secondComposeView = (ComposeView) bindings[2];
            ProductDetailsBaseBinding productDetails = (ProductDetailsBaseBinding) bindings[1];
            ComposeView seventhComposeView = (ComposeView) bindings[7];
            // Slots 5, 6, 4, 0, 2, 1 and 7 go in that order. Slot 3, the inner ConstraintLayout,
            // is not passed.
            ProductInfoBinding binding = new ProductInfoBinding(component, view, firstButton, secondButton,
                fourthComposeView, rootLayout, secondComposeView, productDetails, seventhComposeView);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            // The included layout's binding points back to this one from the binding's constructor.
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_product_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTLOCATOR: {
          if ("layout/fragment_product_locator_0".equals(tag)) {
            return new ProductLocatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_locator is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPEDRCOMPLETE: {
          if ("layout/fragment_shop_edr_complete_0".equals(tag)) {
            return new ShopCompleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_edr_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPPING: {
          if ("layout/fragment_shopping_0".equals(tag)) {
            return new WebContentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shopping is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNIN: {
          if ("layout/fragment_signin_0".equals(tag)) {
            return new OfflineSignInBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPECIALS: {
          if ("layout/fragment_specials_0".equals(tag)) {
            return new SpecialsLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_specials is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPIERROR: {
          if ("layout/layout_api_error_0".equals(tag)) {
            Object[] bindings = Bindings.mapBindings(component, view, 4, null, ErrorItemBinding.viewIds);
            TextView thirdText = (TextView) bindings[3];
            TextView secondText = (TextView) bindings[2];
            View separatorView = (View) bindings[1];
            MaterialCardView cardView = (MaterialCardView) bindings[0];
            ErrorItemBinding binding = new ErrorItemBinding(component, view, cardView);
            binding.dirtyFlags = -1L;
            binding.card.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_api_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNETWORKERROR: {
          if ("layout/layout_network_error_0".equals(tag)) {
            // With a count of 1 and no id map, only slot 0 can be filled, and the root's _0 tag
            // fills it. Indexing [0] directly on the result therefore gives the root LinearLayout.
            LinearLayout rootLayout = (LinearLayout) Bindings.mapBindings(component, view, 1, null, null)[0];
            SimpleLayoutBinding2 binding = new SimpleLayoutBinding2(component, view, rootLayout);
            binding.dirtyFlags = -1L;
            binding.layout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_network_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLISTAISLEHEADER: {
          if ("layout/row_list_aisle_header_0".equals(tag)) {
            return new ListItemBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for row_list_aisle_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLISTHEADERTUTORIAL: {
          if ("layout/row_list_header_tutorial_0".equals(tag)) {
            return new TutorialBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_list_header_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLISTHEADERTUTORIALREFURBISHMENT: {
          if ("layout/row_list_header_tutorial_refurbishment_0".equals(tag)) {
            return new IconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_list_header_tutorial_refurbishment is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLISTITEM: {
          if ("layout/row_list_item_0".equals(tag)) {
            // Six slots from ListItemBinding.sViewsWithIds. Slot 1 is the StrikethroughCheckBox,
            // and slot 2 is a ConstraintLayout Barrier.
            Object[] bindings = Bindings.mapBindings(component, view, 6, null, ListItemBinding.sViewsWithIds);
            Barrier barrier = (Barrier) bindings[2];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            StrikethroughCheckBox checkBox = (StrikethroughCheckBox) bindings[1];
            ImageView fifthImage = (ImageView) bindings[5];
            ImageView fourthImage = (ImageView) bindings[4];
            ImageView thirdImage = (ImageView) bindings[3];
            // Slots 0, 1, 5 and 4 go in that order; slots 2 and 3 are not passed.
            ListItemBinding binding = new ListItemBinding(component, view, rootLayout, checkBox, fifthImage, fourthImage);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            // Two tags are cleared here, for the root and the check box, since both views were
            // held by their tags during mapping.
            binding.checkBox.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for row_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLISTLASTSYNCEDINFO: {
          if ("layout/row_list_last_synced_info_0".equals(tag)) {
            return new SyncedHelpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_list_last_synced_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPICKUPORDERLOCKERERROR: {
          if ("layout/row_pickup_order_locker_error_0".equals(tag)) {
            // Four slots: the root card at 0, a view at 1, an image at 2 and text at 3. The
            // constructor takes the image and the card.
            Object[] bindings = Bindings.mapBindings(component, view, 4, null, ListItemBinding2.VIEW_IDS);
            AppCompatImageView imageView = (AppCompatImageView) bindings[2];
            View separatorView = (View) bindings[1];
            MaterialCardView cardView = (MaterialCardView) bindings[0];
            TextView messageText = (TextView) bindings[3];
            ListItemBinding2 binding = new ListItemBinding2(component, view, imageView, cardView);
            binding.dirtyFlags = -1L;
            ((MaterialCardView) binding.rightView).setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for row_pickup_order_locker_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPRODUCTLOCATORHEADERTUTORIAL: {
          if ("layout/row_product_locator_header_tutorial_0".equals(tag)) {
            return new PointerTutorialBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_product_locator_header_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWQUICKADDITEM: {
          if ("layout/row_quickadd_item_0".equals(tag)) {
            return new ChipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_quickadd_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWRECEIPTEFTPOSDECLINEHEADER: {
          if ("layout/row_receipt_eftpos_decline_header_0".equals(tag)) {
            return new TextOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_receipt_eftpos_decline_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWRECEIPTEFTPOSDECLINELINE: {
          if ("layout/row_receipt_eftpos_decline_line_0".equals(tag)) {
            return new TextPairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_receipt_eftpos_decline_line is invalid. Received: " + tag);
        }
        case  LAYOUT_STORESELECTVIEW: {
          if ("layout/store_select_view_0".equals(tag)) {
            return new StoreButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_select_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TILEERROR: {
          if ("layout/tile_error_0".equals(tag)) {
            return new ErrorCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tile_error is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADDITEMTEXT: {
          if ("layout/view_additem_text_0".equals(tag)) {
            return new ShoppingListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_additem_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEDITITEMTEXT: {
          if ("layout/view_edititem_text_0".equals(tag)) {
            // The root is wrapped in a one-element array because this constructor takes View[].
            // The View[] overload below builds the same binding from an array of roots.
            return new ListItemDetailBinding(component, new View[] {view});
          }
          throw new IllegalArgumentException("The tag for view_edititem_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWERROR: {
          if ("layout/view_error_0".equals(tag)) {
            // Five slots. Only the ConstraintLayout root at slot 0 reaches the constructor.
            Object[] bindings = Bindings.mapBindings(component, view, 5, null, OfflineBinding.viewIds);
            MaterialButton retryButton = (MaterialButton) bindings[4];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            View separatorView = (View) bindings[1];
            ImageView image = (ImageView) bindings[2];
            TextView messageText = (TextView) bindings[3];
            OfflineBinding binding = new OfflineBinding(component, view, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_error is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLISTITEMINPUT: {
          if ("layout/view_list_item_input_0".equals(tag)) {
            return new ListItemInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_list_item_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPRICING: {
          if ("layout/view_pricing_0".equals(tag)) {
            // Same wrapping as for view_edititem_text: the constructor takes an array, so a lone
            // root becomes an array of one.
            return new ProductStampBinding(component, new View[] {view});
          }
          throw new IllegalArgumentException("The tag for view_pricing is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPRODUCTINFO: {
          if ("layout/view_product_info_0".equals(tag)) {
            return new ProductDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_product_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSEARCH: {
          if ("layout/view_search_0".equals(tag)) {
            return new SearchBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_search is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTMOPROGRESS: {
          if ("layout/view_tmo_progress_0".equals(tag)) {
            // Same single-slot shape as layout_network_error, here with a ConstraintLayout root
            // and SimpleLayoutBinding.
            ConstraintLayout rootLayout = (ConstraintLayout) Bindings.mapBindings(component, view, 1, null, null)[0];
            SimpleLayoutBinding binding = new SimpleLayoutBinding(component, view, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_tmo_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTMOSTATE: {
          if ("layout/view_tmo_state_0".equals(tag)) {
            return new OrderProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tmo_state is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table. Every registered id has a case above
    // that either returns a binding or throws.
    return null;
  }

  /**
   * Overload for a layout inflated as several root views, handed over as an array. Only
   * view_edititem_text and view_pricing have cases here. Any other registered layout is found in
   * the table, passes the null-tag check, and then reaches the null at the end.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array has no first view to read a tag from, so it returns null before the table
    // lookup. A null array would instead throw on views.length.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read. The remaining views in the array are passed on without
      // a tag check in this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWEDITITEMTEXT: {
          if ("layout/view_edititem_text_0".equals(tag)) {
            // The whole array goes to the same constructor that the single-view path feeds with an
            // array of one.
            return new ListItemDetailBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_edititem_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPRICING: {
          if ("layout/view_pricing_0".equals(tag)) {
            return new ProductStampBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_pricing is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts outside the table and for registered layouts other than the two handled
    // above.
    return null;
  }

}
