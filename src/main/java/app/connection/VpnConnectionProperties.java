/*
 * Holds the settings of one VPN connection request as an immutable value that Gson can map to JSON
 * through its annotations and that Android can pass between components as a Parcelable. Callers
 * build it with the full constructor, take the defaults from the no-argument one, or derive a new
 * instance from an existing one with copy and a bit mask. equals and hashCode use all eleven
 * fields. writeToParcel and ConnectionPropertiesCreator.createFromParcel must handle the fields in
 * the same order with the same null flags, or every later read lands on the wrong value.
 */
package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valtavo.core.atom.bpc.AtomDataManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import util.StringHelper;

/**
 * Vpn connection related properties
 */
public final class VpnConnectionProperties implements Parcelable {
    /**
     * Android finds this static field by name when it rebuilds an instance from a Parcel, and the
     * work is done by ConnectionPropertiesCreator below.
     */
    public static final Parcelable.Creator<VpnConnectionProperties> CREATOR = new ConnectionPropertiesCreator();
    @SerializedName("connectVia")
    private final String connectVia;
    @SerializedName("selectedInterface")
    private final String selectedInterface;
    @SerializedName("selectedProtocol")
    private final String selectedProtocol;
    @SerializedName("selectedLocation")
    private final AtomDataManager.Location selectedLocation;
    @SerializedName("filteredSeverRequested")
    private final boolean filteredServerRequested;
    @SerializedName("personalizedServerStatus")
    private final boolean personalizedServerStatus;
    @SerializedName("splitTunnelingStatus")
    private final String splitTunnelingStatus;
    /**
     * May be null: the default constructor gives an empty list, but copy without bit 0x80 and a
     * parcel whose flag is 0 both give null.
     */
    @SerializedName("serverFilters")
    private final List<AtomDataManager.ServerFilter> serverFilters;
    /**
     * Boxed so that null stays distinct from false, and the parcel format keeps that three-way
     * state.
     */
    @SerializedName("IsExperimentServerRequested")
    private final Boolean experimentServerRequested;
    @SerializedName("selectedScreen")
    private final String selectedScreen;
    @SerializedName("automaticPortStatus")
    private final Boolean automaticPortStatus;

    /**
     * Only connectVia, selectedInterface, selectedProtocol and selectedScreen are checked, and a
     * null among them throws before any field is set; every other argument may be null, and the
     * list is stored as passed.
     */
    public VpnConnectionProperties(String connectVia, String selectedInterface, String selectedProtocol,
            AtomDataManager.Location selectedLocation, boolean filteredServerRequested,
            boolean personalizedServerStatus, String splitTunnelingStatus,
            List<AtomDataManager.ServerFilter> serverFilters, Boolean experimentServerRequested,
            String selectedScreen, Boolean automaticPortStatus) {
        Intrinsics.checkNotNullParameter(connectVia, "connectVia");
        Intrinsics.checkNotNullParameter(selectedInterface, "selectedInterface");
        Intrinsics.checkNotNullParameter(selectedProtocol, "selectedProtocol");
        Intrinsics.checkNotNullParameter(selectedScreen, "selectedScreen");
        this.connectVia = connectVia;
        this.selectedInterface = selectedInterface;
        this.selectedProtocol = selectedProtocol;
        this.selectedLocation = selectedLocation;
        this.filteredServerRequested = filteredServerRequested;
        this.personalizedServerStatus = personalizedServerStatus;
        this.splitTunnelingStatus = splitTunnelingStatus;
        this.serverFilters = serverFilters;
        this.experimentServerRequested = experimentServerRequested;
        this.selectedScreen = selectedScreen;
        this.automaticPortStatus = automaticPortStatus;
    }

    /**
     * Defaults are empty strings, no location, both flags false, an empty filter list,
     * experimentServerRequested FALSE and automaticPortStatus TRUE.
     */
    public VpnConnectionProperties() {
        this("", "", "", null, false, false, "", new ArrayList<>(), Boolean.FALSE, "", Boolean.TRUE);
    }

    // A set bit in mask takes that property from source; an unset bit takes the given
    // argument, or false/null for properties without one.
    public static VpnConnectionProperties copy(VpnConnectionProperties source, String connectVia,
            String selectedInterface, String selectedProtocol, AtomDataManager.Location selectedLocation,
            String splitTunnelingStatus, Boolean automaticPortStatus, int mask) {
        // Bits run 0x1 for connectVia up to 0x400 for automaticPortStatus, in constructor order;
        // for example mask 0x201 keeps connectVia and selectedScreen from source and takes
        // interface, protocol, location, split tunneling and port status from the arguments.
        String newConnectVia = (mask & 1) != 0 ? source.connectVia : connectVia;
        String newSelectedInterface = (mask & 2) != 0 ? source.selectedInterface : selectedInterface;
        String newSelectedProtocol = (mask & 4) != 0 ? source.selectedProtocol : selectedProtocol;
        AtomDataManager.Location newSelectedLocation = (mask & 8) != 0 ? source.selectedLocation : selectedLocation;
        // These five properties have no argument, so an unset bit gives false for the two flags
        // and null for the filters, experiment flag and screen.
        boolean newFilteredServerRequested = (mask & 0x10) != 0 ? source.filteredServerRequested : false;
        boolean newPersonalizedServerStatus = (mask & 0x20) != 0 ? source.personalizedServerStatus : false;
        String newSplitTunnelingStatus = (mask & 0x40) != 0 ? source.splitTunnelingStatus : splitTunnelingStatus;
        List<AtomDataManager.ServerFilter> newServerFilters = (mask & 0x80) != 0 ? source.serverFilters : null;
        Boolean newExperimentServerRequested = (mask & 0x100) != 0 ? source.experimentServerRequested : null;
        String newSelectedScreen = (mask & 0x200) != 0 ? source.selectedScreen : null;
        Boolean newAutomaticPortStatus = (mask & 0x400) != 0 ? source.automaticPortStatus : automaticPortStatus;
        // Callers must set bit 0x200, because without it newSelectedScreen is null and this check
        // throws; the same holds for the first three strings when their bit is unset and the
        // argument is null.
        Intrinsics.checkNotNullParameter(newConnectVia, "connectVia");
        Intrinsics.checkNotNullParameter(newSelectedInterface, "selectedInterface");
        Intrinsics.checkNotNullParameter(newSelectedProtocol, "selectedProtocol");
        Intrinsics.checkNotNullParameter(newSelectedScreen, "selectedScreen");
        return new VpnConnectionProperties(newConnectVia, newSelectedInterface, newSelectedProtocol,
                newSelectedLocation, newFilteredServerRequested, newPersonalizedServerStatus,
                newSplitTunnelingStatus, newServerFilters, newExperimentServerRequested, newSelectedScreen,
                newAutomaticPortStatus);
    }

    public final Boolean getAutomaticPortStatus() {
        return automaticPortStatus;
    }

    public final String getConnectVia() {
        return connectVia;
    }

    public final boolean getFilteredServerRequested() {
        return filteredServerRequested;
    }

    public final boolean getPersonalizedServerStatus() {
        return personalizedServerStatus;
    }

    public final String getSelectedInterface() {
        return selectedInterface;
    }

    public final AtomDataManager.Location getSelectedLocation() {
        return selectedLocation;
    }

    public final String getSelectedProtocol() {
        return selectedProtocol;
    }

    /**
     * Returns the stored list itself, so a change made through it alters this object's equality
     * and hash.
     */
    public final List<AtomDataManager.ServerFilter> getServerFilters() {
        return serverFilters;
    }

    public final String getSplitTunnelingStatus() {
        return splitTunnelingStatus;
    }

    public final Boolean getExperimentServerRequested() {
        return experimentServerRequested;
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal, and serverFilters is compared element by
     * element in order through List.equals.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VpnConnectionProperties)) {
            return false;
        }
        VpnConnectionProperties other = (VpnConnectionProperties) o;
        if (!Intrinsics.areEqual(connectVia, other.connectVia)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedInterface, other.selectedInterface)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedProtocol, other.selectedProtocol)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedLocation, other.selectedLocation)) {
            return false;
        }
        if (filteredServerRequested != other.filteredServerRequested) {
            return false;
        }
        if (personalizedServerStatus != other.personalizedServerStatus) {
            return false;
        }
        if (!Intrinsics.areEqual(splitTunnelingStatus, other.splitTunnelingStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(serverFilters, other.serverFilters)) {
            return false;
        }
        if (!Intrinsics.areEqual(experimentServerRequested, other.experimentServerRequested)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedScreen, other.selectedScreen)) {
            return false;
        }
        if (!Intrinsics.areEqual(automaticPortStatus, other.automaticPortStatus)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // No null check is needed here, since the constructor rejects a null connectVia.
        int result = connectVia.hashCode() * 31;
        result = StringHelper.mixHash(selectedInterface, result, 31);
        result = StringHelper.mixHash(selectedProtocol, result, 31);
        // Fields are folded in the same order equals compares them; a null field adds 0 and a
        // boolean adds 1 or 0 before the multiply by 31.
        result = (result + (selectedLocation == null ? 0 : selectedLocation.hashCode())) * 31;
        result = (result + (filteredServerRequested ? 1 : 0)) * 31;
        result = (result + (personalizedServerStatus ? 1 : 0)) * 31;
        result = (result + (splitTunnelingStatus == null ? 0 : splitTunnelingStatus.hashCode())) * 31;
        result = (result + (serverFilters == null ? 0 : serverFilters.hashCode())) * 31;
        result = (result + (experimentServerRequested == null ? 0 : experimentServerRequested.hashCode())) * 31;
        result = StringHelper.mixHash(selectedScreen, result, 31);
        return result + (automaticPortStatus == null ? 0 : automaticPortStatus.hashCode());
    }

    @Override
    public final String toString() {
        return StringHelper.builderOf("VpnConnectionProperties(connectVia=", connectVia, ", selectedInterface=",
                        selectedInterface, ", selectedProtocol=")
                .append(selectedProtocol).append(", selectedLocation=").append(selectedLocation)
                .append(", filteredSeverRequested=").append(filteredServerRequested)
                .append(", personalizedServerStatus=").append(personalizedServerStatus)
                .append(", splitTunnelingStatus=").append(splitTunnelingStatus)
                .append(", serverFilters=").append(serverFilters)
                .append(", isExperimentServerRequested=").append(experimentServerRequested)
                .append(", selectedScreen=").append(selectedScreen)
                .append(", automaticPortStatus=").append(automaticPortStatus).append(")")
                .toString();
    }

    @Override
    public final int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(connectVia);
        out.writeString(selectedInterface);
        out.writeString(selectedProtocol);
        // Each nullable object is written as a presence int, 0 for null or 1 followed by its own
        // parcel data, and the creator reads that int first.
        AtomDataManager.Location location = selectedLocation;
        if (location == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            location.writeToParcel(out, flags);
        }
        out.writeInt(filteredServerRequested ? 1 : 0);
        out.writeInt(personalizedServerStatus ? 1 : 0);
        out.writeString(splitTunnelingStatus);
        // A list of two filters is written as 1, then 2, then each filter's data in list order,
        // while a null list is written as a single 0.
        List<AtomDataManager.ServerFilter> filters = serverFilters;
        if (filters == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(filters.size());
            for (AtomDataManager.ServerFilter serverFilter : filters) {
                serverFilter.writeToParcel(out, flags);
            }
        }
        // A Boolean takes one int when null (0) and two when set: TRUE writes 1, 1 and FALSE
        // writes 1, 0.
        Boolean experiment = experimentServerRequested;
        if (experiment == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(experiment.booleanValue() ? 1 : 0);
        }
        out.writeString(selectedScreen);
        Boolean automaticPort = automaticPortStatus;
        if (automaticPort == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(automaticPort.booleanValue() ? 1 : 0);
        }
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, turning each 0/1 presence
     * int back into null or a value.
     */
    public static final class ConnectionPropertiesCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String connectVia = parcel.readString();
            String selectedInterface = parcel.readString();
            String selectedProtocol = parcel.readString();
            // The presence int is consumed before the location data, so the location creator
            // starts at its own first value.
            AtomDataManager.Location selectedLocation = (AtomDataManager.Location) (parcel.readInt() == 0 ? null
                    : AtomDataManager.Location.CREATOR.createFromParcel(parcel));
            boolean filteredServerRequested = parcel.readInt() != 0;
            boolean personalizedServerStatus = parcel.readInt() != 0;
            String splitTunnelingStatus = parcel.readString();
            ArrayList<AtomDataManager.ServerFilter> serverFilters;
            if (parcel.readInt() == 0) {
                serverFilters = null;
            } else {
                // The count written by writeToParcel sets the number of filters read, and the list
                // is presized to it.
                int size = parcel.readInt();
                serverFilters = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    serverFilters.add(AtomDataManager.ServerFilter.CREATOR.createFromParcel(parcel));
                }
            }
            // The first readInt is the presence flag and the second, read only when the flag is
            // nonzero, is the value.
            Boolean experimentServerRequested = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            String selectedScreen = parcel.readString();
            Boolean automaticPortStatus = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            // A string field read back as null makes the constructor's check throw here.
            return new VpnConnectionProperties(connectVia, selectedInterface, selectedProtocol, selectedLocation,
                    filteredServerRequested, personalizedServerStatus, splitTunnelingStatus, serverFilters,
                    experimentServerRequested, selectedScreen, automaticPortStatus);
        }

        @Override
        public final Object[] newArray(int size) {
            // Gives Android a typed array to fill when it unparcels arrays of this type.
            return new VpnConnectionProperties[size];
        }
    }
}
