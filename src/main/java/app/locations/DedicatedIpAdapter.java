/*
 * Shows a titled section of dedicated IP entries in a sectioned RecyclerView, with one row per
 * element of the locations list. The library gets the row count from getContentItemsTotal, creates
 * holders from the three layouts set in createConfig, and then calls the bind methods.
 * onBindItemViewHolder writes the IP, a flag chosen from the country code and a ping text into a
 * DedicatedIpViewHolder. It also hides the favorite, ping, lock and details controls, tags the
 * location as a dedicated IP and attaches the row click. The list is held by reference, so changes
 * the caller makes to it show up on the next bind.
 */
package app.locations;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.inventory.ItemType;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import androidx.core.content.ContextCompat;
import app.util.AppUtils;
import app.widget2.EmptySectionViewHolder;

/**
 * A section that shows the user's dedicated IP list as plain rows
 * (ip + flag). The favorite, ping, lock and details controls are hidden,
 * and item click handling is left to the caller.
 */
public final class DedicatedIpAdapter extends Section {
    public final Activity activity;
    public final String sectionTitle;
    public final java.util.ArrayList<AtomDataManager.Location> locations;
    /**
     * Item-click callback. It is the same object passed in as itemClickListener, typed as a
     * Function3 that takes a location, an Integer and an ItemType.
     */
    public final Function3<AtomDataManager.Location, Integer, ItemType, Unit> onItemClick;

    public DedicatedIpAdapter(
            androidx.fragment.app.FragmentActivity activity,
            String sectionTitle,
            java.util.ArrayList<AtomDataManager.Location> locations,
            OnItemClickListener itemClickListener) {
        // createConfig runs inside the super call, so a null itemClickListener throws before any
        // field is assigned. The listener is only checked there and plays no part in the
        // parameters built.
        super(createConfig(itemClickListener));
        this.activity = activity;
        this.sectionTitle = sectionTitle;
        this.locations = locations;
        this.onItemClick = itemClickListener;
    }

    private static SectionParameters createConfig(OnItemClickListener itemClickListener) {
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        SectionParameters.Builder builder = SectionParameters.builder();
        builder.itemResourceId(R.layout.row_location);
        builder.headerResourceId(R.layout.row_section);
        builder.emptyResourceId(R.layout.row_empty_section);
        return builder.build();
    }

    @Override
    public int getContentItemsTotal() {
        // The row count comes straight from the list. An empty list gives zero items, and the
        // positions passed to onBindItemViewHolder run from 0 to size minus 1.
        return this.locations.size();
    }

    @Override
    public RecyclerView.ViewHolder getEmptyViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new EmptySectionViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new SectionViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new DedicatedIpViewHolder(view);
    }

    /**
     * Leaves the empty row as inflated from row_empty_section; no text is set on it here.
     */
    @Override
    public void onBindEmptyViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            SectionViewHolder holder = (SectionViewHolder) viewHolder;
            String str = this.sectionTitle;
            holder.titleText.setText(str);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String pingText;
        if (viewHolder != null) {
            // position is relative to this section and indexes the list directly. A position at or
            // past size throws IndexOutOfBoundsException.
            Object item = this.locations.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "list[position]");
            AtomDataManager.Location location = (AtomDataManager.Location) item;
            DedicatedIpViewHolder holder = (DedicatedIpViewHolder) viewHolder;
            // In this section the name slot shows the IP address, not a display name.
            holder.nameText.setText(location.getIp());
            String code = location.getCode();
            java.util.Locale locale = java.util.Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            // getCode must not return null, or toLowerCase throws. Locale.ROOT makes the result
            // independent of the device locale, so a code of "GB" becomes "gb" and is looked up as
            // ic_rounded_gb.
            String code2 = code.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(code2, "toLowerCase(...)");
            // The flag drawable is looked up by country code, falling back to the US flag.
            android.content.Context context = this.activity;
            // The US flag is the starting value, and it stays in place when activity is null.
            // getIdentifier returns 0 when no drawable of the built name exists.
            Integer flagResourceId = R.drawable.ic_rounded_us;
            if (context != null) {
                try {
                    android.content.res.Resources resources = context.getResources();
                    flagResourceId = resources != null ? Integer.valueOf(resources.getIdentifier("ic_rounded_".concat(code2), "drawable", context.getPackageName())) : null;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    flagResourceId = Integer.valueOf(R.drawable.ic_rounded_us);
                }
            }
            // A null id, from missing Resources, or 0, for a code with no drawable, is mapped to
            // the US flag here.
            holder.flagImage.setBackgroundResource(flagResourceId != null && flagResourceId.intValue() != 0 ? flagResourceId.intValue() : R.drawable.ic_rounded_us);

            // The favorite and details cards go through hideAndClearAnimation, while ping and lock
            // are passed false to setVisibleOrGoneExt. All four are set on every bind.
            AppUtils.hideAndClearAnimation(holder.favoriteButton);
            AppUtils.setVisibleOrGoneExt(holder.pingText, false);
            AppUtils.setVisibleOrGoneExt(holder.lockButton, false);

            // A latency of Integer.MAX_VALUE or 0 counts as no measurement and gives
            // no_ping_found. Any other value, say 45, is formatted into txt_ping. With a null
            // activity the text is null.
            if (location.getLatency() == Integer.MAX_VALUE || location.getLatency() == 0) {
                android.content.Context context2 = this.activity;
                pingText = context2 != null ? context2.getString(R.string.no_ping_found) : null;
            } else {
                android.content.Context context3 = this.activity;
                pingText = context3 != null ? context3.getString(R.string.txt_ping, Integer.valueOf(location.getLatency())) : null;
            }
            holder.pingText.setText(pingText);

            AppUtils.hideAndClearAnimation(holder.detailsButton);

            // This changes the Location object that is shared with the list, so anything that
            // reads it later, including the row click, sees it typed as DedicatedIP.
            location.setLocationType(AtomDataManager.LocationType.DedicatedIP.INSTANCE);
            // The holder keeps the bound location, and every rebind of a recycled holder
            // overwrites it.
            holder.location = location;

            ItemType.DedicatedIp itemType = ItemType.DedicatedIp.INSTANCE;
            // The row click listener is built with the integer 0, this section, the location and
            // the holder. setOnClickListener replaces any listener left from an earlier bind.
            holder.itemView.setOnClickListener(new ItemClickListener(0, this, location, holder));
        }
    }

    /**
     * Header holder: looks up txt_section once, and the not-null check throws if the inflated
     * layout lacks that id.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;

        public SectionViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View viewById = itemView.findViewById(R.id.txt_section);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.txt_section)");
            this.titleText = (TextView) viewById;
        }
    }

    /**
     * Reuses the view lookups of LocationAdapter2.LocationViewHolder. row_location must therefore
     * contain every id that constructor finds, including controls this section hides.
     */
    public static final class DedicatedIpViewHolder extends LocationAdapter2.LocationViewHolder {
        public DedicatedIpViewHolder(View view) {
            super(view);
        }
    }
}
