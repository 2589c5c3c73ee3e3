/*
 * Holds the views of a tabbed screen whose root is a RelativeLayout: a menu icon, three buttons, a
 * title, the tab strip, a progress bar and a ViewPager2. The constructor only stores the
 * references it is given, and getRoot returns the stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class MainTabsBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView hamburger;

    public final TabLayout tabLayout;

    public final RelativeLayout rootView;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final MaterialButton thirdButton;

    public final RelativeLayout contentLayout;

    public final TextView titleText;

    public final LinearLayout tabsContainer;

    public final ProgressBar progressBar;

    public final ViewPager2 viewPagerContainer;

    /**
     * The parameter order differs from the field order: the root comes first and the three buttons
     * follow the menu icon, so callers must pass arguments in this order.
     */
    public MainTabsBinding(
            RelativeLayout rootView,
            ImageView hamburger,
            MaterialButton firstButton,
            MaterialButton secondButton,
            MaterialButton thirdButton,
            RelativeLayout contentLayout,
            TextView titleText,
            TabLayout tabLayout,
            LinearLayout tabsContainer,
            ProgressBar progressBar,
            ViewPager2 viewPagerContainer
    ) {
        this.rootView = rootView;
        this.hamburger = hamburger;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.tabsContainer = tabsContainer;
        this.progressBar = progressBar;
        this.viewPagerContainer = viewPagerContainer;
    }

    @Override
    public View getRoot() {
        // Returns the RelativeLayout passed first to the constructor, not contentLayout.
        return rootView;
    }

}
