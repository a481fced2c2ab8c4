/*
 * Builds a bottom sheet that lists the sub-channels of one payment channel and lets the user pick
 * one. The constructor lays out a title bar with a close icon, a confirm button at the bottom and
 * a ListView between them, then loads the list into the adapter. Everything is built in code.
 * Clicks reach ChannelListPresenter through ChannelDialogClickListener and ChannelSelectListener,
 * and that presenter is created only in setItem, so nothing that needs it works before the dialog
 * receives its PayDialog. The presenter writes back through refreshChannels and setConfirmEnabled.
 */
package com.welvaren.base.plugin.base.ui.channel.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.base.plugin.base.pay.channel.ui.ChannelListAdapter;
import com.welvaren.base.plugin.base.listener.HaiWaiParamsListener;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.util.DensityUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;

import java.util.List;

public class ChannelListDialog extends BaseContentPage implements ChannelListView {
    /**
     * Created in buildChannelList. refreshChannels uses it, so the list must be built before the
     * first refresh.
     */
    private ChannelListAdapter adapter;
    /**
     * The same list is passed to the adapter and to the presenter made in setItem.
     */
    private List<ProductItem> channels;
    /**
     * Package-private so ChannelDialogClickListener can tell the buttons apart by identity.
     */
    Button confirmButton;
    ImageView closeButton;
    private TextView titleView;
    /**
     * Scratch field reused by every build method. Each child gets a fresh instance, so reassigning
     * it leaves earlier views untouched.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Created by the field initializer, which runs before the constructor body builds the buttons
     * that use it.
     */
    private final View.OnClickListener clickListener = new ChannelDialogClickListener(this);

    /**
     * Null until setItem runs.
     */
    ChannelListPresenter presenter;

    public ChannelListDialog(Context context, List<ProductItem> list) {
        super(context);
        this.channels = list;
        // The list's layout rules refer to ids 10201 and 10202, which the title bar and confirm
        // button set; all three share contentView.
        buildTitleBar(context);
        buildConfirmButton(context);
        buildChannelList(context);
        buildAnimations(context);
        // Runs last because it needs the adapter from buildChannelList.
        refreshChannels();
    }


    @Override
    protected RelativeLayout createContentView(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(1002);
        // The fixed 360dp height matches the 360dp slide distance in buildAnimations, so the slide
        // covers the full height.
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(context, 360.0f)));
        // The first four radii are 12dp and the last four are 0.
        ViewStyleUtils.setCornerRadii(relativeLayout, "#FFFFFFFF", new float[]{DensityUtils.dp(context, 12.0f), DensityUtils.dp(context, 12.0f), DensityUtils.dp(context, 12.0f), DensityUtils.dp(context, 12.0f), 0.0f, 0.0f, 0.0f, 0.0f});
        return relativeLayout;
    }

    /**
     * Left empty because the constructor builds every child.
     */
    @Override
    protected void initViews(Context context) {

    }

    /**
     * Data arrives through the constructor list and refreshChannels instead.
     */
    @Override
    public void bindData() {

    }

    @Override
    public void setItem(PayDialog payDialog) {
        // super.setItem goes first, so this.item holds the PayDialog the presenter is built with.
        super.setItem(payDialog);
        // The presenter exists only from here on, so setChannelListener and list clicks need
        // setItem to have run first. Its constructor also resets the confirm button style.
        this.presenter = new ChannelListPresenter(this, this.item, this.channels);
    }

    @Override
    public void refreshChannels() {
        // Passes the list to the adapter again. The presenter calls this after changing hidden
        // flags, so the adapter sees the new marks.
        this.adapter.setChannels(channels);
    }

    @Override
    public void setConfirmEnabled(boolean isEnable) {
        // Only the background changes. The button keeps its click listener, so a click still
        // reaches confirmSelection while it looks disabled.
        if (isEnable) {
            ViewStyleUtils.setGradientBackground(this.confirmButton, PayUiConfigLoader.COLOR_THEME, PayUiConfigLoader.COLOR_THEME2, DensityUtils.dp(this.context, 24.0f));
        } else {
            ViewStyleUtils.setRoundedBackground(this.confirmButton, PayUiConfigLoader.COLOR_BTN_UNABLE, DensityUtils.dp(this.context, 24.0f));
        }
    }

    public void setChannelListener(HaiWaiParamsListener haiWaiParamsListener) {
        presenter.setListener(haiWaiParamsListener);
    }

    private void buildTitleBar(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The list's BELOW rule points at this id.
        relativeLayout.setId(10201);
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp(context, 48.0f));
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeLayout.setLayoutParams(this.layoutParams);
        this.contentView.addView(relativeLayout);
        this.closeButton = new ImageView(context);
        this.closeButton.setOnClickListener(this.clickListener);
        this.closeButton.setImageDrawable(ResourceUtils.loadDrawable("ic_close.png"));
        // A 12dp square close icon, vertically centered, 24dp from the left edge.
        this.layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp(context, 12.0f), DensityUtils.dp(context, 12.0f));
        this.layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.layoutParams.leftMargin = DensityUtils.dp(context, 24.0f);
        this.closeButton.setLayoutParams(this.layoutParams);
        relativeLayout.addView(this.closeButton);
        this.titleView = new TextView(context);
        this.titleView.setText(LanguageUtils.translate("支付管道"));
        this.titleView.setTextSize(18.0f);
        this.titleView.setTextColor(Color.BLACK);
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centered in the 48dp bar independently of the close icon.
        this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(this.titleView, this.layoutParams);
    }


    private void buildConfirmButton(Context context) {
        this.confirmButton = new Button(context);
        // This sets only the initial look. The presenter made in setItem overrides it through
        // setConfirmEnabled.
        ViewStyleUtils.setGradientBackground(this.confirmButton, PayUiConfigLoader.COLOR_THEME, PayUiConfigLoader.COLOR_THEME2, DensityUtils.dp(context, 24.0f));
        this.confirmButton.setTextSize(18.0f);
        this.confirmButton.setText(LanguageUtils.translate("確定"));
        // The list's ABOVE rule points at this id.
        this.confirmButton.setId(10202);
        this.confirmButton.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_VIEW_BTN_POSITIVE));
        this.confirmButton.setOnClickListener(this.clickListener);
        // Width 0 with ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT stretches the button between the
        // 48dp margins. ALIGN_PARENT_BOTTOM pins it to the bottom.
        this.layoutParams = new RelativeLayout.LayoutParams(0, DensityUtils.dp(context, 44.0f));
        this.layoutParams.bottomMargin = DensityUtils.dp(context, 24.0f);
        this.layoutParams.leftMargin = DensityUtils.dp(context, 48.0f);
        this.layoutParams.rightMargin = DensityUtils.dp(context, 48.0f);
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.confirmButton.setLayoutParams(this.layoutParams);
        this.contentView.addView(this.confirmButton);
    }

    private void buildChannelList(Context context) {
        ListView listView = new ListView(context);
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(false);
        listView.setAnimationCacheEnabled(false);
        // A fully transparent selector hides the default press highlight.
        listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        listView.setVerticalScrollBarEnabled(true);
        // Turning off fading keeps the scrollbar always visible.
        listView.setScrollbarFadingEnabled(false);
        this.adapter = new ChannelListAdapter(context);
        // Row clicks go through ChannelSelectListener to the presenter, so they also need setItem
        // to have run.
        this.adapter.setOnItemClickListener(new ChannelSelectListener(this));
        listView.setAdapter(this.adapter);
        // Height 0 with BELOW 10201 and ABOVE 10202 makes the list fill the
        // space between title bar and button.
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        this.layoutParams.addRule(RelativeLayout.BELOW, 10201);
        this.layoutParams.addRule(RelativeLayout.ABOVE, 10202);
        this.layoutParams.leftMargin = DensityUtils.dp(context, 6.0f);
        this.layoutParams.rightMargin = DensityUtils.dp(context, 6.0f);
        this.layoutParams.bottomMargin = DensityUtils.dp(context, 16.0f);
        listView.setLayoutParams(this.layoutParams);
        this.contentView.addView(listView);
    }

    private void buildAnimations(Context context) {
        // Slides in from 360dp below, the sheet's full height, over 200ms; setFillAfter keeps the
        // end position.
        this.showAnimation = new TranslateAnimation(0.0f, 0.0f, DensityUtils.dp(context, 360.0f), 0.0f);
        this.showAnimation.setFillAfter(true);
        this.showAnimation.setRepeatCount(0);
        this.showAnimation.setDuration(200);
        // The reverse slide for hiding, also 200ms, ending 360dp down and staying there.
        this.hideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, DensityUtils.dp(this.context, 360.0f));
        this.hideAnimation.setFillAfter(true);
        this.hideAnimation.setRepeatCount(0);
        this.hideAnimation.setDuration(200);
    }

}
