/*
 * Keeps the home screen's connection-details list in step with the bottom sheet. Collapsing hides
 * the list, turns the arrow and empties the fragment's shared connectionInfoList. Expanding
 * rebuilds that list from the view model's current connection details when it is empty, then
 * reveals the list and turns the arrow again. Both paths read the fragment's binding, list and
 * adapter directly, so the list must be initialised before the sheet first settles, and other
 * states and sliding are ignored.
 */
package app.dashboard.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeBinding;
import app.ui.binding.ServersBinding;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.DialingType;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.ActionType;
import com.valtavo.core.model.ConnectionInfo;
import com.valtavo.core.model.DetailInfoType;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity;
import com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelingActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HomeSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final HomeFragment fragment;

    public HomeSheetCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(View bottomSheet, int state) {
        ImageView imageViewArrow;
        ConnectionDetails connectionDetails;
        View recyclerView;
        // Only the collapsed and expanded states act; every other state falls through with no
        // effect.
        switch (state) {
            case BottomSheetBehavior.STATE_COLLAPSED: {
                ServersBinding collapsedServers;
                ServersBinding recentServer;
                HomeBinding mBinding = fragment.binding;
                // The binding is null once the fragment's view is gone, so each view access is
                // guarded and simply skipped.
                if (mBinding != null && (recentServer = mBinding.serversBinding) != null) {
                    recyclerView = recentServer.recyclerView;
                } else {
                    recyclerView = null;
                }
                if (recyclerView != null) {
                    // Alpha zero hides the rows without removing the view from the layout.
                    recyclerView.setAlpha(0.0f);
                }
                HomeBinding mBinding1 = fragment.binding;
                if (mBinding1 == null || (collapsedServers = mBinding1.serversBinding) == null) {
                    imageViewArrow = null;
                } else {
                    imageViewArrow = collapsedServers.imageView;
                }
                // The arrow is turned on both collapse and expand, and a null view is passed on
                // when the binding is gone.
                HomeFragment.rotateArrow(fragment, imageViewArrow);
                ArrayList<ConnectionInfo> infoList = fragment.connectionInfoList;
                // The list is a late-initialised property, so reading it before the fragment
                // assigns it throws UninitializedPropertyAccessException.
                if (infoList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("connectionInfoList");
                    throw null;
                }
                // Clearing on collapse forces the next expand to rebuild the rows from fresh
                // connection details.
                infoList.clear();
                RecyclerView.Adapter<?> adapter = fragment.adapter;
                if (adapter != null) {
                    // The adapter may not exist yet; without this notify the list would keep
                    // showing the cleared rows.
                    adapter.notifyDataSetChanged();
                    break;
                }
                break;
            }
            case BottomSheetBehavior.STATE_EXPANDED: {
                ServersBinding expandedServers;
                ArrayList<ConnectionInfo> currentList = fragment.connectionInfoList;
                if (currentList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("connectionInfoList");
                    throw null;
                }
                // Rows are rebuilt only when the list is empty, so expanding again without a
                // collapse in between keeps the existing rows.
                if (currentList.isEmpty()) {
                    ArrayList<ConnectionInfo> list = fragment.connectionInfoList;
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionInfoList");
                        throw null;
                    }
                    HomeViewModel viewModel = fragment.getHomeViewModel();
                    viewModel.getClass();
                    // Rows are collected in a local list and appended in one go, so the adapter is
                    // notified once for the whole set.
                    ArrayList<ConnectionInfo> infoList = new ArrayList<>();
                    connectionDetails = viewModel.getConnectionDetails();
                    DialingType dialingType = connectionDetails != null ? connectionDetails.getDialingType() : null;
                    // Branch index: 1 for VPN, 2 for proxy, -1 when no dialing type is known
                    int dialingIndex = dialingType == null
                            ? -1
                            : dialingType == DialingType.VPN ? 1 : dialingType == DialingType.PROXY ? 2 : -1;
                    String str;
                    // VPN shows the live protocol name, falling back to the stored protocol when
                    // the protocol or its name is null; connectionDetails is non-null here because
                    // a VPN index needs a dialing type.
                    if (dialingIndex == 1) {
                        Protocol protocol = connectionDetails.getProtocol();
                        if (protocol != null) {
                            str = protocol.getName();
                            if (str == null) {
                                str = viewModel.getPersistenceStorage().getProtocol();
                            }
                        } else {
                            str = viewModel.getPersistenceStorage().getProtocol();
                        }
                    } else if (dialingIndex == 2) {
                        // A proxy connection is labelled "Proxy", and any other case, including
                        // having no connection details, is labelled "Automatic".
                        str = "Proxy";
                    } else {
                        str = "Automatic";
                    }
                    String protocolTitle = viewModel.getContext().getString(R.string.protocol);
                    Intrinsics.checkNotNullExpressionValue(protocolTitle, "context.getString(R.string.protocol)");
                    DetailInfoType.Value value = DetailInfoType.Value.INSTANCE;
                    Intent intent = new Intent(viewModel.getContext(), ProtocolActivity.class);
                    // The protocol row is always added first and carries an intent for the
                    // protocol settings screen.
                    infoList.add(new ConnectionInfo(protocolTitle, value, false, str, intent, ActionType.ActionIntent.INSTANCE, null));
                    // The split-tunnel row is skipped only for the "Proxy" label; for example, a
                    // proxy connection yields just the protocol row, while no connection details
                    // yields "Automatic" plus a split-tunnel toggle that is off.
                    if (!Intrinsics.areEqual(str, "Proxy")) {
                        boolean splitTunnelEnabled = false;
                        if (connectionDetails != null) {
                            // The toggle shows as on when either normal or reverse split
                            // tunnelling is enabled.
                            splitTunnelEnabled = connectionDetails.isSplitTunnelingEnabled() || connectionDetails.isReverseSplitTunnelingEnabled();
                        }
                        String splitTunnelTitle = viewModel.getContext().getString(R.string.title_split_tunnel);
                        Intrinsics.checkNotNullExpressionValue(splitTunnelTitle, "context.getString(R.string.title_split_tunnel)");
                        DetailInfoType.Toggle toggle = DetailInfoType.Toggle.INSTANCE;
                        Intent intent2 = new Intent(viewModel.getContext(), SplitTunnelingActivity.class);
                        infoList.add(new ConnectionInfo(splitTunnelTitle, toggle, splitTunnelEnabled, "", intent2, ActionType.ActionIntent.INSTANCE, null));
                        // The quantum-resistance row is added only for VPN, so a VPN connection
                        // yields three rows: protocol, split tunnel, and a yes or no quantum
                        // value.
                        if (connectionDetails != null && connectionDetails.getDialingType() == DialingType.VPN) {
                            String quantumTitle = viewModel.getContext().getString(R.string.quantum_resistance_encryption);
                            Intrinsics.checkNotNullExpressionValue(quantumTitle, "context.getString(R.stri…um_resistance_encryption)");
                            String quantumValue;
                            if (connectionDetails.isDialedQuantumResistantServer()) {
                                String yesText = viewModel.getContext().getString(R.string.yes);
                                quantumValue = yesText;
                            } else {
                                String noText = viewModel.getContext().getString(R.string.no);
                                quantumValue = noText;
                            }
                            Intrinsics.checkNotNullExpressionValue(quantumValue, "if (it.isDialedQuantumRe…                        }");
                            // This row carries an empty intent and ActionNone, so it has no target
                            // screen.
                            infoList.add(new ConnectionInfo(quantumTitle, value, false, quantumValue, new Intent(), ActionType.ActionNone.INSTANCE, null));
                        }
                    }
                    list.addAll(infoList);
                    RecyclerView.Adapter<?> adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                HomeBinding homeBinding = fragment.binding;
                if (homeBinding == null || (expandedServers = homeBinding.serversBinding) == null) {
                    recyclerView = null;
                } else {
                    recyclerView = expandedServers.recyclerView;
                }
                if (recyclerView != null) {
                    // Full opacity reveals the rows hidden by the collapse branch.
                    recyclerView.setAlpha(1.0f);
                }
                imageViewArrow = null;
                HomeBinding mBinding2 = fragment.binding;
                if (mBinding2 != null) {
                    ServersBinding arrowServers = mBinding2.serversBinding;
                    if (arrowServers != null) {
                        imageViewArrow = arrowServers.imageView;
                    }
                }
                HomeFragment.rotateArrow(fragment, imageViewArrow);
                break;
            }
        }
    }

    /**
     * Sliding changes nothing; visibility only switches when the sheet reaches a settled state.
     */
    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        // Intentionally Left Blank
    }
}
