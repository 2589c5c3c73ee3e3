/*
 * Gives the consent layout typed access to its two buttons and two text views under a LinearLayout
 * root. bind checks the four views in order and throws on the first missing one. The inflate
 * overloads inflate the layout and pass its root to bind.
 */
package com.valtavo.android.pureb2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valtavo.android.pureb2b.R;

/** View binding of layout_user_consent.xml, as the build would generate it. */
public final class LayoutUserConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvServiceTerms;

  @NonNull
  public final Button btnClose;

  /**
   * Private, so instances come only from bind, with all four views present.
   */
  private LayoutUserConsentBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvServiceTerms, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceTerms = tvServiceTerms;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that was passed to bind.
    return rootView;
  }

  @NonNull
  public static LayoutUserConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; addView attaches it afterwards,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_user_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserConsentBinding bind(@NonNull View rootView) {
    // Lookup order is btn_accept, tv_privacy_policy, tv_service_terms, btn_close. If both text
    // views are missing, the error names only tv_privacy_policy.
    Button btnAccept = rootView.findViewById(R.id.btn_accept);
    if (btnAccept == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_accept)));
    }
    TextView tvPrivacyPolicy = rootView.findViewById(R.id.tv_privacy_policy);
    if (tvPrivacyPolicy == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_privacy_policy)));
    }
    TextView tvServiceTerms = rootView.findViewById(R.id.tv_service_terms);
    if (tvServiceTerms == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_service_terms)));
    }
    Button btnClose = rootView.findViewById(R.id.btn_close);
    if (btnClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_close)));
    }
    // Throws ClassCastException if the layout root is not a LinearLayout; this cast runs only
    // after all four lookups have passed.
    return new LayoutUserConsentBinding((LinearLayout) rootView, btnAccept, tvPrivacyPolicy, tvServiceTerms, btnClose);
  }
}
