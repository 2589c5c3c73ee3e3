/*
 * Picks the binding class for a view inflated from one of 26 layouts, and maps a root view's tag
 * back to its layout id. A layout resource id is first turned into a small case number by
 * INTERNAL_LAYOUT_ID_LOOKUP. The switch in getDataBinder then checks that the root view's tag is
 * the matching "layout/<name>_0" string before it builds the binding. getLayoutId goes the other
 * way, from tag string to resource id, through InnerLayoutIdLookup. Adding a layout means keeping
 * three places in step: an entry here, a case in the switch, and a tag entry in
 * InnerLayoutIdLookup.
 */
package com.valtavo.android.pureb2b;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.AccountDetailsRowBinding;
import app.ui.binding.ActionItemBindingImpl;
import app.ui.binding.AppItemBinding;
import app.ui.binding.BarCodeItemBinding;
import app.ui.binding.ProfileBinding2;
import app.ui.binding.ChildListBinding;
import app.ui.binding.ConnectionInfoBindingImpl;
import app.ui.binding.DashboardBinding;
import app.ui.binding.DeviceItemBinding;
import app.ui.binding.ErrorCodeBinding;
import app.ui.binding.FeedbackPromptBindingImpl;
import app.ui.binding.GatewayItemBinding;
import app.ui.binding.HomeFragmentBinding;
import app.ui.binding.ImageTextLayoutBinding;
import app.ui.binding.IssueCommentBindingImpl;
import app.ui.binding.ListViewBindingImpl;
import app.ui.binding.LoginQrBinding;
import app.ui.binding.NavigationItemBinding;
import app.ui.binding.ProfileBinding;
import app.ui.binding.ServerItemBinding2;
import app.ui.binding.RootLayoutBindingImpl;
import app.ui.binding.ServerItemBinding;
import app.ui.binding.SubscriptionCardBindingImpl;
import app.ui.binding.TextInputBindingImpl;
import app.ui.binding.TitleSubtitleBindingImpl;
import app.ui.binding.TroubleListBindingImpl;
import util.StringHelper;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are the case numbers 1 to 26 used by the switch.
   * Because SparseIntArray.get returns 0 for a missing key and no value here is 0, a result of 0
   * means the layout is not handled by this mapper.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Case numbers follow the layout names in alphabetical order. A number only has to match its
    // case in getDataBinder, so reordering the entries is harmless as long as both places change
    // together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_details, 1);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, 2);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode, 3);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_troubleshoot_base, 4);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_dialog_issue, 5);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_thumbs_up_down, 6);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_f_a_login, 7);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 8);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quick_help, 9);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_troubleshoot_error, 10);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_checkout_upgrade, 11);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_navbar_upgrade_plan, 12);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reason_dialog_list, 13);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_account_details, 14);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_add_on, 15);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_connection_detail, 16);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_dashboard_navigation, 17);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_location, 18);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_other_device, 19);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_recent, 20);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_split_tunnel, 21);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_team, 22);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.troubleshoot_action_fragment, 23);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.troubleshoot_fragment, 24);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.troubleshoot_list_fragment, 25);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.troubleshoot_list_item, 26);
  }

  /**
   * An unknown layout id returns null without reading the view at all. For a known id, a null tag
   * throws RuntimeException and any other wrong tag throws IllegalArgumentException. For example,
   * a view from row_team whose tag is "layout/row_team_0" yields a GatewayItemBinding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A value of 0 here means the id is absent from the table, so the > 0 test below is what
    // separates the handled layouts from all others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked for null once, before dispatch, so every handled layout needs a tagged
      // root view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares its literal with equals on the tag. A tag that is not a String
      // therefore fails the check and ends in the case's IllegalArgumentException.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_account_details_0".equals(tag)) {
            // The binding class names do not follow the layout names: activity_account_details
            // maps to ProfileBinding. This switch is the only place that pairs them.
            return new ProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for activity_account_details is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new DashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for activity_dashboard is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/activity_qrcode_0".equals(tag)) {
            return new BarCodeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for activity_qrcode is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/activity_troubleshoot_base_0".equals(tag)) {
            return new RootLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for activity_troubleshoot_base is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/comment_dialog_issue_0".equals(tag)) {
            return new TextInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for comment_dialog_issue is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/dialog_thumbs_up_down_0".equals(tag)) {
            return new FeedbackPromptBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for dialog_thumbs_up_down is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/fragment_f_a_login_0".equals(tag)) {
            return new LoginQrBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for fragment_f_a_login is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for fragment_home is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/fragment_quick_help_0".equals(tag)) {
            return new ChildListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for fragment_quick_help is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/fragment_troubleshoot_error_0".equals(tag)) {
            return new ErrorCodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for fragment_troubleshoot_error is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/layout_checkout_upgrade_0".equals(tag)) {
            // ProfileBinding2 belongs to layout_checkout_upgrade and is a different class from
            // ProfileBinding in case 1.
            return new ProfileBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for layout_checkout_upgrade is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/layout_navbar_upgrade_plan_0".equals(tag)) {
            return new SubscriptionCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for layout_navbar_upgrade_plan is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/reason_dialog_list_0".equals(tag)) {
            return new ListViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for reason_dialog_list is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/row_account_details_0".equals(tag)) {
            return new AccountDetailsRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for row_account_details is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/row_add_on_0".equals(tag)) {
            return new ImageTextLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for row_add_on is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/row_connection_detail_0".equals(tag)) {
            return new ConnectionInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for row_connection_detail is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/row_dashboard_navigation_0".equals(tag)) {
            return new NavigationItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for row_dashboard_navigation is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout/row_location_0".equals(tag)) {
            // row_location pairs with ServerItemBinding, while row_recent in case 20 pairs with
            // ServerItemBinding2. Keep the two apart when editing.
            return new ServerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for row_location is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/row_other_device_0".equals(tag)) {
            return new DeviceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for row_other_device is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/row_recent_0".equals(tag)) {
            return new ServerItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for row_recent is invalid. Received: ", tag));
        }
        case  21: {
          if ("layout/row_split_tunnel_0".equals(tag)) {
            return new AppItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for row_split_tunnel is invalid. Received: ", tag));
        }
        case  22: {
          if ("layout/row_team_0".equals(tag)) {
            return new GatewayItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for row_team is invalid. Received: ", tag));
        }
        case  23: {
          if ("layout/troubleshoot_action_fragment_0".equals(tag)) {
            return new IssueCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for troubleshoot_action_fragment is invalid. Received: ", tag));
        }
        case  24: {
          if ("layout/troubleshoot_fragment_0".equals(tag)) {
            return new ActionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for troubleshoot_fragment is invalid. Received: ", tag));
        }
        case  25: {
          if ("layout/troubleshoot_list_fragment_0".equals(tag)) {
            return new TroubleListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for troubleshoot_list_fragment is invalid. Received: ", tag));
        }
        // This is the only case that builds its binding here, from views looked up by mapBindings,
        // rather than handing the root view to a binding constructor.
        case  26: {
          if ("layout/troubleshoot_list_item_0".equals(tag)) {
            // Maps the child views and sets up the binding in place
            Object[] boundViews = mapBindings(view, 4, TitleSubtitleBindingImpl.sViewsWithIds);
            // Index 0 holds the root; indices 1 to 3 hold the child views, and mapBindings is asked for 4
            // slots. Changing the count or the order breaks these casts.
            RelativeLayout rootLayout = (RelativeLayout) boundViews[0];
            ImageView imageView = (ImageView) boundViews[3];
            TextView secondTextView = (TextView) boundViews[2];
            TextView firstTextView = (TextView) boundViews[1];
            // The argument order is the root layout, then the view from slot 2, then the view from
            // slot 1. Keep that order if the slots change.
            TitleSubtitleBindingImpl binding = new TitleSubtitleBindingImpl(bindingComponent, view, rootLayout, secondTextView, firstTextView);
            // -1L has all 64 bits set. The value is replaced by 1L under the lock further down.
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            // The binding is stored as a keyed tag under R.id.dataBinding on the root view. This
            // keyed tag is separate from the plain tag that the switch checked.
            view.setTag(R.id.dataBinding, binding);
            // The write to mDirtyFlags is made while holding the binding's own monitor. That is
            // the object invalidateAll is then called on.
            synchronized (binding) {
              binding.mDirtyFlags = 1L;
            }
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringHelper.concat("The tag for troubleshoot_list_item is invalid. Received: ", tag));
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout id.
    return null;
  }

  /**
   * An empty array returns null. For a known layout id, a null tag on the first view throws
   * RuntimeException. Every other path, for known and unknown ids alike, returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    // The lookup works as in the single-view overload: a result of 0 means the layout is not
    // handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The root at slot 0 and each view named in viewsWithIds (id to slot) at its slot, as the
   * bindings' own constructors map them.
   */
  private static Object[] mapBindings(View root, int count, SparseIntArray viewsWithIds) {
    // count must be greater than the largest slot in viewsWithIds. A larger slot throws
    // ArrayIndexOutOfBoundsException. Case 26 passes 4 for slots 0 to 3.
    Object[] views = new Object[count];
    views[0] = root;
    // keyAt gives a view id and valueAt gives its slot. When findViewById finds no view for an id,
    // that slot holds null, and the cast that reads it still succeeds. A slot value of 0 would
    // overwrite the root.
    for (int i = 0; i < viewsWithIds.size(); i++) {
      views[viewsWithIds.valueAt(i)] = root.findViewById(viewsWithIds.keyAt(i));
    }
    return views;
  }

  /**
   * The layout id for a root view's tag ("layout/<name>_0"), or 0 for a tag this mapper does not
   * know.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so the lookup class is not initialised on
    // that path.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/row_team_0" yields R.layout.row_team. A tag without the "_0" ending, or
    // with any other spelling, is absent from the map and yields 0.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * No layout here binds a variable, so the only BR id is 0 ("_all").
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so every localId other than 0 gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the id-to-name table in a nested class, so the table is built when sKeys is first read
   * rather than when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each key must match, character for character, the literal its case compares the tag with in
     * getDataBinder. A mismatch would let a tag resolve here yet fail there, or the reverse. The
     * map is filled when getLayoutId first reads it with a non-null tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_account_details_0", R.layout.activity_account_details);
      sKeys.put("layout/activity_dashboard_0", R.layout.activity_dashboard);
      sKeys.put("layout/activity_qrcode_0", R.layout.activity_qrcode);
      sKeys.put("layout/activity_troubleshoot_base_0", R.layout.activity_troubleshoot_base);
      sKeys.put("layout/comment_dialog_issue_0", R.layout.comment_dialog_issue);
      sKeys.put("layout/dialog_thumbs_up_down_0", R.layout.dialog_thumbs_up_down);
      sKeys.put("layout/fragment_f_a_login_0", R.layout.fragment_f_a_login);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_quick_help_0", R.layout.fragment_quick_help);
      sKeys.put("layout/fragment_troubleshoot_error_0", R.layout.fragment_troubleshoot_error);
      sKeys.put("layout/layout_checkout_upgrade_0", R.layout.layout_checkout_upgrade);
      sKeys.put("layout/layout_navbar_upgrade_plan_0", R.layout.layout_navbar_upgrade_plan);
      sKeys.put("layout/reason_dialog_list_0", R.layout.reason_dialog_list);
      sKeys.put("layout/row_account_details_0", R.layout.row_account_details);
      sKeys.put("layout/row_add_on_0", R.layout.row_add_on);
      sKeys.put("layout/row_connection_detail_0", R.layout.row_connection_detail);
      sKeys.put("layout/row_dashboard_navigation_0", R.layout.row_dashboard_navigation);
      sKeys.put("layout/row_location_0", R.layout.row_location);
      sKeys.put("layout/row_other_device_0", R.layout.row_other_device);
      sKeys.put("layout/row_recent_0", R.layout.row_recent);
      sKeys.put("layout/row_split_tunnel_0", R.layout.row_split_tunnel);
      sKeys.put("layout/row_team_0", R.layout.row_team);
      sKeys.put("layout/troubleshoot_action_fragment_0", R.layout.troubleshoot_action_fragment);
      sKeys.put("layout/troubleshoot_fragment_0", R.layout.troubleshoot_fragment);
      sKeys.put("layout/troubleshoot_list_fragment_0", R.layout.troubleshoot_list_fragment);
      // For troubleshoot_list_item, this entry is the reverse of the literal checked in case 26.
      sKeys.put("layout/troubleshoot_list_item_0", R.layout.troubleshoot_list_item);
    }
  }

  /**
   * Returns a new single-element list on each call.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The only dependency is the base adapters mapper from the androidx data binding library. It
    // is created fresh with each list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
