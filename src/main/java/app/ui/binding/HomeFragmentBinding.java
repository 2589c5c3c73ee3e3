/*
 * Binds the home screen layout. The public constructor has mapBindings fill a 30-slot array, then
 * casts each slot into the superclass fields. It builds four nested bindings for included
 * sub-layouts, and each of these checks that its required children exist. A ClickHandler wraps
 * this binding so that a click on the action card calls handleClick. That method reads the view
 * model at click time and launches a coroutine. dirtyFlags uses bit value 2 for the first or full
 * pass, which installs the listener, and bit value 1 for a new view model.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ClickHandler;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;
import com.valtavo.ui.dashboard.ui.home.HomeViewModelAction;
import com.valtavo.util.TextAndAnimationView;
import app.ui2.ViewHolderFrame;

/**
 * Binds the home screen. Only the action card (tvBAckup) gets a listener; its click runs HomeViewModelAction when a
 * view model is set.
 */
public final class HomeFragmentBinding extends HomeBinding
  implements ClickHandler.ClickCallback
{
  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slots 0 and 1 are absent
   * from this table, yet the constructor still reads bindings[0] and bindings[1].
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Guarded by this object's monitor. Bit 0x2 makes executeBindings attach the click listener, and
   * bit 0x1 records that the view model was replaced.
   */
  public long dirtyFlags;
  /**
   * Forwards clicks to handleClick on this binding. executeBindings attaches it to the action
   * card.
   */
  public final ClickHandler mboundView1;

  static
  {
    // Built once when the class loads. The 28 entries cover slots 2 through 29.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recentView, 2);
    sViewsWithIds.put(R.id.feedbackView, 3);
    sViewsWithIds.put(R.id.connectionView, 4);
    sViewsWithIds.put(R.id.dynamicView, 5);
    sViewsWithIds.put(R.id.progressBar, 6);
    sViewsWithIds.put(R.id.txt_size, 7);
    sViewsWithIds.put(R.id.waves, 8);
    sViewsWithIds.put(R.id.btn_connect, 9);
    sViewsWithIds.put(R.id.text_vpn_state, 10);
    sViewsWithIds.put(R.id.text_vpn_connecting, 11);
    sViewsWithIds.put(R.id.location_layout, 12);
    sViewsWithIds.put(R.id.charCard, 13);
    sViewsWithIds.put(R.id.charTxt, 14);
    sViewsWithIds.put(R.id.txt_location_name, 15);
    sViewsWithIds.put(R.id.txt_location_lbl, 16);
    sViewsWithIds.put(R.id.lock, 17);
    sViewsWithIds.put(R.id.layout_ip, 18);
    sViewsWithIds.put(R.id.textView5, 19);
    sViewsWithIds.put(R.id.txt_ip, 20);
    sViewsWithIds.put(R.id.change_server_icon, 21);
    sViewsWithIds.put(R.id.txt_time, 22);
    sViewsWithIds.put(R.id.layout_cancel, 23);
    sViewsWithIds.put(R.id.textView15, 24);
    sViewsWithIds.put(R.id.guidelineConnectionDetails, 25);
    sViewsWithIds.put(R.id.guidelineRecent, 26);
    sViewsWithIds.put(R.id.guidelineFeedback, 27);
    sViewsWithIds.put(R.id.guidelineDynamicMessages, 28);
    sViewsWithIds.put(R.id.guidelineConnectButton, 29);
  }

  public HomeFragmentBinding(DataBindingComponent bindingComponent, View root)
  {
    // 30 is the array size, covering slots 0 to 29. The filled array is handed to the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
  }

  private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The argument order must match HomeBinding's constructor, and each cast must match the view
    // at that slot, for example slot 22 (txt_time) as a Chronometer. Slots 2 to 5 go through the
    // bind helpers, so a sub-layout missing a required child throws here, at construction time.
    super(bindingComponent, root, (ImageView)bindings[9], (ImageView)bindings[21], (MaterialCardView)bindings[13], bindConnectionDetail(bindings[4]), (ConstraintLayout)bindings[0], bindDynamicMessage(bindings[5]), bindFeedback(bindings[3]), (MaterialCardView)bindings[23], (ConstraintLayout)bindings[18], (MaterialCardView)bindings[1], (AppCompatImageView)bindings[17], bindRecent(bindings[2]), (TextAndAnimationView)bindings[11], (TextView)bindings[10], (TextView)bindings[20], (TextView)bindings[16], (TextView)bindings[15], (Chronometer)bindings[22], (LottieAnimationView)bindings[8]);
    // Temporarily all bits. The synchronized block below narrows the value to 2, so the first
    // executeBindings attaches the click listener.
    this.dirtyFlags = -1L;
    this.statusLayout.setTag(null);
    this.actionCard.setTag(null);
    // Tagging the root with R.id.dataBinding lets DataBindingUtil find this binding again from the
    // view.
    root.setTag(R.id.dataBinding, this);
    // Created after super returns, so the handler's callback is this fully built binding.
    this.mboundView1 = new ClickHandler(this);
    synchronized (this)
    {
      this.dirtyFlags = 2L;
    }
    // Schedules executeBindings, which runs with the value 2 set above.
    requestRebind();
  }

  /**
   * Returns null when the include slot is null. Otherwise it checks the children in a fixed order,
   * and id always holds the last id tried, so the exception names the first missing child. Many
   * children, such as the guidelines, are only checked for presence and are not passed to
   * ServersBinding.
   */
  private static ServersBinding bindConnectionDetail(Object object)
  {
    if (object != null)
    {
      View view = (View)object;
      // id of the child checked last, reported when it is missing
      int id = R.id.bottom_sheet_container;
      // For example, if bottom_sheet_container exists but connectionDetail is missing, id has
      // already become connectionDetail when the checks stop, and that name goes into the message.
      if ((ConstraintLayout)ViewBindings.findChildViewById(view, R.id.bottom_sheet_container) != null)
      {
        id = R.id.connectionDetail;
        RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.connectionDetail);
        if (recyclerView != null)
        {
          id = R.id.coordinatorLayout;
          if ((CoordinatorLayout)ViewBindings.findChildViewById(view, R.id.coordinatorLayout) != null)
          {
            id = R.id.detailArrow;
            ImageView arrowView = (ImageView)ViewBindings.findChildViewById(view, R.id.detailArrow);
            if (arrowView != null)
            {
              ConstraintLayout rootLayout = (ConstraintLayout)view;
              id = R.id.detailHeader;
              MaterialCardView headerCard = (MaterialCardView)ViewBindings.findChildViewById(view, R.id.detailHeader);
              if (headerCard != null)
              {
                id = R.id.download;
                TextView downloadText = (TextView)ViewBindings.findChildViewById(view, R.id.download);
                if (downloadText != null)
                {
                  id = R.id.guideline12;
                  if ((Guideline)ViewBindings.findChildViewById(view, R.id.guideline12) != null)
                  {
                    id = R.id.guideline25;
                    if ((Guideline)ViewBindings.findChildViewById(view, R.id.guideline25) != null)
                    {
                      id = R.id.guideline5;
                      if ((Guideline)ViewBindings.findChildViewById(view, R.id.guideline5) != null)
                      {
                        id = R.id.guideline6;
                        if ((Guideline)ViewBindings.findChildViewById(view, R.id.guideline6) != null)
                        {
                          id = R.id.guideline7;
                          if ((Guideline)ViewBindings.findChildViewById(view, R.id.guideline7) != null)
                          {
                            id = R.id.guideline8;
                            if ((Guideline)ViewBindings.findChildViewById(view, R.id.guideline8) != null)
                            {
                              id = R.id.imageView3;
                              if ((ImageView)ViewBindings.findChildViewById(view, R.id.imageView3) != null)
                              {
                                id = R.id.imageView5;
                                if ((ImageView)ViewBindings.findChildViewById(view, R.id.imageView5) != null)
                                {
                                  id = R.id.materialCardView;
                                  if ((ConstraintLayout)ViewBindings.findChildViewById(view, R.id.materialCardView) != null)
                                  {
                                    id = R.id.nested_scroll_view;
                                    NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(view, R.id.nested_scroll_view);
                                    if (scrollView != null)
                                    {
                                      id = R.id.textView18;
                                      if ((TextView)ViewBindings.findChildViewById(view, R.id.textView18) != null)
                                      {
                                        id = R.id.unit_download;
                                        if ((TextView)ViewBindings.findChildViewById(view, R.id.unit_download) != null)
                                        {
                                          id = R.id.unit_upload;
                                          if ((TextView)ViewBindings.findChildViewById(view, R.id.unit_upload) != null)
                                          {
                                            id = R.id.upload;
                                            TextView uploadText = (TextView)ViewBindings.findChildViewById(view, R.id.upload);
                                            if (uploadText != null) {
                                              // The root layout is passed twice, once as the
                                              // binding's root and once as a named field.
                                              return new ServersBinding(rootLayout, recyclerView, arrowView, rootLayout, headerCard, downloadText, scrollView, uploadText);
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when a check failed. getResourceName yields the full resource name for the id
      // that was not found.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // A null slot yields a null nested binding, which is passed to the superclass as it is.
    return null;
  }

  /**
   * Only one child, tv_dynamic_des, is required. A null slot gives a null binding.
   */
  private static DynamicMessageBinding bindDynamicMessage(Object object)
  {
    DynamicMessageBinding dynamicMessageBinding = null;
    if (object != null)
    {
      View view = (View)object;
      // This cast runs before the child check, so a root of another type fails with
      // ClassCastException before any missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout)view;
      TextView descriptionText = (TextView)ViewBindings.findChildViewById(view, R.id.tv_dynamic_des);
      if (descriptionText == null)
      {
        String resourceName = view.getResources().getResourceName(R.id.tv_dynamic_des);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      dynamicMessageBinding = new DynamicMessageBinding(rootLayout, rootLayout, descriptionText);
    }
    return dynamicMessageBinding;
  }

  private static ViewGroupSwitchBinding bindFeedback(Object object)
  {
    // Stays null only on the null-slot path; the success path returns from inside the checks.
    ViewGroupSwitchBinding feedbackBinding = null;
    if (object != null)
    {
      // Checks thumbs-down, then thumbs-up, then the question text. The first one missing is named
      // in the exception.
      View view = (View)object;
      LinearLayout rootLayout = (LinearLayout)view;
      int id = R.id.ic_thumbs_down;
      MaterialCardView thumbsDownCard = (MaterialCardView)ViewBindings.findChildViewById(view, R.id.ic_thumbs_down);
      if (thumbsDownCard != null)
      {
        id = R.id.ic_thumbs_up;
        MaterialCardView thumbsUpCard = (MaterialCardView)ViewBindings.findChildViewById(view, R.id.ic_thumbs_up);
        if (thumbsUpCard != null)
        {
          id = R.id.txt_question;
          TextView questionText = (TextView)ViewBindings.findChildViewById(view, R.id.txt_question);
          if (questionText != null)
          {
            feedbackBinding = new ViewGroupSwitchBinding(rootLayout, rootLayout, thumbsDownCard, thumbsUpCard, questionText, 0);
            return feedbackBinding;
          }
        }
      }
      String resourceName = view.getResources().getResourceName(id);

      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return feedbackBinding;
  }

  /**
   * The root is cast to MaterialCardView only after three children are found, so a wrong root type
   * surfaces only when those children exist.
   */
  private static ViewHolderFrame bindRecent(Object object)
  {
    ViewHolderFrame viewHolderFrame = null;
    if (object != null)
    {
      View view = (View)object;
      int id = R.id.imageView2;
      ImageView iconView = (ImageView)ViewBindings.findChildViewById(view, R.id.imageView2);
      if (iconView != null)
      {
        id = R.id.layout_recent_container;
        ConstraintLayout containerLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.layout_recent_container);
        if (containerLayout != null)
        {
          id = R.id.lock;
          ImageView lockView = (ImageView)ViewBindings.findChildViewById(view, R.id.lock);
          if (lockView != null)
          {
            MaterialCardView card = (MaterialCardView)view;
            id = R.id.text_recent_location;
            TextView recentLocationText = (TextView)ViewBindings.findChildViewById(view, R.id.text_recent_location);
            if (recentLocationText != null)
            {
              id = R.id.txt_recent_location_name;
              TextView recentLocationNameText = (TextView)ViewBindings.findChildViewById(view, R.id.txt_recent_location_name);
              if (recentLocationNameText != null) {
                // The card is passed twice, as the root and as a named field.
                return new ViewHolderFrame(card, iconView, containerLayout, lockView, card, recentLocationText, recentLocationNameText);
              }
            }
          }
        }
      }
      String resourceName = view.getResources().getResourceName(id);

      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return viewHolderFrame;
  }

  /**
   * Sets bit 1, but executeBindings acts only on bit 2, so the new model matters only through
   * later clicks. notifyChange alerts property observers.
   */
  @Override
  public final void setHomeViewModel(HomeViewModel viewModel)
  {
    homeViewModel = viewModel;
    synchronized (this)
    {
      dirtyFlags |= 1L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void handleClick()
  {
    // Read once into a local so that the null check and the launch use the same reference.
    HomeViewModel viewModel = homeViewModel;
    if (viewModel != null) {
      // Launches HomeViewModelAction in the view model's own coroutine scope, with an empty
      // context and default start. A click with no view model set does nothing.
      kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HomeViewModelAction(viewModel, null));
    }
  }


  @Override
  public final void executeBindings()
  {
    long dirty;
    synchronized (this)
    {
      // The flags are copied and cleared under the lock, so a setter running at the same time
      // marks its bits for the next pass instead of losing them.
      dirty = dirtyFlags;
      dirtyFlags = 0L;
    }
    // The listener is attached only on the first pass or after invalidateAll. A view model change
    // alone, which sets bit 1, does not reattach it.
    if ((dirty & 0x2) != 0L) {
      actionCard.setOnClickListener(mboundView1);
    }
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Any set bit counts as pending, including bit 1, which executeBindings otherwise ignores.
      if (dirtyFlags == 0L) {
        return false;
      }
      return true;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 2 instead of OR-ing it in, so a pending bit 1 is dropped.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Rejects every variable id, so the view model can be set only through setHomeViewModel.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable local fields, so there is never a change to react to.
    return false;
  }
}
