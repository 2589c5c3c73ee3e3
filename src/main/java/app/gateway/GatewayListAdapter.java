/*
 * Provides a sectioned RecyclerView adapter for a list of gateway locations grouped into
 * GatewaySection entries. It keeps the context, the section list, a capacity flag and a location
 * callback, and it defines two view holders: one for section headers and one for gateway rows.
 * Each holder looks up its child views once, when it is created, so binding can reuse those
 * references.
 */
package app.gateway;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gateway.adapter.SectionedGatewayAdapter;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.model.GatewaySection;
import com.valtavo.ui.semicircle.SemiCircleIndicator;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.card.MaterialCardView;

/**
 * The two type parameters tell SectionedGatewayAdapter which holder class serves headers and which
 * serves gateway rows.
 */
public final class GatewayListAdapter extends SectionedGatewayAdapter<GatewayListAdapter.SectionViewHolder, GatewayListAdapter.GatewayViewHolder> {

    public final Context context;
    /**
     * Holds the caller's list itself, so changes the caller makes to it later show up here.
     */
    public final List<GatewaySection> gatewaySections;
    /**
     * Set once at construction and cannot change afterwards.
     */
    public final boolean showCapacity;
    /**
     * Stays null until a caller assigns it; it takes a location and a string and returns Unit.
     */
    public Function2<? super AtomDataManager.Location, ? super String, Unit> onLocationSelected;

    public GatewayListAdapter(Context context, ArrayList<GatewaySection> gatewaySections, boolean showCapacity) {
        this.context = context;
        this.gatewaySections = gatewaySections;
        this.showCapacity = showCapacity;
    }

    /**
     * Holds the title view of one section header row.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView sectionTitle;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            // A layout without txt_section fails here when the holder is created, not later during
            // binding.
            View sectionView = itemView.findViewById(R.id.txt_section);
            Intrinsics.checkNotNullExpressionValue(sectionView, "itemView.findViewById(R.id.txt_section)");
            this.sectionTitle = (TextView) sectionView;
        }
    }

    /**
     * Holds the views of one gateway row: flag, title, subtitle, capacity text, semicircle
     * indicator and the enclosing card.
     */
    public static final class GatewayViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flagImage;
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView capacityText;
        public final SemiCircleIndicator capacityIndicator;
        public final MaterialCardView mainCard;

        public GatewayViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each lookup is null-checked and then cast, so a missing id throws a
            // NullPointerException and a view of the wrong class throws a ClassCastException when
            // the holder is created.
            View flagView = itemView.findViewById(R.id.gatewayFlag);
            Intrinsics.checkNotNullExpressionValue(flagView, "itemView.findViewById(R.id.gatewayFlag)");
            this.flagImage = (ImageView) flagView;
            View titleView = itemView.findViewById(R.id.gatewayTitle);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.gatewayTitle)");
            this.titleText = (TextView) titleView;
            View subtitleView = itemView.findViewById(R.id.gatewaySubTitle);
            Intrinsics.checkNotNullExpressionValue(subtitleView, "itemView.findViewById(R.id.gatewaySubTitle)");
            this.subtitleText = (TextView) subtitleView;
            View capacityView = itemView.findViewById(R.id.txt_capacity);
            Intrinsics.checkNotNullExpressionValue(capacityView, "itemView.findViewById(R.id.txt_capacity)");
            this.capacityText = (TextView) capacityView;
            View indicatorView = itemView.findViewById(R.id.indicator);
            Intrinsics.checkNotNullExpressionValue(indicatorView, "itemView.findViewById(R.id.indicator)");
            this.capacityIndicator = (SemiCircleIndicator) indicatorView;
            View cardView = itemView.findViewById(R.id.mainCard);
            Intrinsics.checkNotNullExpressionValue(cardView, "itemView.findViewById(R.id.mainCard)");
            this.mainCard = (MaterialCardView) cardView;
        }
    }

}
