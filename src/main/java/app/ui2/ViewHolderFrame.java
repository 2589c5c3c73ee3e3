/*
 * Holds the views of a list item bound from one of two layouts, with the constructor that is used
 * setting variant so getRoot can return the matching root. Fields are typed as general View or
 * ViewGroup so both layouts fit the same slots.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.skydoves.balloon.radius.RadiusLayout;
import com.skydoves.balloon.vectortext.VectorTextView;

public final class ViewHolderFrame implements ViewBinding {
    // 0 for the FrameLayout-rooted layout, 1 for the MaterialCardView-rooted layout
    public final int variant;
    public final FrameLayout frame;
    public final View card;
    public final View image;
    public final View layout;
    public final ViewGroup group;
    public final TextView text;
    public final View badge;

    /**
     * Variant 0: the root is a plain FrameLayout and each argument fills the field of the same
     * name.
     */
    public ViewHolderFrame(FrameLayout frame, FrameLayout card, AppCompatImageView image, RadiusLayout layout, FrameLayout group, VectorTextView text, FrameLayout badge) {
        this.variant = 0;
        this.frame = frame;
        this.card = card;
        this.image = image;
        this.layout = layout;
        this.group = group;
        this.text = text;
        this.badge = badge;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return frame;
            default:
                return (MaterialCardView) frame;
        }
    }

    /**
     * Variant 1: arguments are stored by position, so here image holds a MaterialCardView, layout
     * a TextView and card an ImageView; check variant before casting any field.
     */
    public ViewHolderFrame(MaterialCardView frame, ImageView card, ConstraintLayout group, ImageView badge, MaterialCardView image, TextView layout, TextView text) {
        this.variant = 1;
        this.frame = frame;
        this.card = card;
        this.group = group;
        this.badge = badge;
        this.image = image;
        this.layout = layout;
        this.text = text;
    }
}
