/*
 * Shows a titled section of locations, with an empty-state row whose text comes from
 * label_empty_favorite when the list is empty. The library sizes the section from the list, builds
 * header, item and empty holders from the three layouts in createConfig, and then binds them.
 * onBindItemViewHolder fills in the name, flag and ping text, shows the favorite control with an
 * icon taken from the Location's favorite flag, and hides the details button. It also shows the
 * ping, virtual and quantum badges only when selectedProtocol is not "Proxy". Row and favorite
 * clicks go to listener objects built with this section and the holder.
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

import app.dashboard.home.RatingAndItemClickListener;
import app.dashboard.home.RatingAndFavoriteClickListener;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import androidx.core.content.ContextCompat;
import app.util.AppUtils;
import app.widget2.EmptySectionViewHolder;

/**
 * A section that shows the user's favorite locations using the
 * single-line row layout (row_location).
 * - The ping, virtual and quantum badges are hidden when the selected
 *   protocol is "Proxy".
 * - Each row shows a favorite icon; item and favorite clicks are handled
 *   by the caller's listeners.
 */
public final class ProtocolLocationAdapter extends Section {
    public final Activity activity;
    public final String sectionTitle;
    public final java.util.ArrayList<AtomDataManager.Location> locations;
    public final Function3<AtomDataManager.Location, Integer, ItemType, Unit> onItemClick;
    public final Function3<AtomDataManager.Location, Boolean, Integer, Unit> onFavoriteClick;
    /**
     * Compared with "Proxy" on every item bind. The field is final, so a different protocol needs
     * a new section instance.
     */
    public final String selectedProtocol;

    public ProtocolLocationAdapter(
            androidx.fragment.app.FragmentActivity activity,
            String sectionTitle,
            java.util.ArrayList<AtomDataManager.Location> locations,
            OnItemClickListener itemClickListener,
            OnFavoriteClickListener favoriteListener,
            String selectedProtocol) {
        // createConfig checks all three arguments before any field is set. That includes
        // selectedProtocol, which is not used to build the parameters.
        super(createConfig(itemClickListener, favoriteListener, selectedProtocol));
        this.activity = activity;
        this.sectionTitle = sectionTitle;
        this.locations = locations;
        this.onItemClick = itemClickListener;
        this.onFavoriteClick = favoriteListener;
        this.selectedProtocol = selectedProtocol;
    }

    private static SectionParameters createConfig(
            OnItemClickListener itemClickListener,
            OnFavoriteClickListener favoriteListener,
            String selectedProtocol) {
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        Intrinsics.checkNotNullParameter(favoriteListener, "favoriteListener");
        Intrinsics.checkNotNullParameter(selectedProtocol, "selectedProtocol");
        SectionParameters.Builder builder = SectionParameters.builder();
        builder.itemResourceId(R.layout.row_location);
        builder.headerResourceId(R.layout.row_section);
        builder.emptyResourceId(R.layout.row_empty_section);
        return builder.build();
    }

    @Override
    public int getContentItemsTotal() {
        // The row count is the list size; with zero rows the library uses the empty layout bound
        // below.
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
        return new ProtocolLocationViewHolder(view);
    }

    @Override
    public void onBindEmptyViewHolder(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            EmptySectionViewHolder holder = (EmptySectionViewHolder) viewHolder;
            android.content.Context context = this.activity;
            // With a null activity the empty row's text is set to null, which the TextView shows
            // as empty.
            String string = context != null ? context.getString(R.string.label_empty_favorite) : null;
            holder.emptySectionText.setText(string);
        }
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
            ProtocolLocationViewHolder holder = (ProtocolLocationViewHolder) viewHolder;
            holder.nameText.setText(location.getDisplayName());
            String code = location.getCode();
            java.util.Locale locale = java.util.Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            // getCode must be non-null, or toLowerCase throws. Locale.ROOT turns "FR" into "fr" on
            // any device locale, so the lookup name becomes ic_rounded_fr.
            String code2 = code.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(code2, "toLowerCase(...)");
            // The flag drawable is looked up by country code, falling back to the US flag.
            android.content.Context context = this.activity;
            Integer flagResourceId = R.drawable.ic_rounded_us;
            if (context != null) {
                try {
                    android.content.res.Resources resources = context.getResources();
                    flagResourceId = resources != null ? Integer.valueOf(resources.getIdentifier("ic_rounded_".concat(code2), "drawable", context.getPackageName())) : null;
                    // Here a 0 id is replaced inside the try. After this block flagResourceId is
                    // null only when getResources returned null, so the setter below needs only a
                    // null check.
                    if (flagResourceId != null && flagResourceId.intValue() == 0) {
                        flagResourceId = Integer.valueOf(R.drawable.ic_rounded_us);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    flagResourceId = Integer.valueOf(R.drawable.ic_rounded_us);
                }
            }
            holder.flagImage.setBackgroundResource(flagResourceId != null ? flagResourceId.intValue() : R.drawable.ic_rounded_us);

            // The favorite control is made visible on every bind. The other sections hide it or
            // load their icon the same way.
            AppUtils.showView(holder.favoriteButton);
            int favoriteIconRes = location.getFavorite() ? R.drawable.ic_favorite_selected : R.drawable.ic_favorite;
            androidx.appcompat.widget.AppCompatImageView appCompatImageView = holder.favoriteIcon;
            android.content.Context context2 = holder.favoriteButton.getContext();
            appCompatImageView.setImageDrawable(ContextCompat.getDrawable(context2, favoriteIconRes));
            // holder and viewHolder are the same object, passed once as the specific holder type
            // and once as RecyclerView.ViewHolder, along with the integer 3 and this section.
            holder.favoriteButton.setOnClickListener(new RatingAndItemClickListener(3, holder, this, viewHolder));

            // The details button is hidden on every bind, whatever isCitiesAvailable reports.
            AppUtils.hideAndClearAnimation(holder.detailsButton);

            // The ping, virtual and quantum badges are only shown when the
            // selected protocol isn't "Proxy"; the lock follows the location's flag.
            boolean z = !Intrinsics.areEqual(this.selectedProtocol, "Proxy");
            // Example: with "Proxy" all three badges are gone even when their flags are true. Any
            // other string, including "proxy", leaves them to the flags, because areEqual is an
            // exact, case-sensitive comparison. The lock is not gated by the protocol.
            AppUtils.setVisibleOrGoneExt(holder.pingText, location.getPing() && z);
            AppUtils.setVisibleOrGoneExt(holder.virtualLabel, location.isVirtual() && z);
            AppUtils.setVisibleOrGoneExt(holder.quantumLabel, location.isQuantumResistant() && z);
            AppUtils.setVisibleOrGoneExt(holder.lockButton, location.getLock());

            // A latency of Integer.MAX_VALUE or 0 gives no_ping_found, and any other value, say
            // 80, is formatted into txt_ping. The text is set even when the ping view was hidden
            // above.
            if (location.getLatency() == Integer.MAX_VALUE || location.getLatency() == 0) {
                android.content.Context context3 = this.activity;
                pingText = context3 != null ? context3.getString(R.string.no_ping_found) : null;
            } else {
                android.content.Context context4 = this.activity;
                pingText = context4 != null ? context4.getString(R.string.txt_ping, Integer.valueOf(location.getLatency())) : null;
            }
            holder.pingText.setText(pingText);

            holder.location = location;

            ItemType.Favorite itemType = ItemType.Favorite.INSTANCE;
            // The row click uses RatingAndFavoriteClickListener with the integer 2, this section,
            // the location and the holder. LocationAdapter2 uses the same class with 3 for its
            // favorite button.
            holder.itemView.setOnClickListener(new RatingAndFavoriteClickListener(2, this, location, holder));
        }
    }

    /**
     * Header holder: finds txt_section once, and the not-null check throws if the layout lacks
     * that id.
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
     * Inherits all nine view lookups from LocationAdapter2.LocationViewHolder, so row_location
     * must provide each of those ids for this section too.
     */
    public static final class ProtocolLocationViewHolder extends LocationAdapter2.LocationViewHolder {
        public ProtocolLocationViewHolder(View view) {
            super(view);
        }
    }
}
