/*
 * Shows a titled section of locations in a sectioned RecyclerView, with one row_location row per
 * list element under a row_section header. The library sizes the section through
 * getContentItemsTotal, builds SectionViewHolder and LocationViewHolder from the layouts set in
 * createConfig, and then calls the bind methods. onBindItemViewHolder fills in the name, flag,
 * badges, ping text, details button and favorite icon from each Location and stores that Location
 * on the holder. It then attaches favorite and row click listeners that receive this section.
 * LocationViewHolder is also the base holder for the dedicated IP and protocol sections, so its
 * view lookups set what row_location must contain.
 */
package app.locations;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.inventory.ItemType;

import java.util.ArrayList;

import app.dashboard.home.RatingAndFavoriteClickListener;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import androidx.core.content.ContextCompat;
import app.ui.ActionClickListener;
import app.util.AppUtils;

/**
 * Unlike the other two sections, this one sets no empty layout and overrides no empty-holder
 * method. It keeps the details button and the favorite control active on its rows.
 */
public final class LocationAdapter2 extends Section {
    public final Activity activity;
    public final String sectionTitle;
    public final ArrayList<AtomDataManager.Location> locations;
    /**
     * Item-click callback, stored from itemClickListener and typed as a Function3 of location,
     * Integer and ItemType.
     */
    public final Function3<AtomDataManager.Location, Integer, ItemType, Unit> onItemClick;
    /**
     * Favorite callback, stored from favoriteListener and typed as a Function3 of location,
     * Boolean and Integer.
     */
    public final Function3<AtomDataManager.Location, Boolean, Integer, Unit> onFavoriteClick;

    public LocationAdapter2(
            androidx.fragment.app.FragmentActivity activity,
            String sectionTitle,
            ArrayList<AtomDataManager.Location> locations,
            OnItemClickListener itemClickListener,
            OnFavoriteClickListener favoriteListener) {
        // createConfig runs inside the super call, so a null item or favorite listener throws
        // before any field is assigned.
        super(createConfig(itemClickListener, favoriteListener));
        this.activity = activity;
        this.sectionTitle = sectionTitle;
        this.locations = locations;
        this.onItemClick = itemClickListener;
        this.onFavoriteClick = favoriteListener;
    }

    private static SectionParameters createConfig(
            OnItemClickListener itemClickListener,
            OnFavoriteClickListener favoriteListener) {
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        Intrinsics.checkNotNullParameter(favoriteListener, "favoriteListener");
        SectionParameters.Builder builder = SectionParameters.builder();
        // Only the item and header layouts are given to the builder; no emptyResourceId is set.
        builder.itemResourceId(R.layout.row_location);
        builder.headerResourceId(R.layout.row_section);
        return builder.build();
    }

    @Override
    public int getContentItemsTotal() {
        // The row count is the list size. Zero rows leaves only what the library draws for the
        // header.
        return this.locations.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new SectionViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new LocationViewHolder(view);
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
            LocationViewHolder holder = (LocationViewHolder) viewHolder;
            // The name slot shows the location's display name, where the dedicated IP section
            // shows the IP.
            holder.nameText.setText(location.getDisplayName());
            String code = location.getCode();
            java.util.Locale locale = java.util.Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            // getCode must be non-null, or toLowerCase throws. With Locale.ROOT, "DE" becomes "de"
            // on any device locale, and the lookup name becomes ic_rounded_de.
            String code2 = code.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(code2, "toLowerCase(...)");
            // The flag drawable is looked up by country code, falling back to the US flag.
            android.content.Context context = this.activity;
            // This US default is what remains when activity is null. getIdentifier yields 0 for a
            // name with no drawable, and that 0 is handled below.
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

            // Each badge's visibility is driven by its own flag on every bind: getPing for the
            // ping text, isVirtual, isQuantumResistant and getLock. A recycled holder therefore
            // takes its badges from the new row, not the previous one.
            AppUtils.setVisibleOrGoneExt(holder.pingText, location.getPing());
            AppUtils.setVisibleOrGoneExt(holder.virtualLabel, location.isVirtual());
            AppUtils.setVisibleOrGoneExt(holder.quantumLabel, location.isQuantumResistant());
            AppUtils.setVisibleOrGoneExt(holder.lockButton, location.getLock());

            // A latency of Integer.MAX_VALUE or 0 means no measurement and gives no_ping_found.
            // Otherwise, for example 120, the value is formatted into txt_ping. The text is set
            // even when getPing hid the view, and it is null if activity is null.
            if (location.getLatency() == Integer.MAX_VALUE || location.getLatency() == 0) {
                android.content.Context context2 = this.activity;
                pingText = context2 != null ? context2.getString(R.string.no_ping_found) : null;
            } else {
                android.content.Context context3 = this.activity;
                pingText = context3 != null ? context3.getString(R.string.txt_ping, Integer.valueOf(location.getLatency())) : null;
            }
            holder.pingText.setText(pingText);

            // The details button shows only for locations with cities, set on each bind as the
            // holder may be reused, and gets a click listener only when cities are available.
            AppUtils.setVisibleOrGoneExt(holder.detailsButton, location.isCitiesAvailable());
            if (location.isCitiesAvailable()) {
                holder.detailsButton.setOnClickListener(new ActionClickListener(2, location));
            }

            // The holder keeps the bound location; each bind replaces it.
            holder.location = location;

            ItemType.Location itemType = ItemType.Location.INSTANCE;
            // The icon follows getFavorite on each bind: ic_favorite_selected when true,
            // ic_favorite otherwise. It is loaded through ContextCompat with the favorite button's
            // own context, so this step does not depend on activity.
            int favoriteIconRes = location.getFavorite() ? R.drawable.ic_favorite_selected : R.drawable.ic_favorite;
            androidx.appcompat.widget.AppCompatImageView appCompatImageView = holder.favoriteIcon;
            android.content.Context context4 = holder.favoriteButton.getContext();
            appCompatImageView.setImageDrawable(ContextCompat.getDrawable(context4, favoriteIconRes));
            // The favorite listener is built with the integer 3, this section, the location and
            // the holder. setOnClickListener replaces the previous listener, so a recycled row
            // acts on its current location.
            holder.favoriteButton.setOnClickListener(new RatingAndFavoriteClickListener(3, this, location, viewHolder));
            // The row click listener takes the integer 3, where the dedicated IP section passes 0,
            // together with this section, the location and the holder.
            holder.itemView.setOnClickListener(new ItemClickListener(3, this, location, holder));
        }
    }

    /**
     * Header holder: finds txt_section once, and the not-null check throws if the header layout
     * lacks it.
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
     * Open for subclassing by DedicatedIpViewHolder and ProtocolLocationViewHolder. It finds the
     * nine controls of row_location once at construction, and each not-null check throws if the
     * inflated layout is missing that id.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView detailsButton;
        public final TextView virtualLabel;
        public final TextView quantumLabel;
        public final ImageView flagImage;
        public final TextView nameText;
        public final TextView pingText;
        public final MaterialCardView favoriteButton;
        public final androidx.appcompat.widget.AppCompatImageView favoriteIcon;
        public final MaterialCardView lockButton;
        /**
         * Unlike the view fields, this one is mutable. The bind methods of all three sections
         * write the current Location here, so it is null only before the first bind.
         */
        public AtomDataManager.Location location;

        public LocationViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View viewById = view.findViewById(R.id.btn_details);
            Intrinsics.checkNotNullExpressionValue(viewById, "view.findViewById(R.id.btn_details)");
            this.detailsButton = (MaterialCardView) viewById;
            View viewById2 = view.findViewById(R.id.txt_virtual);
            Intrinsics.checkNotNullExpressionValue(viewById2, "view.findViewById(R.id.txt_virtual)");
            this.virtualLabel = (TextView) viewById2;
            View viewById3 = view.findViewById(R.id.txt_quantum);
            Intrinsics.checkNotNullExpressionValue(viewById3, "view.findViewById(R.id.txt_quantum)");
            this.quantumLabel = (TextView) viewById3;
            View viewById4 = view.findViewById(R.id.img_flag);
            Intrinsics.checkNotNullExpressionValue(viewById4, "view.findViewById(R.id.img_flag)");
            this.flagImage = (ImageView) viewById4;
            View viewById5 = view.findViewById(R.id.txt_name);
            Intrinsics.checkNotNullExpressionValue(viewById5, "view.findViewById(R.id.txt_name)");
            this.nameText = (TextView) viewById5;
            View viewById6 = view.findViewById(R.id.txt_ping);
            Intrinsics.checkNotNullExpressionValue(viewById6, "view.findViewById(R.id.txt_ping)");
            this.pingText = (TextView) viewById6;
            View viewById7 = view.findViewById(R.id.btn_favorite);
            Intrinsics.checkNotNullExpressionValue(viewById7, "view.findViewById(R.id.btn_favorite)");
            this.favoriteButton = (MaterialCardView) viewById7;
            View viewById8 = view.findViewById(R.id.fav);
            Intrinsics.checkNotNullExpressionValue(viewById8, "view.findViewById(R.id.fav)");
            this.favoriteIcon = (androidx.appcompat.widget.AppCompatImageView) viewById8;
            View viewById9 = view.findViewById(R.id.btn_lock);
            Intrinsics.checkNotNullExpressionValue(viewById9, "view.findViewById(R.id.btn_lock)");
            this.lockButton = (MaterialCardView) viewById9;
        }
    }
}
