/*
 * Shows gateways in a RecyclerView and puts a team-name header row before each run of gateways
 * that share a team. onAttachedToRecyclerView builds headerPositions, the adapter positions that
 * hold headers. getItemCount, getItemViewType and onBindViewHolder all read that list, and
 * toDataPosition turns an adapter position into an index in gatewaySections. Until the adapter is
 * attached the list is empty, so every row is treated as a gateway. Each method casts this to
 * GatewayListAdapter to reach gatewaySections, context and showCapacity, so the subclass must be
 * that type.
 */
package app.gateway.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.home.RatingAndItemClickListener;
import app.gateway.GatewayListAdapter;
import app.util.AppUtils;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.GatewaySection;
import com.valtavo.ui.semicircle.SemiCircleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class SectionedGatewayAdapter<SH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds adapter positions, not gateway indexes, in ascending order because they are added in
     * list order. The list is raw, so reads cast its elements to Integer, and each contains call
     * scans the whole list.
     */
    public final ArrayList headerPositions = new ArrayList<>();

    // Maps an adapter position to an index in the gateway list by skipping the headers before it.
    public final int toDataPosition(int i) {
        // A header maps to the gateway after it, because only headers strictly before it are
        // counted. With headers at 0 and 3, position 3 gives 3 - 1 = 2 and position 4 gives 4 - 2
        // = 2, so a header and the first gateway of its team share an index.
        int headersBefore = 0;
        for (Integer headerPosition : (ArrayList<Integer>) this.headerPositions) {
            if (headerPosition.intValue() < i) {
                headersBefore++;
            }
        }
        return i - headersBefore;
    }

    @Override
    public final int getItemCount() {
        // Each gateway takes one row and each header takes one more. Teams A, A, B with headers at
        // 0 and 3 give 3 + 2 = 5 rows.
        int size = ((GatewayListAdapter) this).gatewaySections.size();
        return this.headerPositions.size() + size;
    }

    @Override
    public final int getItemViewType(int i) {
        // -1 marks a header and 0 marks a gateway, and onCreateViewHolder picks its layout from
        // the same two values.
        return this.headerPositions.contains(Integer.valueOf(i)) ? -1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.headerPositions.contains(Integer.valueOf(position))) {
            GatewayListAdapter gatewayListAdapter = (GatewayListAdapter) this;
            GatewaySection gatewaySection = gatewayListAdapter.gatewaySections.get(toDataPosition(position));
            GatewayListAdapter.SectionViewHolder sectionViewHolder = (GatewayListAdapter.SectionViewHolder) holder;
            // Each holder and view is checked for null before use, so a missing one skips that
            // field and does not fail the bind.
            TextView textView = sectionViewHolder != null ? sectionViewHolder.sectionTitle : null;
            if (textView != null) {
                textView.setText(gatewaySection.getTeamName());
            }
        } else {
            GatewayListAdapter gatewayListAdapter2 = (GatewayListAdapter) this;
            GatewaySection gatewaySection2 = gatewayListAdapter2.gatewaySections.get(toDataPosition(position));
            GatewayListAdapter.GatewayViewHolder gatewayViewHolder = (GatewayListAdapter.GatewayViewHolder) holder;
            TextView textView2 = gatewayViewHolder != null ? gatewayViewHolder.titleText : null;
            if (textView2 != null) {
                textView2.setText(gatewaySection2.getServerName());
            }
            TextView textView3 = gatewayViewHolder != null ? gatewayViewHolder.subtitleText : null;
            if (textView3 != null) {
                textView3.setText(gatewaySection2.getIp());
            }
            Locale locale = Locale.ROOT;
            String countryCode = gatewaySection2.getCountry_iso_code().toLowerCase(locale);
            if (gatewayViewHolder != null) {
                View view = gatewayViewHolder.flagImage;
                if (view != null) {
                    Context context = gatewayListAdapter2.context;
                    int fallbackFlag = R.drawable.ic_rounded_us;
                    Integer flagResource;
                    // Flag drawables are named after the lower-case country code.
                    try {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            // The US flag is used when resources are null, no drawable has
                            // that name (0) or the lookup throws.
                            flagResource = resources.getIdentifier("ic_rounded_".concat(countryCode), "drawable", context.getPackageName());
                        } else {
                            flagResource = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        flagResource = R.drawable.ic_rounded_us;
                    }
                    view.setBackgroundResource(flagResource != null && flagResource.intValue() != 0 ? flagResource.intValue() : fallbackFlag);
                }
            }
            // showCapacity is read once per bind. When it is false, both capacity views are hidden
            // and the ratio, colour and animation below are skipped.
            boolean z = gatewayListAdapter2.showCapacity;
            if (gatewayViewHolder != null) {
                TextView textView4 = gatewayViewHolder.capacityText;
                if (textView4 != null) {
                    AppUtils.setVisible(textView4, z);
                }
            }
            if (gatewayViewHolder != null) {
                SemiCircleIndicator semiCircleIndicator = gatewayViewHolder.capacityIndicator;
                if (semiCircleIndicator != null) {
                    AppUtils.setVisible(semiCircleIndicator, z);
                }
            }
            if (z) {
                // The ratio is computed as a double, so 30 active sessions on a limit of 40 give
                // 75.0, where integer division would give 0.
                double activeSessions = ((double) gatewaySection2.getActiveSessions() / gatewaySection2.getConnectionLimit()) * 100;
                TextView textView5 = gatewayViewHolder != null ? gatewayViewHolder.capacityText : null;
                if (textView5 != null) {
                    textView5.setText(gatewaySection2.getActiveSessions() + "/" + gatewaySection2.getConnectionLimit());
                }
                if (gatewayViewHolder != null) {
                    SemiCircleIndicator indicator = gatewayViewHolder.capacityIndicator;
                    if (indicator != null) {
                        // The value is truncated to int for the colour bands, so 75.0 gives 75,
                        // which is yellow. The bands are checked in order, so 50 is green. A
                        // percent below 0 or above 100 leaves the paint colour unchanged.
                        int percent = (int) activeSessions;
                        Paint paint = indicator.progressPaint;
                        // Colour the load indicator by how full the gateway is.
                        if (percent >= 0 && percent < 51) {
                            paint.setColor(indicator.getContext().getResources().getColor(R.color.indicator_green));
                        } else if (50 <= percent && percent < 76) {
                            paint.setColor(indicator.getContext().getResources().getColor(R.color.indicator_yellow));
                        } else if (75 <= percent && percent < 101) {
                            paint.setColor(indicator.getContext().getResources().getColor(R.color.indicator_red));
                        }
                        // The sweep is scaled onto 0 to 180, so 75.0 gives 75.0 / 100 * 180 = 135,
                        // animated from 0 over 1000 ms.
                        ValueAnimator animator = ValueAnimator.ofInt(0, (int) (activeSessions / 100 * 180));
                        // Each bind makes a new animator, stores it on the indicator in place of
                        // any earlier one, registers the indicator as its update listener and then
                        // starts it.
                        indicator.animator = animator;
                        if (animator != null) {
                            animator.setDuration(1000L);
                        }
                        ValueAnimator animator1 = indicator.animator;
                        if (animator1 != null) {
                            animator1.addUpdateListener(indicator);
                        }
                        ValueAnimator animator2 = indicator.animator;
                        if (animator2 != null) {
                            animator2.start();
                        }
                    }
                }
            }
            View view2 = gatewayViewHolder != null ? gatewayViewHolder.mainCard : null;
            if (view2 != null) {
                view2.setOnClickListener(new RatingAndItemClickListener(2, gatewayListAdapter2, gatewaySection2, countryCode));
            }
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SectionedGatewayAdapter sectionedGatewayAdapter = this;
        ArrayList arrayList = sectionedGatewayAdapter.headerPositions;
        // The list is cleared first so that a later attach rebuilds it and does not add to it.
        // Within this class, headers follow gatewaySections as it stood at attach time.
        arrayList.clear();
        List<GatewaySection> list = ((GatewayListAdapter) sectionedGatewayAdapter).gatewaySections;
        // A header goes before the first gateway and wherever the team name changes.
        if (list.size() != 0) {
            // The first gateway always starts a section, so position 0 is a header whenever the
            // list is not empty. An empty list gives no headers and zero rows.
            arrayList.add(0);
            for (int i2 = 1; i2 < list.size(); i2++) {
                if (!list.get(i2 - 1).getTeamName().equals(list.get(i2).getTeamName())) {
                    // Adding the number of headers already placed turns a gateway index into its
                    // adapter position. For teams A, A, B, the change at index 2 with one header
                    // so far gives position 3. Team names are compared with equals, so getTeamName
                    // must not return null.
                    arrayList.add(Integer.valueOf(i2 + arrayList.size()));
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers inflate row_gateway_header into SectionViewHolder, and every other type inflates
        // row_team into GatewayViewHolder. This matches the casts in onBindViewHolder.
        if (viewType == -1) {
            LayoutInflater from = LayoutInflater.from(((GatewayListAdapter) this).context);
            View inflate = from.inflate(R.layout.row_gateway_header, parent, false);
            return new GatewayListAdapter.SectionViewHolder(inflate);
        }
        LayoutInflater from2 = LayoutInflater.from(((GatewayListAdapter) this).context);
        View inflate2 = from2.inflate(R.layout.row_team, parent, false);
        return new GatewayListAdapter.GatewayViewHolder(inflate2);
    }
}
