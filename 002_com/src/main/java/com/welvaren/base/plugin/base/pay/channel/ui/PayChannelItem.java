/*
 * Builds one 78 dp-high row for a list of payment channels: a 74 dp left area with a logo card and
 * an overlaid ribbon badge, a 48 dp right area with a check icon, and a text column stretched
 * between them. The constructor creates the row, then the left and right areas, and only then the
 * text column, whose RIGHT_OF and LEFT_OF rules point at their ids 10002 and 10003. Callers then
 * fill the row through setTitle, setLogo, setSubtitle and setBadge, and drive its look through
 * setCheckIcon and setSelected, which change the icon and the greyed state independently.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;
import com.welvaren.base.plugin.base.util.DensityUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.utils.Ut;

/**
 * PayChannelItem - Payment channel list item.
 *
 * - Root: RelativeLayout, h=78
 * - Left: CardView(56x56, elevation=6) with logo ImageView + RibbonView badge
 * - Middle: LinearLayout(marginLeft=6) with title + subtitle
 * - Right: LinearLayout with check_icon ImageView (16x16)
 */
public class PayChannelItem {

    public RelativeLayout rootLayout;

    /**
     * Scratch params reassigned for each child; every assignment is a new object, so children
     * never share params.
     */
    private RelativeLayout.LayoutParams relativeLp;
    private LinearLayout.LayoutParams linearLp;

    // Area 1: left (logo + badge)
    public LinearLayout leftContainer;

    // Area 2: middle - title + subtitle
    private LinearLayout textColumn;
    private TextView titleView;
    private TextView subtitleView;

    // Area 3: right - check icon
    public LinearLayout rightContainer;
    private ImageView checkIcon;

    // Logo
    private FrameLayout logoCard;
    private ImageView logoImage;
    private RibbonView badgeView;

    /**
     * Holds only the last value given to setSelected; it starts true, but the title keeps
     * TextView's default color until setSelected is first called, and setCheckIcon never changes
     * it.
     */
    private boolean selected = true;

    public PayChannelItem(Context context) {
        rootLayout = new RelativeLayout(context);
        rootLayout.setId(10001);
        // AbsListView.LayoutParams fit the root as a list row: full width and a fixed 78 dp
        // height.
        AbsListView.LayoutParams rootLp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp(context, 78));
        rootLayout.setLayoutParams(rootLp);

        initLogoArea(context);
        initCheckArea(context);
        initTextArea(context);
    }

    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Looks the drawable up by name through ResourceUtils; when that yields null, the default
     * channel logo is loaded instead, so an unknown name shows the fallback image.
     */
    public void setLogo(String logo) {
        Drawable logoImg = ResourceUtils.loadDrawable(logo);
        if(logoImg == null) {
            logoImg = ResourceUtils.loadDrawable("pay_logo_default_channel.png");
        }
        logoImage.setImageDrawable(logoImg);
    }

    public ImageView getLogoImage() {
        return logoImage;
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        // GONE rather than INVISIBLE removes the subtitle's space, so the inner column shrinks to
        // the title and the outer column's center_vertical gravity centers the title alone in the
        // row.
        if(Ut.isStringEmpty(subtitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    public void setBadge(String text) {
        // Besides the Ut.isStringEmpty check, only the exact string "0" hides the badge; any other
        // value is wrapped, so "5" shows as "+5%" and "00" would show as "+00%".
        if(Ut.isStringEmpty(text) || "0".equals(text)) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setText("+" + text + "%");
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the icon drawable by name on every call; it changes only the icon, not the selected
     * field or the grey styling.
     */
    public void setCheckIcon(boolean isSelected) {
        if(isSelected) {
            checkIcon.setImageDrawable(ResourceUtils.loadDrawable("ic_checked.png"));
        } else {
            checkIcon.setImageDrawable(ResourceUtils.loadDrawable("ic_unchecked.png"));
        }
    }

    /**
     * Set item selected state.
     * Selected: normal look, dark title.
     * Not selected: greyed out, grey title.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            ViewStyleUtils.removeGrayscale(rootLayout);
            titleView.setTextColor(Color.parseColor("#FF1A1A1A"));
        } else {
            // The grayscale goes on the whole root, so logo, badge, subtitle and check icon are
            // greyed too, not only the title.
            ViewStyleUtils.setGrayscale(rootLayout);
            titleView.setTextColor(Color.parseColor("#FF777777"));
        }
    }

    public boolean isSelected() {
        return selected;
    }

    private void initLogoArea(Context context) {
        leftContainer = new LinearLayout(context);
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
        leftContainer.setId(10002);
        // Gravity: right | center_vertical
        leftContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Layout: w=74, h=match_parent, positionRule=[center_vertical, align_parent_left]
        relativeLp = new RelativeLayout.LayoutParams(
                DensityUtils.dp(context, 74),
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLp.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootLayout.addView(leftContainer, relativeLp);

        // CardView(56x56, radius=4, elevation=6, marginRight=2)
        logoCard = new CardView(context);
        ((CardView) logoCard).setCardElevation(6);
        ViewStyleUtils.setRoundedBackground(logoCard, "#FFFFFFFF", DensityUtils.dp(context, 4));
        // The 56 dp card sits right-aligned in the 74 dp area with a 2 dp right margin, leaving 16
        // dp free on its left.
        linearLp = new LinearLayout.LayoutParams(
                DensityUtils.dp(context, 56),
                DensityUtils.dp(context, 56));
        linearLp.rightMargin = DensityUtils.dp(context, 2);
        leftContainer.addView(logoCard, linearLp);

        // Logo ImageView inside card, fill parent
        logoImage = new ImageView(context);
        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        logoCard.addView(logoImage, logoLp);

        // RibbonView badge, size=12
        badgeView = new RibbonView(context);
        badgeView.setRibbonSize(DensityUtils.dp(context, 12));
        badgeView.setFillColor(Color.parseColor("#FFFF493C"));
        badgeView.setTextSize(DensityUtils.sp(context, 9));
        badgeView.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The badge fills the whole card like the logo; added after the logo, it is stacked and
        // drawn on top of it inside the card.
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        logoCard.addView(badgeView, badgeLp);
    }

    private void initCheckArea(Context context) {
        rightContainer = new LinearLayout(context);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setId(10003);
        // Gravity: center
        rightContainer.setGravity(Gravity.CENTER);
        // Layout: w=48, h=match_parent, positionRule=[align_parent_right, center_vertical]
        relativeLp = new RelativeLayout.LayoutParams(
                DensityUtils.dp(context, 48),
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rootLayout.addView(rightContainer, relativeLp);

        // check_icon: ImageView 16x16
        checkIcon = new ImageView(context);
        // Keeping the icon non-focusable and non-clickable leaves focus and taps to the row
        // itself, so list item clicks still reach it.
        checkIcon.setFocusable(false);
        checkIcon.setFocusableInTouchMode(false);
        checkIcon.setClickable(false);
        linearLp = new LinearLayout.LayoutParams(
                DensityUtils.dp(context, 16),
                DensityUtils.dp(context, 16));
        rightContainer.addView(checkIcon, linearLp);
    }

    private void initTextArea(Context context) {
        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.HORIZONTAL);
        textColumn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Layout: w=0 (fills remaining), h=match_parent, between logo and check
        relativeLp = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // Width 0 with RIGHT_OF the left area and LEFT_OF the right area makes the column fill the
        // space between them: on a 360 dp-wide row that is 360 - 74 - 48 = 238 dp.
        relativeLp.addRule(RelativeLayout.RIGHT_OF, 10002);
        relativeLp.addRule(RelativeLayout.LEFT_OF, 10003);
        rootLayout.addView(textColumn, relativeLp);

        // The outer horizontal column centers this inner vertical one and left-aligns it; the
        // inner column stacks the title over the subtitle, 6 dp from the logo area.
        LinearLayout linearLayout204 = new LinearLayout(context);
        linearLayout204.setOrientation(LinearLayout.VERTICAL);
        linearLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLp.leftMargin = DensityUtils.dp(context, 6);
        textColumn.addView(linearLayout204, linearLp);

        // One params object serves both text views; it is not changed after creation.
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        linearLayout204.addView(titleView, textLp);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(14);
        // The subtitle color comes from the shared PayUiConfigLoader theme value and must parse as
        // a color string; the title color is set only by setSelected.
        subtitleView.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_LESS_ORANGE));
        linearLayout204.addView(subtitleView, textLp);
    }
}
