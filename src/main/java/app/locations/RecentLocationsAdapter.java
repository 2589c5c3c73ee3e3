/*
 * Renders a recent-locations section for a sectioned RecyclerView: one header row showing the
 * given title, one row per Location in the given list, and an empty-state row with a fixed string.
 * The Section base class takes its row layouts from buildConfig, asks getContentItemsTotal for the
 * row count, creates holders through the get*ViewHolder methods and then calls the matching
 * onBind* method. Each item bind copies the location's name, lock flag, flag icon, ping, tags and
 * latency into the row's views, and the Proxy protocol suppresses the ping and tag views. Row
 * clicks go to a RatingAndItemClickListener built per bind.
 */
package app.locations;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.home.RatingAndItemClickListener;
import app.util.AppUtils;
import app.widget2.EmptySectionViewHolder;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.inventory.ItemType;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * Adapter for displaying a list of recently selected locations along with a section header.
 * It can handle three types of items: Recent, Section, and Empty.
 */
public final class RecentLocationsAdapter extends Section {

  /**
   * Used only for string and resource lookups; when null, the text views get null text and the
   * flag falls back to the US drawable.
   */
  public final Activity activity;
  /**
   * Read by position in onBindItemViewHolder and sized in getContentItemsTotal; the constructor
   * keeps the caller's list reference.
   */
  public final ArrayList<AtomDataManager.Location> locations;
  public final Function3<AtomDataManager.Location, Integer, ItemType, Unit> itemClickListener;
  /**
   * Compared against "Proxy" on every item bind; any other value, including null, leaves the ping
   * and tag views eligible to show.
   */
  public final String selectedProtocol;
  /**
   * Shown as-is in the header row.
   */
  public final String sectionTitle;

  public RecentLocationsAdapter(FragmentActivity activity, String sectionTitle, ArrayList<AtomDataManager.Location> locations, Function3<AtomDataManager.Location, Integer, ItemType, Unit> itemClickListener, String selectedProtocol) {
    // buildConfig is static because it must run before the instance fields are assigned.
    super(buildConfig());
    this.activity = activity;
    this.sectionTitle = sectionTitle;
    this.locations = locations;
    this.itemClickListener = itemClickListener;
    this.selectedProtocol = selectedProtocol;
  }

  /**
   * Builds the adapter configuration for Recent, Section, and Empty items.
   */
  private static SectionParameters buildConfig() {
    // Item, header and empty layouts are registered here; the library inflates them and passes the
    // views to the matching get*ViewHolder method.
    SectionParameters.Builder builder = SectionParameters.builder();

    // Recent location item setup
    builder.itemResourceId(R.layout.row_recent);

    // Section/divider item setup
    builder.headerResourceId(R.layout.row_section);

    // Fallback view when list is empty
    builder.emptyResourceId(R.layout.row_empty_section);

    return builder.build();
  }

  @Override
  public int getContentItemsTotal() {
    // Counts only location rows. onBindItemViewHolder indexes locations by position, so positions
    // must run from 0 to size - 1.
    return locations.size();
  }

  @Override
  public RecyclerView.ViewHolder getEmptyViewHolder(View view) {
    // Throws if the library hands in a null view.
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
    return new RecentLocationViewHolder(view);
  }

  /**
   * Sets the fixed empty-recents string; the holder must be an EmptySectionViewHolder or the cast
   * fails.
   */
  @Override
  public void onBindEmptyViewHolder(RecyclerView.ViewHolder viewHolder) {
    if (viewHolder != null) {
      EmptySectionViewHolder emptyViewHolder = (EmptySectionViewHolder) viewHolder;
      String emptyText = activity != null ? activity.getString(R.string.label_empty_recents) : null;
      emptyViewHolder.emptySectionText.setText(emptyText);
    }
  }

  /**
   * Writes the title given to the constructor into the header's text view.
   */
  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
    if (viewHolder != null) {
      SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
      String title = sectionTitle;
      sectionViewHolder.sectionText.setText(title);
    }
  }

  /**
   * The position runs from 0 to locations.size() - 1 and indexes locations directly, matching
   * getContentItemsTotal.
   */
  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder != null) {

      // Get the location object at current position
      AtomDataManager.Location location = locations.get(position);
      // Throws if the list holds a null at this position.
      Intrinsics.checkNotNullExpressionValue(location, "list[position]");
      AtomDataManager.Location item = location;

      RecentLocationViewHolder recentViewHolder = (RecentLocationViewHolder) viewHolder;

      // Bind location name
      recentViewHolder.nameText.setText(item.getDisplayName());

      // Show/hide the lock button based on the location's lock flag
      Boolean isVip = item.getLock();
      // The lock flag decides the lock card's visibility through setVisibleOrGoneExt.
      AppUtils.setVisibleOrGoneExt(recentViewHolder.lockButton, isVip);

      // Load flag icon based on region code
      String countryCode = item.getCode().toLowerCase(Locale.ROOT);
      // Stays null when activity is null or the lookup throws, which sends the code to the US
      // fallback below.
      Integer flagRes = null;
      if (activity != null) {
        try {
          Resources res = activity.getResources();
          // Builds the drawable name from the lowercased code, e.g. code "DE" becomes
          // "ic_rounded_de". Locale.ROOT keeps the lowercasing independent of the device language.
          // getIdentifier returns 0 when no such drawable exists.
          flagRes = res != null ? Integer.valueOf(res.getIdentifier("ic_rounded_" + countryCode, "drawable", activity.getPackageName())) : null;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Fallback to US flag if no identifier could be looked up
      if (flagRes == null || flagRes.intValue() == 0) {
        // Covers both cases: no lookup was possible (null) or no drawable matched (0).
        flagRes = R.drawable.ic_rounded_us;
      }

      // Sets the flag as the background resource, not the image source.
      recentViewHolder.flagImage.setBackgroundResource(flagRes.intValue());

      // Hide the favorite button
      AppUtils.hideAndClearAnimation(recentViewHolder.favoriteButton);

      // Show ping text if applicable, but not when protocol is "Proxy".
      boolean scope = Intrinsics.areEqual(selectedProtocol, "Proxy") ? false : true;
      // getPing, isQuantumResistant and isVirtual are unboxed with booleanValue, so each must
      // return non-null.
      Boolean ping = item.getPing();
      // Ping text shows only when the location's ping flag is true and the protocol is not Proxy;
      // e.g. ping true with "Proxy" hides it.
      AppUtils.setVisibleOrGoneExt(recentViewHolder.pingText, ping.booleanValue() && scope);

      // Show quantum-resistant tag if not using Proxy protocol
      Boolean quantumResistant = item.isQuantumResistant();
      // Same rule as the ping text: quantum flag true and protocol not Proxy.
      AppUtils.setVisibleOrGoneExt(recentViewHolder.quantumLabel, quantumResistant.booleanValue() && scope);

      // Show virtual location tag if applicable
      Boolean virtualLocations = item.isVirtual();
      // Same rule again for the virtual tag.
      AppUtils.setVisibleOrGoneExt(recentViewHolder.virtualLabel, virtualLocations.booleanValue() && scope);

      // Show latency
      if (item.getLatency() == Integer.MAX_VALUE || item.getLatency() == 0) {
        // Latency 0 or Integer.MAX_VALUE both count as no measurement and show the no-ping string.
        String noping = activity != null ? activity.getString(R.string.no_ping_found) : null;
        recentViewHolder.pingText.setText(noping);
      } else {
        // Any other latency is formatted into txt_ping; e.g. 45 is passed as the format argument
        // 45.
        String str = activity != null ? activity.getString(R.string.txt_ping, Integer.valueOf(item.getLatency())) : null;
        recentViewHolder.pingText.setText(str);
      }

      // Hide location details button
      AppUtils.hideAndClearAnimation(recentViewHolder.detailsButton);

      // Set click listener for entire row
      ItemType.Recent recentKey = ItemType.Recent.INSTANCE;

      // A new listener replaces any earlier one each time a recycled holder is rebound, so a click
      // always refers to the item bound last.
      recentViewHolder.itemView.setOnClickListener(new RatingAndItemClickListener(5, this, item, recentViewHolder));
    }
  }

  /**
   * ViewHolder for each recent location item in the list.
   */
  public static final class RecentLocationViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView detailsButton;    // Button to show location details
    public final TextView quantumLabel;            // Tag for quantum-resistant
    public final ImageView flagImage;               // Flag image for the region
    public final TextView nameText;                 // Name display
    public final TextView pingText;                 // Ping text view
    public final MaterialCardView favoriteButton;   // Favorite button
    public final TextView virtualLabel;             // Tag for virtual location
    public final MaterialCardView lockButton;       // Lock button

    /**
     * Looks up every child view once when the row is created, so binds do no view lookups; each
     * lookup throws if the layout lacks that id.
     */
    public RecentLocationViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      View findViewById = view.findViewById(R.id.btn_details);
      Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.btn_details)");
      this.detailsButton = (MaterialCardView) findViewById;
      View findViewById2 = view.findViewById(R.id.txt_p2p);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.txt_p2p)");
      TextView p2pText = (TextView) findViewById2;
      View findViewById3 = view.findViewById(R.id.txt_quantum);
      Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.txt_quantum)");
      this.quantumLabel = (TextView) findViewById3;
      View findViewById4 = view.findViewById(R.id.img_flag);
      Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.img_flag)");
      this.flagImage = (ImageView) findViewById4;
      View findViewById5 = view.findViewById(R.id.txt_name);
      Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.txt_name)");
      this.nameText = (TextView) findViewById5;
      View findViewById6 = view.findViewById(R.id.txt_ping);
      Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.txt_ping)");
      this.pingText = (TextView) findViewById6;
      View findViewById7 = view.findViewById(R.id.btn_favorite);
      Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.btn_favorite)");
      this.favoriteButton = (MaterialCardView) findViewById7;
      View findViewById8 = view.findViewById(R.id.txt_virtual);
      Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.txt_virtual)");
      this.virtualLabel = (TextView) findViewById8;
      View findViewById9 = view.findViewById(R.id.charCard);
      Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.charCard)");
      MaterialCardView materialCardView = (MaterialCardView) findViewById9;
      View findViewById10 = view.findViewById(R.id.charTxt);
      Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.charTxt)");
      AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById10;
      View findViewById11 = view.findViewById(R.id.fav);
      Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.fav)");
      AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById11;
      View findViewById12 = view.findViewById(R.id.btn_lock);
      Intrinsics.checkNotNullExpressionValue(findViewById12, "view.findViewById(R.id.btn_lock)");
      this.lockButton = (MaterialCardView) findViewById12;
      View findViewById13 = view.findViewById(R.id.lock);
      Intrinsics.checkNotNullExpressionValue(findViewById13, "view.findViewById(R.id.lock)");
      AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById13;
    }
  }

  /**
   * ViewHolder for the section header item.
   */
  public static final class SectionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Header text view filled by onBindHeaderViewHolder.
     */
    public final TextView sectionText;

    /**
     * Throws if the row_section layout has no txt_section view.
     */
    public SectionViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      View findViewById = itemView.findViewById(R.id.txt_section);
      Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.txt_section)");
      this.sectionText = (TextView) findViewById;
    }
  }
}
