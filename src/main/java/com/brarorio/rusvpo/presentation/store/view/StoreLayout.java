/*
 * Builds the store screen entirely in code: a coloured toolbar on top and, below it, a scrolling
 * vertical column with a title and three subscription items. The items start hidden, and
 * setContentVisibility shows or hides all three together. setData fills their prices from a
 * product list read by position. The click setters forward listeners to the toolbar arrow and to
 * each item's subscribe button, and references to child views are dropped when the layout leaves
 * its window.
 */
package com.brarorio.rusvpo.presentation.store.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.ScreenUtils;
import com.brarorio.rusvpo.presentation.pin.StoreItemView;
import com.brarorio.rusvpo.presentation.textstyle.store.StoreTitleStyle;
import com.brarorio.rusvpo.data.purchase.model.PurchaseItem;

import java.util.List;

/**
 * Built only from code with an Activity, which is needed to tint the window's status bar.
 */
@SuppressLint("ViewConstructor")
public class StoreLayout extends ConstraintLayout {

    private Toolbar toolbar;
    private LinearLayout contentLayout;
    private StoreItemView oneMonthItem;
    private StoreItemView oneYearItem;
    private StoreItemView sixMonthsItem;

    public StoreLayout(Activity activity) {
        super(activity);
        setupViews(activity);
    }

    private void setupViews(Activity activity) {
        // The constraint anchors below use this id as their parent target.
        setId(R.id.screenLayout);
        setFitsSystemWindows(true);
        setBackgroundColor(Color.WHITE);

        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.navy_blue));
        }

        // Toolbar
        toolbar = new Toolbar(getContext());
        toolbar.setTitle(R.string.menu_item_store);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.navy_blue));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        ConstraintLayout.LayoutParams toolbarLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getToolbarHeight());
        toolbarLayoutParams.topToTop = R.id.screenLayout;
        toolbar.setLayoutParams(toolbarLayoutParams);
        addView(toolbar);

        ScrollView scrollView = new ScrollView(getContext());
        ConstraintLayout.LayoutParams scrollViewLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        scrollViewLayoutParams.topToTop = R.id.screenLayout;
        scrollViewLayoutParams.bottomToBottom = R.id.screenLayout;
        scrollViewLayoutParams.leftToLeft = R.id.screenLayout;
        scrollViewLayoutParams.rightToRight = R.id.screenLayout;
        // The scroll area fills the screen but is pushed down by the toolbar height, so its top
        // edge meets the toolbar's bottom instead of sliding under it.
        scrollViewLayoutParams.topMargin = ScreenUtils.getToolbarHeight();
        scrollView.setLayoutParams(scrollViewLayoutParams);
        addView(scrollView);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // 20 dp converted to pixels and used on all four sides.
        int paddingDp = DpConverter.dpToPx(20);
        contentLayout.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
        ConstraintLayout.LayoutParams contentLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        scrollView.addView(contentLayout);

        // Title
        AppCompatTextView titleView = new AppCompatTextView(getContext());
        titleView.setId(R.id.titleId);
        StoreTitleStyle.apply(titleView);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.topMargin = DpConverter.dpToPx(20);
        titleView.setLayoutParams(titleViewLayoutParams);
        contentLayout.addView(titleView);

        // One month store item
        oneMonthItem = new StoreItemView(getContext());
        oneMonthItem.init(4);
        oneMonthItem.setPeriod(R.string.store_item_one_month);
        // Hidden until products arrive and the presenter calls setContentVisible(true).
        oneMonthItem.setVisibility(GONE);
        LinearLayout.LayoutParams oneMonthLayoutParams =
                new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        oneMonthLayoutParams.topMargin = DpConverter.dpToPx(40);
        oneMonthItem.setLayoutParams(oneMonthLayoutParams);
        contentLayout.addView(oneMonthItem);

        // One year store item
        oneYearItem = new StoreItemView(getContext());
        oneYearItem.init(5);
        oneYearItem.setPeriod(R.string.store_item_one_year);
        oneYearItem.setVisibility(GONE);
        LinearLayout.LayoutParams oneYearItemLayoutParams =
                new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        oneYearItemLayoutParams.topMargin = DpConverter.dpToPx(25);
        oneYearItem.setLayoutParams(oneYearItemLayoutParams);
        contentLayout.addView(oneYearItem);

        // Half year store item
        sixMonthsItem = new StoreItemView(getContext());
        sixMonthsItem.init(6);
        sixMonthsItem.setPeriod(R.string.store_item_six_months);
        sixMonthsItem.setVisibility(GONE);
        LinearLayout.LayoutParams halfYearItemLayoutParams =
                new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        halfYearItemLayoutParams.topMargin = DpConverter.dpToPx(25);
        sixMonthsItem.setLayoutParams(halfYearItemLayoutParams);
        contentLayout.addView(sixMonthsItem);
    }

    public void setOnToolbarNavIconClickListener(OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setOnOneMonthButtonClickListener(OnClickListener listener) {
        oneMonthItem.setOnSubscriptionButtonClickListener(listener);
    }

    public void setOnSixMonthsButtonClickListener(OnClickListener listener) {
        sixMonthsItem.setOnSubscriptionButtonClickListener(listener);
    }

    public void setOnOneYearButtonClickListener(OnClickListener listener) {
        oneYearItem.setOnSubscriptionButtonClickListener(listener);
    }

    /**
     * The given visibility constant applies to all three items at once. The toolbar and title stay
     * visible.
     */
    public void setContentVisibility(int visibility) {
        oneMonthItem.setVisibility(visibility);
        oneYearItem.setVisibility(visibility);
        sixMonthsItem.setVisibility(visibility);
    }

    /**
     * Needs at least three products, in the order one month, one year, six months; fewer items
     * throw IndexOutOfBoundsException. The yearly and half-year prices are turned into per-month
     * prices, so each item can be compared with the monthly one.
     */
    public void setData(List<PurchaseItem> products) {
        double oneMonthPrice = products.get(0).getDetails().priceValue;
        oneMonthItem.setPrice(
                products.get(0).getDetails().currency,
                oneMonthPrice);

        // Example: a yearly price of 60.0 becomes 5.0 per month. With a monthly price of 10.0, the
        // discount call receives 5.0 and 10.0.
        double oneYearPrice = products.get(1).getDetails().priceValue / 12.0;
        oneYearItem.setPrice(
                products.get(1).getDetails().currency,
                oneYearPrice);
        oneYearItem.setIcon(R.drawable.ic_trophy);
        oneYearItem.setDiscount(oneYearPrice, oneMonthPrice);

        double oneYearTotal = products.get(1).getDetails().priceValue;
        // Compares the actual yearly total with twelve monthly payments, which is 60.0 against
        // 120.0 in the example above.
        oneYearItem.setInfo(oneYearTotal, oneMonthPrice * 12,
                getResources().getString(R.string.store_item_one_year));

        // Example: a six-month price of 48.0 becomes 8.0 per month and is set against 60.0 from
        // six monthly payments of 10.0.
        double halfYearPrice = products.get(2).getDetails().priceValue / 6.0;
        sixMonthsItem.setPrice(
                products.get(2).getDetails().currency,
                halfYearPrice);
        sixMonthsItem.setIcon(R.drawable.ic_star_gold);
        sixMonthsItem.setDiscount(halfYearPrice, oneMonthPrice);

        double halfYearTotal = products.get(2).getDetails().priceValue;
        sixMonthsItem.setInfo(halfYearTotal, oneMonthPrice * 6,
                getResources().getString(R.string.store_item_six_months));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the child references once the layout leaves its window. Setters called after this
        // find null fields.
        super.onDetachedFromWindow();
        toolbar = null;

        contentLayout = null;

        oneMonthItem = null;

        oneYearItem = null;

        sixMonthsItem = null;
    }
}
