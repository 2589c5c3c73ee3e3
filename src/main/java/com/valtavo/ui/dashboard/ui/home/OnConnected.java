/*
 * Callback, built from a HomeFragment and optional connection details, that switches the home
 * screen to its connected look. It dismisses any open dialog and asks the view model to show the
 * rate dialog, then hides the pre-connection cards and texts. It requests a session rating when
 * details exist, loads the connected wave animation for the current theme, and starts the
 * chronometer from the recorded connect time. It then slides up the connection detail sheet, sets
 * up its list and bottom sheet, and refreshes the stored session. Nothing happens unless the
 * fragment has an activity, and each view step is skipped when the binding or view is null.
 */
package com.valtavo.ui.dashboard.ui.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.atom.Atom;
import com.valtavo.util.TextAndAnimationView;

import java.util.ArrayList;
import java.util.Date;

import adapters.ConnectionInfoAdapter;
import app.dispatch.TaskRunnable;
import app.dashboard.home.ConnectionActionHandler;
import app.dashboard.home.DashboardClickListener;
import app.dashboard.home.HomeSheetCallback;
import app.dashboard.home.HomeTaskRunnable;
import app.ui.animation.ViewAnimationsKt;
import app.ui.binding.HomeBinding;
import app.ui.binding.ServersBinding;
import app.ui.binding.ViewGroupSwitchBinding;
import app.ui2.ViewHolderFrame;
import app.util.AppUtils;
import app.widget2.WidgetUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class OnConnected extends Lambda implements Function0 {
    /**
     * Details of the session just set up. When null, the session-rating request below is skipped.
     */
    public final /* synthetic */ ConnectionDetails $it;
    public final /* synthetic */ HomeFragment this$0;

    public OnConnected(HomeFragment this$0, ConnectionDetails it) {
        super(0);
        this.this$0 = this$0;
        this.$it = it;
    }

    public final Object invoke() {
        HomeFragment this_with = this.this$0;
        FragmentActivity activity = this_with.getActivity();
        // The whole body depends on an attached activity; when the fragment is detached, the
        // method returns Unit and changes nothing.
        if (activity != null) {
            // Closes any dialog the fragment still holds before the connected state is shown.
            androidx.appcompat.app.AlertDialog alertDialog = this_with.alertDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            HomeIntent.ShowRateDialog showRateDialog = HomeIntent.ShowRateDialog.INSTANCE;
            HomeViewModel homeViewModel = this.this$0.getHomeViewModel();
            homeViewModel.handleEvent(showRateDialog);
            // The task is posted to the main looper with a 500 ms delay, so it runs only after
            // this method has finished its view changes.
            TaskRunnable taskRunnable = new TaskRunnable(this.this$0, 14, activity);
            HomeFragment homeFragment = this.this$0;
            new Handler(Looper.getMainLooper()).postDelayed(taskRunnable, 500L);
            // The binding is read again before every step instead of once, so each step checks on
            // its own whether the binding is null.
            HomeBinding homeBinding = homeFragment.binding;
            if (homeBinding != null) {
                ViewHolderFrame viewHolderFrame = homeBinding.animationBinding;
                if (viewHolderFrame != null) {
                    // The holder's image is cast to MaterialCardView; any other view type there
                    // would throw ClassCastException.
                    MaterialCardView ivDailyFreeData = (MaterialCardView) viewHolderFrame.image;
                    if (ivDailyFreeData != null) {
                        ViewAnimationsKt.scaleOutAndHide(ivDailyFreeData);
                    }
                }
            }
            HomeBinding homeBinding2 = homeFragment.binding;
            if (homeBinding2 != null) {
                MaterialCardView rightCard = homeBinding2.rightCard;
                if (rightCard != null) {
                    ViewAnimationsKt.scaleOutAndHide(rightCard);
                }
            }
            HomeBinding homeBinding3 = homeFragment.binding;
            if (homeBinding3 != null) {
                TextAndAnimationView animationTextView = homeBinding3.animationTextView;
                if (animationTextView != null) {
                    ViewAnimationsKt.scaleOutAndHide(animationTextView);
                }
            }
            // The same text-and-animation view is first scaled out and hidden above, then reset
            // here in a second step.
            HomeBinding homeBinding4 = homeFragment.binding;
            if (homeBinding4 != null) {
                TextAndAnimationView animationTextView = homeBinding4.animationTextView;
                if (animationTextView != null) {
                    animationTextView.reset();
                }
            }
            HomeBinding homeBinding5 = homeFragment.binding;
            if (homeBinding5 != null) {
                ViewGroupSwitchBinding cardStateView = homeBinding5.cardStateView;
                if (cardStateView != null) {
                    // The cast requires sideGroup to be a LinearLayout.
                    LinearLayout sideGroup = (LinearLayout) cardStateView.sideGroup;
                    if (sideGroup != null) {
                        AppUtils.hideAndClearAnimation(sideGroup);
                    }
                }
            }
            HomeBinding homeBinding6 = homeFragment.binding;
            if (homeBinding6 != null) {
                ConstraintLayout actionLayout = homeBinding6.actionLayout;
                if (actionLayout != null) {
                    AppUtils.hideAndClearAnimation(actionLayout);
                }
            }
            HomeBinding homeBinding7 = homeFragment.binding;
            if (homeBinding7 != null) {
                TextView detailText = homeBinding7.detailText;
                if (detailText != null) {
                    AppUtils.hideAndClearAnimation(detailText);
                }
            }
            HomeBinding homeBinding8 = homeFragment.binding;
            if (homeBinding8 != null) {
                MaterialCardView actionCard = homeBinding8.actionCard;
                if (actionCard != null) {
                    AppUtils.hideAndClearAnimation(actionCard);
                }
            }
            // The session id from the details is sent with the flag true.
            // checkNotNullExpressionValue throws if the details return a null session id.
            ConnectionDetails it = this.$it;
            if (it != null) {
                HomeViewModel homeViewModel2 = this.this$0.getHomeViewModel();
                String sessionId = it.getSessionId();
                Intrinsics.checkNotNullExpressionValue(sessionId, "it.sessionId");
                homeViewModel2.handleEvent(new HomeIntent.GetSessionRating(true, sessionId));
            }
            HomeBinding homeBinding9 = homeFragment.binding;
            View view = null;
            // The left icon view gets the CONNECTED tag here, and the same view receives the
            // connected icon further down.
            View flagView = homeBinding9 != null ? homeBinding9.leftIconView : null;
            if (flagView != null) {
                flagView.setTag("CONNECTED");
            }
            Context requireContext = homeFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // Dark mode selects waves_connected_dark and light mode waves_connected_light. The
            // chosen animation is loaded before the lottie view is scaled in.
            boolean isDarkMode = WidgetUtils.isDarkMode(requireContext);
            HomeFragment.loadLottieAnimation(homeFragment, isDarkMode ? R.raw.waves_connected_dark : R.raw.waves_connected_light);
            HomeBinding homeBinding10 = homeFragment.binding;
            if (homeBinding10 != null) {
                LottieAnimationView lottieView = homeBinding10.lottieView;
                if (lottieView != null) {
                    ViewAnimationsKt.scaleInAndShow(lottieView);
                }
            }
            HomeBinding homeBinding11 = homeFragment.binding;
            if (homeBinding11 != null) {
                ImageView ivFlag = homeBinding11.leftIconView;
                if (ivFlag != null) {
                    ivFlag.setImageResource(R.drawable.ic_connected);
                }
            }
            HomeBinding homeBinding12 = homeFragment.binding;
            // The base is set before the chronometer is started below, so the first tick already
            // shows the time since connecting.
            Chronometer chronometer = homeBinding12 != null ? homeBinding12.chronometer : null;
            if (chronometer != null) {
                Atom atom = homeFragment.getHomeViewModel().getAtom();
                long base;
                if (atom.getConnectedTime() != null) {
                    // Converts the wall-clock connect time to the elapsed-realtime base the chronometer counts from.
                    long bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                    Date connectedTime = atom.getConnectedTime();
                    Intrinsics.checkNotNull(connectedTime);
                    // Example: wall clock 1,000,000 ms and elapsed time 200,000 ms give a boot
                    // time of 800,000. A connect time of 950,000 then gives base 150,000, so the
                    // chronometer shows 200,000 − 150,000 = 50 s.
                    base = connectedTime.getTime() - bootTimeMillis;
                } else {
                    // With no recorded connect time, the base is the current elapsed time, so the
                    // display starts at zero.
                    base = SystemClock.elapsedRealtime();
                }
                chronometer.setBase(base);
            }
            HomeBinding homeBinding13 = homeFragment.binding;
            if (homeBinding13 != null) {
                Chronometer runningChronometer = homeBinding13.chronometer;
                if (runningChronometer != null) {
                    runningChronometer.start();
                }
            }
            HomeBinding homeBinding14 = homeFragment.binding;
            if (homeBinding14 != null) {
                ServersBinding detailContainerBinding = homeBinding14.connectionDetailBinding;
                if (detailContainerBinding != null) {
                    ConstraintLayout detailContainer = detailContainerBinding.container;
                    if (detailContainer != null) {
                        // Slides the detail container up, using the connectionView id and the
                        // fragment's activity. The false argument is passed through to showSlideUp
                        // unchanged.
                        ViewAnimationsKt.showSlideUp(R.id.connectionView, homeFragment.getActivity(), detailContainer, false);
                    }
                }
            }
            FragmentActivity activity2 = homeFragment.getActivity();
            if (activity2 != null) {
                // A new list is stored on the fragment and handed to the new adapter, replacing
                // both the earlier list field and the earlier adapter on every connect.
                ArrayList arrayList = homeFragment.connectionInfoList = new ArrayList<>();
                // The false argument turns off reverse layout.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity2, 1, false);
                ConnectionActionHandler connectionActionHandler = new ConnectionActionHandler(homeFragment);
                homeFragment.adapter = new ConnectionInfoAdapter(activity2, arrayList, connectionActionHandler);
                HomeBinding homeBinding15 = homeFragment.binding;
                ServersBinding serversBinding;
                RecyclerView detailContainerRecyclerView;
                if (homeBinding15 != null && (serversBinding = homeBinding15.connectionDetailBinding) != null) {
                    detailContainerRecyclerView = serversBinding.recyclerView;
                } else {
                    detailContainerRecyclerView = null;
                }
                // The layout manager is set before the adapter; the recycler view is looked up
                // again for each call.
                if (detailContainerRecyclerView != null) {
                    detailContainerRecyclerView.setLayoutManager(linearLayoutManager);
                }
                HomeBinding homeBinding16 = homeFragment.binding;
                ServersBinding serversBinding2;
                RecyclerView detailContainerRecyclerView2;
                if (homeBinding16 != null && (serversBinding2 = homeBinding16.connectionDetailBinding) != null) {
                    detailContainerRecyclerView2 = serversBinding2.recyclerView;
                } else {
                    detailContainerRecyclerView2 = null;
                }
                if (detailContainerRecyclerView2 != null) {
                    detailContainerRecyclerView2.setAdapter(homeFragment.adapter);
                }
                HomeTaskRunnable homeTaskRunnable2 = new HomeTaskRunnable(homeFragment, 2);
                Looper mainLooper2 = Looper.getMainLooper();
                Handler handler2 = new Handler(mainLooper2);
                // This second delayed task runs 100 ms after posting, ahead of the 500 ms task
                // posted earlier.
                handler2.postDelayed(homeTaskRunnable2, 100L);
                HomeBinding homeBinding17 = homeFragment.binding;
                if (homeBinding17 != null) {
                    ServersBinding sheetBinding = homeBinding17.connectionDetailBinding;
                    if (sheetBinding != null) {
                        View scrollView = sheetBinding.scrollView;
                        if (scrollView != null) {
                            // The scroll view must sit in a CoordinatorLayout with a
                            // BottomSheetBehavior. Otherwise IllegalArgumentException is thrown,
                            // and everything after it, including the session refresh, is skipped.
                            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
                                if (behavior instanceof BottomSheetBehavior) {
                                    // The behavior is stored on the fragment, replacing any
                                    // earlier one, and the steps below configure it through that
                                    // field.
                                    homeFragment.bottomSheetBehavior = (BottomSheetBehavior) behavior;
                                    HomeBinding homeBinding18 = homeFragment.binding;
                                    if (homeBinding18 != null) {
                                        ServersBinding titleBinding = homeBinding18.connectionDetailBinding;
                                        if (titleBinding != null) {
                                            View tvCardTitle = titleBinding.cardView;
                                            if (tvCardTitle != null) {
                                                tvCardTitle.setOnClickListener(new DashboardClickListener(homeFragment, 1));
                                            }
                                        }
                                    }
                                    HomeBinding homeBinding19 = homeFragment.binding;
                                    if (homeBinding19 != null) {
                                        ServersBinding listBinding = homeBinding19.connectionDetailBinding;
                                        if (listBinding != null) {
                                            view = listBinding.recyclerView;
                                        }
                                    }
                                    if (view != null) {
                                        // The list starts fully transparent. The sheet is then put
                                        // in state 4, and a HomeSheetCallback is added to receive
                                        // its later changes.
                                        view.setAlpha(0.0f);
                                    }
                                    BottomSheetBehavior<NestedScrollView> bottomSheetBehavior = homeFragment.bottomSheetBehavior;
                                    if (bottomSheetBehavior != null) {
                                        bottomSheetBehavior.setState(4);
                                    }
                                    BottomSheetBehavior bottomSheetBehavior2 = homeFragment.bottomSheetBehavior;
                                    if (bottomSheetBehavior2 != null) {
                                        HomeSheetCallback homeSheetCallback = new HomeSheetCallback(homeFragment);
                                        // Each invocation adds one more callback; callbacks added
                                        // earlier to the same behavior are not removed here.
                                        bottomSheetBehavior2.addBottomSheetCallback(homeSheetCallback);
                                    }
                                } else {
                                    throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior".toString());
                                }
                            } else {
                                throw new IllegalArgumentException("The view is not a child of CoordinatorLayout".toString());
                            }
                        }
                    }
                }
            }
            // The session refresh comes last and is skipped if the activity has gone by this
            // point.
            if (homeFragment.getActivity() != null) {
                homeFragment.getHomeViewModel().getPersistenceStorage().refreshSession();
            }
        }
        return Unit.INSTANCE;
    }
}
