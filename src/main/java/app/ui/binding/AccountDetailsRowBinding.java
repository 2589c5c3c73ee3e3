/*
 * Binds one AccountDetailsRowModel onto a card row of seven views: an action button, an icon, a
 * chip group, a value text, the card, a teams title and a title. setAccountDetails stores the
 * model and marks bit 1, and invalidateAll marks bit 2; both then request a rebind.
 * executeBindings later takes and clears the pending bits under the lock. When either bit is set,
 * it pushes visibility, text and colours from the model into the views. The value text is written
 * first with the formatted value, and for expirable rows in a grace period it is then overwritten
 * with the remaining-days message.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.text.StringsKt;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.AccountDetailsRowModel;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AccountDetailsRowBinding extends AccountDetailsRowBindingBase {
    /**
     * Maps the barrier2 view id to slot 7 of the eight-slot bindings array that mapBindings fills;
     * the base constructor only receives slots 0 to 6.
     */
    public static final SparseIntArray viewIds;
    /**
     * Bit 1 means the model changed and bit 2 means everything was invalidated; executeBindings
     * acts only when one of them (mask 3) is set. Read and written under synchronized(this).
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.barrier2, 7);
    }

    public AccountDetailsRowBinding(DataBindingComponent component, View view) {
        // mapBindings walks the inflated view tree and fills an array of 8 views, located by their
        // layout tags or through viewIds.
        this(component, view, mapBindings(component, view, 8, null, viewIds));
    }

    private AccountDetailsRowBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (MaterialButton) bindings[5], (ImageView) bindings[6], (ChipGroup) bindings[2],
                (TextView) bindings[3], (MaterialCardView) bindings[0], (TextView) bindings[1], (TextView) bindings[4]);
        // All bits are set while the views are wired up, then narrowed to the invalidate bit just
        // before the first rebind request.
        this.dirtyFlags = -1;
        // Clearing these tags removes the binding markers mapBindings used to locate the views.
        this.actionButton.setTag((Object) null);
        this.icon.setTag((Object) null);
        this.chipGroup.setTag((Object) null);
        this.valueText.setTag((Object) null);
        this.cardView.setTag((Object) null);
        this.teamsTitleText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        // Lets the binding be found again from its root view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Because dirtyFlags is 2, the first executeBindings pass runs the full update.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a setter that runs during this
            // pass re-marks dirtyFlags for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AccountDetailsRowModel accountDetailsRowModel = this.mAccountDetails;
        String actionTitle = null;
        long modelFlags = flags & 3;
        int proceedVisibility;
        int teamsVisibility;
        int defaultVisibility;
        int actionVisibility;
        // Each model boolean maps to View.VISIBLE (0) when true and View.GONE (8) when false; a
        // null model reads as all false with no action title.
        if (modelFlags != 0) {
            boolean actionButtonProceedVisibility;
            boolean teamsChipTitleVisibility;
            boolean defaultTitleDescVisibility;
            boolean actionButtonVisibility;
            if (accountDetailsRowModel != null) {
                actionButtonProceedVisibility = accountDetailsRowModel.getActionButtonProceedVisibility();
                teamsChipTitleVisibility = accountDetailsRowModel.getTeamsChipTitleVisibility();
                defaultTitleDescVisibility = accountDetailsRowModel.getDefaultTitleDescVisibility();
                actionTitle = accountDetailsRowModel.getActionTitle();
                actionButtonVisibility = accountDetailsRowModel.getActionButtonVisibility();
            } else {
                actionTitle = null;
                actionButtonProceedVisibility = false;
                teamsChipTitleVisibility = false;
                defaultTitleDescVisibility = false;
                actionButtonVisibility = false;
            }
            if (modelFlags != 0) {
                // These bits only record which side of each boolean was taken, for example 128
                // when the proceed icon shows and 64 when it does not; they go on the local copy,
                // not on dirtyFlags.
                flags |= actionButtonProceedVisibility ? 128 : 64;
            }
            if ((flags & 3) != 0) {
                flags |= teamsChipTitleVisibility ? 32 : 16;
            }
            if ((flags & 3) != 0) {
                flags |= defaultTitleDescVisibility ? 512 : 256;
            }
            if ((flags & 3) != 0) {
                flags |= actionButtonVisibility ? 8 : 4;
            }
            int gone = 8;
            proceedVisibility = actionButtonProceedVisibility ? 0 : 8;
            teamsVisibility = teamsChipTitleVisibility ? 0 : 8;
            defaultVisibility = defaultTitleDescVisibility ? 0 : 8;
            actionVisibility = actionButtonVisibility ? 0 : gone;
        } else {
            // Values for a pass with neither bit set; the apply block below uses the same mask 3,
            // so these are never pushed to the views.
            proceedVisibility = 0;
            teamsVisibility = 0;
            defaultVisibility = 0;
            actionVisibility = 0;
        }
        if ((flags & 3) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, actionTitle);
            AppUtils.setVisibilityValue(actionVisibility, this.actionButton);
            AppUtils.setVisibilityValue(proceedVisibility, this.icon);
            AppUtils.setVisibilityValue(teamsVisibility, this.chipGroup);
            AppUtils.setVisibilityValue(defaultVisibility, this.valueText);
            TextView valueView = this.valueText;
            // A formattable value becomes a spelled-out date unless the row is in its grace
            // period. A capitalize row gets an upper-case first letter, and anything else is shown
            // as is. A null value leaves the text untouched.
            String value = accountDetailsRowModel.getValue();
            if (value != null) {
                if (accountDetailsRowModel.getFormatAble()) {
                    // In the grace period (getGracePeriod() == 1), the value view shows the model
                    // title instead of a date, in the grace-period colour.
                    if (accountDetailsRowModel.getGracePeriod() == 1) {
                        valueView.setText(accountDetailsRowModel.getTitle());
                        AppUtils.setTextColorByVersion(valueView, R.color.selector_tint_grace_period_color,
                                R.attr.colorGracePeriod);
                    } else {
                        String formattedDate = "";
                        try {
                            // Expects a yyyy-MM-dd value: the split gives year, month and day
                            // parts, and the parse yields the English month name. A day part of 22
                            // gives 22nd, <month>, <year>. A day part of 02 is appended unchanged,
                            // so it gives 02nd.
                            List parts = StringsKt.split(value, new String[]{"-"}, false, 0);
                            Locale locale = Locale.ENGLISH;
                            Date date = new SimpleDateFormat("yyyy-MM-dd", locale).parse(value);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            String monthName = new SimpleDateFormat("MMMM", locale).format(calendar.getTime());
                            int day = Integer.parseInt((String) parts.get(2));
                            // English ordinal suffix; 11 to 13 always take "th"
                            String suffix = "th";
                            // Days 11, 12 and 13 fail this test and keep th; day 21 passes, has
                            // last digit 1 and gets st.
                            if (11 > day || day >= 14) {
                                int lastDigit = day % 10;
                                if (lastDigit == 1) {
                                    suffix = "st";
                                } else if (lastDigit == 2) {
                                    suffix = "nd";
                                } else if (lastDigit == 3) {
                                    suffix = "rd";
                                }
                            }
                            formattedDate = parts.get(2) + suffix + " " + monthName + ", " + parts.get(0);
                        } catch (Exception e) {
                        }
                        // Any exception above is caught, such as a value with fewer than three
                        // parts or an unparsable date; formattedDate then keeps its initial value,
                        // and that is what is set here.
                        valueView.setText(formattedDate);
                    }
                } else if (accountDetailsRowModel.getCapitalize()) {
                    Locale locale = Locale.getDefault();
                    if (value.length() > 0) {
                        char first = value.charAt(0);
                        // Only a lower-case first character is changed: active becomes Active,
                        // while Active or 1abc stay as they are.
                        if (Character.isLowerCase(first)) {
                            StringBuilder builder = new StringBuilder();
                            char titleCase = Character.toTitleCase(first);
                            // Title case differs from upper case only for a few digraph
                            // characters; those keep their title-case form, and every other letter
                            // is upper-cased with the default locale.
                            if (titleCase != Character.toUpperCase(first)) {
                                builder.append(titleCase);
                            } else {
                                builder.append(value.substring(0, 1).toUpperCase(locale));
                            }
                            value = builder.append(value.substring(1)).toString();
                        }
                    }
                    valueView.setText(value);
                } else {
                    valueView.setText(value);
                }
            }
            // statusView is the same valueText view, so the grace-period message below replaces
            // the value text just set.
            TextView statusView = this.valueText;
            if (accountDetailsRowModel.getExpirable()) {
                String accountStatus = accountDetailsRowModel.getAccountStatus();
                if (accountStatus != null) {
                    if (accountDetailsRowModel.getGracePeriod() == 1) {
                        // Exactly one remaining day uses day_remaining; any other count, including
                        // zero, uses grace_period_with_arg. Both receive the count as a string.
                        if (accountDetailsRowModel.getGracePeriodRemainingDays() == 1) {
                            statusView.setText(statusView.getContext().getString(R.string.day_remaining,
                                    String.valueOf(accountDetailsRowModel.getGracePeriodRemainingDays())));
                        } else {
                            statusView.setText(statusView.getContext().getString(R.string.grace_period_with_arg,
                                    String.valueOf(accountDetailsRowModel.getGracePeriodRemainingDays())));
                        }
                        AppUtils.setTextColorByVersion(statusView, R.color.selector_tint_grace_period_color,
                                R.attr.colorGracePeriod);
                    } else {
                        // The status is trimmed and lower-cased before the comparison, so "
                        // Expired " also turns the text the error colour.
                        String status = StringsKt.trim((CharSequence) accountStatus).toString().toLowerCase(Locale.getDefault());
                        if ("expired".equals(status)) {
                            AppUtils.setTextColorByVersion(statusView, R.color.selector_on_error, R.attr.colorError);
                        }
                    }
                }
            } else {
                // Rows that cannot expire get the secondary colour instead.
                AppUtils.setTextColorByVersion(statusView, R.color.selector_color_secondary, R.attr.colorSecondary);
            }
            AppUtils.setVisibilityValue(teamsVisibility, this.teamsTitleText);
            AppUtils.setVisibilityValue(defaultVisibility, this.titleText);
            TextView titleView = this.titleText;
            // The title is coloured and set only when the row has a value; the grace-period colour
            // takes precedence over the warning colour when both apply.
            if (accountDetailsRowModel.getValue() != null) {
                if (accountDetailsRowModel.getGracePeriod() == 1) {
                    AppUtils.setTextColorByVersion(titleView, R.color.selector_tint_grace_period_color,
                            R.attr.colorGracePeriod);
                } else if (accountDetailsRowModel.getWarning()) {
                    AppUtils.setTextColorByVersion(titleView, R.color.selector_on_error, R.attr.colorError);
                }
                titleView.setText(accountDetailsRowModel.getTitle());
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void setAccountDetails(AccountDetailsRowModel accountDetailsRowModel) {
        // The model is stored before bit 1 is marked, so the pass scheduled by requestRebind reads
        // the new model.
        this.mAccountDetails = accountDetailsRowModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the pending bits with the invalidate bit rather than adding to them; that bit
      // alone makes executeBindings refresh everything.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is accepted by id; callers must use setAccountDetails.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Every field change is reported as unhandled, so none triggers a rebind.
    return false;
  }
}
