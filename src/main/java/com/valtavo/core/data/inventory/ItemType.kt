/*
 * Defines a closed set of singleton item kinds that can travel through Android parcels, plus the
 * click constants used by the search list. Each kind is an object with a fixed string from
 * toString and the same parcel layout: writeToParcel puts one Int, and its CREATOR reads one Int
 * back and returns the existing singleton. Because unparceling yields that same instance, identity
 * and == checks such as section.itemType == ItemType.Favorite still match after an ItemType passes
 * through a Bundle or Intent. The companion maps both search click kinds to Search.
 */
package com.valtavo.core.data.inventory

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, a when expression over ItemType can list every object and need no else branch, and
 * adding an object makes such expressions fail to compile until they handle it. Each object
 * declares its own CREATOR because Parcelable lookup happens per concrete class.
 */
sealed class ItemType : Parcelable {

    object AllApps : ItemType() {
        override fun toString() = "AllApps"
        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents() = 0
        /**
         * The reader discards this Int's value, but it must still consume it so later reads stay
         * aligned.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<AllApps> = object : Parcelable.Creator<AllApps> {
            override fun createFromParcel(parcel: Parcel): AllApps {
                // Consumes the one Int that writeToParcel wrote, so any data after it in the same
                // parcel is read from the right position; the value itself is dropped.
                parcel.readInt()
                // Returning the singleton rather than a new instance keeps a single AllApps in the
                // process.
                return AllApps
            }

            // Typed nullable array, as the Creator contract requires; entries stay null until
            // filled.
            override fun newArray(size: Int) = arrayOfNulls<AllApps>(size)
        }
    }

    /**
     * Tags the first section LocationRepository builds, the one holding the stored dedicated IP.
     */
    object DedicatedIp : ItemType() {
        /**
         * The string ends in capital IP, unlike the object's own spelling.
         */
        override fun toString() = "DedicatedIP"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<DedicatedIp> = object : Parcelable.Creator<DedicatedIp> {
            override fun createFromParcel(parcel: Parcel): DedicatedIp {
                parcel.readInt()
                return DedicatedIp
            }

            override fun newArray(size: Int) = arrayOfNulls<DedicatedIp>(size)
        }
    }

    object DedicatedVPS : ItemType() {
        override fun toString() = "DedicatedVPS"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<DedicatedVPS> = object : Parcelable.Creator<DedicatedVPS> {
            override fun createFromParcel(parcel: Parcel): DedicatedVPS {
                parcel.readInt()
                return DedicatedVPS
            }

            override fun newArray(size: Int) = arrayOfNulls<DedicatedVPS>(size)
        }
    }

    object DeepLink : ItemType() {
        override fun toString() = "DeepLink"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<DeepLink> = object : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel): DeepLink {
                parcel.readInt()
                return DeepLink
            }

            override fun newArray(size: Int) = arrayOfNulls<DeepLink>(size)
        }
    }

    /**
     * LocationRepository finds its favorites section by comparing against this object, and
     * addFavorite returns false when no section carries it.
     */
    object Favorite : ItemType() {
        override fun toString() = "Favorite"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Favorite> = object : Parcelable.Creator<Favorite> {
            override fun createFromParcel(parcel: Parcel): Favorite {
                parcel.readInt()
                return Favorite
            }

            override fun newArray(size: Int) = arrayOfNulls<Favorite>(size)
        }
    }

    /**
     * Tags the main location list, which LocationRepository keeps as its fourth section and which
     * filter and sort read by index.
     */
    object Location : ItemType() {
        override fun toString() = "Location"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                parcel.readInt()
                return Location
            }

            override fun newArray(size: Int) = arrayOfNulls<Location>(size)
        }
    }

    /**
     * LocationRepository's recents section carries this tag, and the public addRecent locates that
     * section with it.
     */
    object Recent : ItemType() {
        override fun toString() = "Recent"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Recent> = object : Parcelable.Creator<Recent> {
            override fun createFromParcel(parcel: Parcel): Recent {
                parcel.readInt()
                return Recent
            }

            override fun newArray(size: Int) = arrayOfNulls<Recent>(size)
        }
    }

    object Recommended : ItemType() {
        override fun toString() = "Recommended"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Recommended> = object : Parcelable.Creator<Recommended> {
            override fun createFromParcel(parcel: Parcel): Recommended {
                parcel.readInt()
                return Recommended
            }

            override fun newArray(size: Int) = arrayOfNulls<Recommended>(size)
        }
    }

    object Reconnect : ItemType() {
        override fun toString() = "Reconnect"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Reconnect> = object : Parcelable.Creator<Reconnect> {
            override fun createFromParcel(parcel: Parcel): Reconnect {
                parcel.readInt()
                return Reconnect
            }

            override fun newArray(size: Int) = arrayOfNulls<Reconnect>(size)
        }
    }

    object Search : ItemType() {
        override fun toString() = "Search"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Search> = object : Parcelable.Creator<Search> {
            override fun createFromParcel(parcel: Parcel): Search {
                parcel.readInt()
                return Search
            }

            override fun newArray(size: Int) = arrayOfNulls<Search>(size)
        }
    }

    /**
     * This object is distinct from the generic Section class in the same package, which holds a
     * label, an ItemType and a list of items.
     */
    object Section : ItemType() {
        override fun toString() = "Section"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Section> = object : Parcelable.Creator<Section> {
            override fun createFromParcel(parcel: Parcel): Section {
                parcel.readInt()
                return Section
            }

            override fun newArray(size: Int) = arrayOfNulls<Section>(size)
        }
    }

    object Selected : ItemType() {
        override fun toString() = "Selected"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Selected> = object : Parcelable.Creator<Selected> {
            override fun createFromParcel(parcel: Parcel): Selected {
                parcel.readInt()
                return Selected
            }

            override fun newArray(size: Int) = arrayOfNulls<Selected>(size)
        }
    }

    object Shortcut : ItemType() {
        override fun toString() = "Shortcut"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Shortcut> = object : Parcelable.Creator<Shortcut> {
            override fun createFromParcel(parcel: Parcel): Shortcut {
                parcel.readInt()
                return Shortcut
            }

            override fun newArray(size: Int) = arrayOfNulls<Shortcut>(size)
        }
    }

    object SmartConnect : ItemType() {
        override fun toString() = "SmartConnect"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<SmartConnect> = object : Parcelable.Creator<SmartConnect> {
            override fun createFromParcel(parcel: Parcel): SmartConnect {
                parcel.readInt()
                return SmartConnect
            }

            override fun newArray(size: Int) = arrayOfNulls<SmartConnect>(size)
        }
    }

    object SwitchServer : ItemType() {
        override fun toString() = "SwitchServer"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<SwitchServer> = object : Parcelable.Creator<SwitchServer> {
            override fun createFromParcel(parcel: Parcel): SwitchServer {
                parcel.readInt()
                return SwitchServer
            }

            override fun newArray(size: Int) = arrayOfNulls<SwitchServer>(size)
        }
    }

    object Widget : ItemType() {
        /**
         * The only kind whose string is all lowercase.
         */
        override fun toString() = "widget"
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Widget> = object : Parcelable.Creator<Widget> {
            // Every object follows the same read-one-Int rule; changing one writer without its
            // reader would shift every later read in a shared parcel.
            override fun createFromParcel(parcel: Parcel): Widget {
                parcel.readInt()
                return Widget
            }

            override fun newArray(size: Int) = arrayOfNulls<Widget>(size)
        }
    }

    /**
     * Constants sit on the companion, so callers reach them as ItemType.ITEM_CLICK and the like
     * without naming any object.
     */
    companion object {
        /** The search list's clicks: the row itself, or its city-details button (the Int argument). */
        const val ITEM_CLICK = 0
        const val CITY_CLICK = 1

        /** Both search-list clicks connect tagged Search, like that list's other click path. */
        val TYPE_ITEM: ItemType get() = Search
        val TYPE_CITY_ITEM: ItemType get() = Search
    }
}
