/*
 * On a dialog click, saves the protocol held in a Ref, marks that a protocol choice was made, sets
 * the connecting location, and starts a connection for the captured location, interface and
 * screen. The Ref is read only when the click happens.
 */
package app.connection3;

import android.content.DialogInterface;

import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.analytics.Screen;
import com.valtavo.core.data.inventory.ItemType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ProtocolClickListener implements DialogInterface.OnClickListener {
    public final AtomDataManager.Location $location;
    public final ItemType $selectedInterfaceName;
    public final Screen $selectedScreen;
    public final Ref.ObjectRef $protocol;
    public final VpnConnectViewModel $viewModel;
    public final ConnectionFragment this$0;

    public ProtocolClickListener(VpnConnectViewModel vpnConnectViewModel, Ref.ObjectRef protocolRef, ConnectionFragment connectionFragment, AtomDataManager.Location location, ItemType itemType, Screen screen) {
        this.$viewModel = vpnConnectViewModel;
        this.$location = location;
        this.$protocol = protocolRef;
        this.this$0 = connectionFragment;
        this.$selectedInterfaceName = itemType;
        this.$selectedScreen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AtomDataManager.Location location = this.$location;
        Intrinsics.checkNotNullParameter(this.$viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(this.$protocol, "$protocol");
        Intrinsics.checkNotNullParameter(this.this$0, "");
        Intrinsics.checkNotNullParameter(this.$selectedInterfaceName, "$selectedInterfaceName");
        Intrinsics.checkNotNullParameter(this.$selectedScreen, "$selectedScreen");
        // An unset Ref throws here, before anything is saved or started.
        Object protocol = this.$protocol.element;
        if (protocol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("protocol");
            throw null;
        }
        // The protocol and the choice flag are both stored before startConnection is called.
        this.$viewModel.getPersistenceStorage().setProtocol((String) protocol);
        this.$viewModel.getPersistenceStorage().setProtocolChoiceGiven();
        this.$viewModel.setConnectingLocation(location);
        // The home flag is fixed to false and COC to true; the location may be null.
        this.$viewModel.startConnection(new LocationSelection(location, false, this.$selectedInterfaceName, this.$selectedScreen, true));
    }
}
