/*
 * Carries a user's location choice for starting a connection: the location, whether it came from
 * the home view, the selected interface, the screen, and a COC flag. It can be written to a Parcel
 * and is annotated for Gson field names. writeToParcel and Creator.createFromParcel must agree on
 * field order: location, home flag as int, interface, screen, COC flag as int.
 */
package app.connection3;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.analytics.Screen;
import com.valtavo.core.data.inventory.ItemType;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LocationSelection implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<LocationSelection> CREATOR = new Creator();
    /**
     * May be null; the constructor checks only the interface and the screen.
     */
    @SerializedName("location")
    private AtomDataManager.Location location;

    public boolean isCoc() {
        return this.isCoc;
    }

    /**
     * The JSON key is "isCOC", spelled differently from the field name.
     */
    @SerializedName("isCOC")
    private boolean isCoc;

    public boolean isHomeView() {
        return this.isHomeView;
    }

    @SerializedName("isHomeView")
    private boolean isHomeView;
    @SerializedName("selectedInterfaceName")
    private ItemType selectedInterfaceName;
    @SerializedName("selectedScreen")
    private Screen selectedScreen;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Creator implements Parcelable.Creator<LocationSelection> {
        public Creator() {
        }

        @Override
        public LocationSelection createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            // Arguments are read in the order writeToParcel writes them, and any nonzero int
            // becomes true; reordering either side mixes up the fields.
            return new LocationSelection((AtomDataManager.Location) source.readParcelable(LocationSelection.class.getClassLoader()), source.readInt() != 0, (ItemType) source.readParcelable(LocationSelection.class.getClassLoader()), (Screen) source.readParcelable(LocationSelection.class.getClassLoader()), source.readInt() != 0);
        }

        @Override
        public LocationSelection[] newArray(int size) {
            return new LocationSelection[size];
        }
    }

    public LocationSelection(AtomDataManager.Location location, boolean isHome, ItemType connectInterface, Screen screenName, boolean coc) {
        // The interface and the screen must not be null; passing null throws here.
        Intrinsics.checkNotNullParameter(connectInterface, "selectedInterfaceName");
        Intrinsics.checkNotNullParameter(screenName, "selectedScreen");
        this.location = location;
        this.isHomeView = isHome;
        this.selectedInterfaceName = connectInterface;
        this.selectedScreen = screenName;
        this.isCoc = coc;
    }

    public AtomDataManager.Location getLocation() {
        return this.location;
    }

    public ItemType getSelectedInterface() {
        return this.selectedInterfaceName;
    }

    public Screen getSelectedScreen() {
        return this.selectedScreen;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Starts at 1 and drops to 0 when isCoc is false, so the COC flag is written as 1 or 0
        // just like isHomeView.
        int i = 1;
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeParcelable(this.location, flags);
        out.writeInt(this.isHomeView ? 1 : 0);
        out.writeParcelable(this.selectedInterfaceName, flags);
        out.writeParcelable(this.selectedScreen, flags);
        if (!this.isCoc) {
            i = 0;
        }
        out.writeInt(i);
    }

    public LocationSelection(AtomDataManager.Location location, ItemType connectInterface, int i) {
        // Bit 0 of i discards the location: i = 1 gives a null location, while i = 0 keeps it.
        // Home view and COC are always false, and the screen is always the dashboard.
        this((i & 1) != 0 ? null : location, false, connectInterface, Screen.Dashboard.INSTANCE, false);
    }

    /** A selection from the dashboard, not the home view, with no connection over a connection. */
    public LocationSelection(AtomDataManager.Location location, ItemType connectInterface) {
        this(location, false, connectInterface, Screen.Dashboard.INSTANCE, false);
    }
}
