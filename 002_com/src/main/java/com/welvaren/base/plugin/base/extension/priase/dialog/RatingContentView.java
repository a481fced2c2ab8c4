/*
 * Builds, in code, a white star-rating panel holding the app icon and name, a hint line, a row of
 * five stars and two side-by-side buttons. Views are placed with RelativeLayout rules that refer
 * to the fixed ids 10001 to 10005, so changing an id means changing every rule that names it. Star
 * taps go through StarClickListener, which sets rating and enables submit. The later and submit
 * buttons hand off to the RatingCallback through LaterClickListener and SubmitClickListener, which
 * read the package-private callback and rating fields.
 */
package com.welvaren.base.plugin.base.extension.priase.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.extension.priase.rating.RatingCallback;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.List;

public class RatingContentView extends RelativeLayout {

    /**
     * Reused as a scratch holder: each view gets a new instance, so reassigning the field does not
     * change a view that was already added.
     */
    private LayoutParams layoutParams;
    private ImageView iconView;
    private TextView nameView;
    private TextView hintView;
    private LinearLayout starRow;
    private Button laterButton;
    private Button submitButton;

    /**
     * May be null; both button listeners check it before calling.
     */
    RatingCallback callback;
    /**
     * Stays 0 until a star is tapped and is then 1 to 5; submit stays disabled while it is 0.
     */
    int rating = 0;

    /**
     * Private so that creation goes through create, which sets the callback.
     */
    private RatingContentView(Context context) {
        super(context);
        init(context);
    }

    public static RatingContentView create(Context context, RatingCallback callback) {
        RatingContentView view = new RatingContentView(context);
        view.setCallback(callback);
        return view;
    }

    public void setCallback(RatingCallback callback) {
        this.callback = callback;
    }

    private void init(Context context) {
        // In landscape the width is the longer screen side minus 72 dp on each side; for example,
        // 2400 px at 3 px per dp gives 2400 - 216 * 2 = 1968 px. The height is 280 dp in both
        // orientations.
        if (Ut.isScreenLandscape(context)) {
            int width = Math.max(AppInfo.getInstance().getScreenWidth(), AppInfo.getInstance().getScreenHeight());
            layoutParams = new LayoutParams(width - DimenUtils.dpToPx(context, 72) * 2, DimenUtils.dpToPx(context, 280));
        } else {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 280));
        }
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.WHITE);

        // 应用图标
        iconView = new ImageView(context);
        // Anchor for the rules that place the name, the hint and the star row.
        iconView.setId(10001);
        Drawable drawable = Ut.getAppIcon(context);
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
        layoutParams = new LayoutParams(DimenUtils.dpToPx(context, 60), DimenUtils.dpToPx(context, 60));
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = DimenUtils.dpToPx(context, 24);
        layoutParams.topMargin = DimenUtils.dpToPx(context, 36);
        addView(iconView, layoutParams);

        // 应用名称
        nameView = new TextView(context);
        nameView.setId(10002);
        nameView.setText(Ut.getAppName(context));
        nameView.setTextColor(Color.parseColor("#FF202124"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 16));
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The name sits to the right of the icon, with their top edges aligned.
        layoutParams.addRule(RIGHT_OF, 10001);
        layoutParams.addRule(ALIGN_TOP, 10001);
        layoutParams.leftMargin = DimenUtils.dpToPx(context, 24);
        addView(nameView, layoutParams);

        // 应用提示语
        hintView = new TextView(context);
        hintView.setText(LanguageUtils.translate("您的評價，是我們前進的動力！"));//您的评价，是我们前进的动力！
        hintView.setTextColor(Color.parseColor("#FF727679"));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 16));
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RIGHT_OF, 10001);
        // The hint goes under the name, still to the right of the icon.
        layoutParams.addRule(BELOW, 10002);
        layoutParams.leftMargin = DimenUtils.dpToPx(context, 24);
        layoutParams.topMargin = DimenUtils.dpToPx(context, 12);
        layoutParams.rightMargin = DimenUtils.dpToPx(context, 12);
        addView(hintView, layoutParams);

        // 评分星级
        starRow = new LinearLayout(context);
        starRow.setId(10003);
        starRow.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The star row goes under the icon, at full width less side margins that are wider in
        // landscape.
        layoutParams.addRule(BELOW, 10001);
        layoutParams.topMargin = DimenUtils.dpToPx(context, 36);
        if (Ut.isScreenLandscape(context)) {
            layoutParams.leftMargin = DimenUtils.dpToPx(context, 72);
            layoutParams.rightMargin = DimenUtils.dpToPx(context, 72);
        } else {
            layoutParams.leftMargin = DimenUtils.dpToPx(context, 16);
            layoutParams.rightMargin = DimenUtils.dpToPx(context, 16);
        }
        addView(starRow, layoutParams);
        createStars(context, starRow);

        // A 1 px wide view centered horizontally splits the width: the later button ends at its
        // right edge and the submit button starts at its left edge.
        View divider = new View(context);
        divider.setId(10004);
        layoutParams = new LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        addView(divider, layoutParams);

        // 以后再说按钮
        laterButton = new Button(context);
        laterButton.setPadding(1, 1, 1, 1);
        // Id 10005 lets the submit button align its top with this button.
        laterButton.setId(10005);
        laterButton.setText(LanguageUtils.translate("以後再說"));//以后再说
        laterButton.setTextColor(Color.parseColor("#FF01875F"));
        // Landscape uses 16 dp text, 40 dp height and 28 dp margins, and portrait uses 14 dp, 32
        // dp and 16 dp; the last size passed to createStrokedRounded is 32 dp in landscape and 4
        // dp in portrait.
        laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ut.isScreenLandscape(context) ? DimenUtils.dpToPx(context, 16) : DimenUtils.dpToPx(context, 14));
        laterButton.setBackground(ViewStyleUtils.createStrokedRounded("#FFFFFFFF", "#FFDADCE0", DimenUtils.dpToPx(context, 1), (Ut.isScreenLandscape(context) ? DimenUtils.dpToPx(context, 32) : DimenUtils.dpToPx(context, 4))));
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ut.isScreenLandscape(context) ? DimenUtils.dpToPx(context, 40) : DimenUtils.dpToPx(context, 32));
        layoutParams.addRule(BELOW, 10003);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_RIGHT, 10004);
        // Leaves a 36 dp gap below the star row.
        layoutParams.topMargin = DimenUtils.dpToPx(context, 36);
        if (Ut.isScreenLandscape(context)) {
            layoutParams.leftMargin = DimenUtils.dpToPx(context, 28);
            layoutParams.rightMargin = DimenUtils.dpToPx(context, 28);
        } else {
            layoutParams.leftMargin = DimenUtils.dpToPx(context, 16);
            layoutParams.rightMargin = DimenUtils.dpToPx(context, 16);
        }
        addView(laterButton, layoutParams);
        laterButton.setOnClickListener(new LaterClickListener(this));

        // 提交按钮
        submitButton = new Button(context);
        submitButton.setPadding(1, 1, 1, 1);
        // Starts disabled with gray styling; enableSubmit switches it to the later button's green
        // text and white fill once a star is tapped.
        submitButton.setEnabled(false);
        submitButton.setText(LanguageUtils.translate("提交"));//提交
        submitButton.setTextColor(Color.parseColor("#FF9AA0A6"));
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ut.isScreenLandscape(context) ? DimenUtils.dpToPx(context, 16) : DimenUtils.dpToPx(context, 14));
        submitButton.setBackground(ViewStyleUtils.createStrokedRounded("#FFF1F3F4", "#FFDADCE0", DimenUtils.dpToPx(context, 1), (Ut.isScreenLandscape(context) ? DimenUtils.dpToPx(context, 32) : DimenUtils.dpToPx(context, 4))));
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ut.isScreenLandscape(context) ? DimenUtils.dpToPx(context, 40) : DimenUtils.dpToPx(context, 32));
        // The submit button has no id of its own; its position comes from the later button's top
        // and the divider's left edge.
        layoutParams.addRule(ALIGN_TOP, 10005);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_LEFT, 10004);
        if (Ut.isScreenLandscape(context)) {
            layoutParams.leftMargin = DimenUtils.dpToPx(context, 28);
            layoutParams.rightMargin = DimenUtils.dpToPx(context, 28);
        } else {
            layoutParams.leftMargin = DimenUtils.dpToPx(context, 16);
            layoutParams.rightMargin = DimenUtils.dpToPx(context, 16);
        }
        addView(submitButton, layoutParams);
        submitButton.setOnClickListener(new SubmitClickListener(this));

    }


    /**
     * Adds five stars tagged 0 to 4. Every listener shares the same list, which is full by the
     * time any star can be tapped, so one tap can repaint all five stars.
     */
    private void createStars(Context context, LinearLayout starRow) {
        List<ImageView> stars = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ImageView starView = new ImageView(context);
            starView.setTag(i);
            stars.add(starView);
            starView.setImageDrawable(ResourceUtils.loadDrawable("icon_star_unrate.png"));
            starView.setOnClickListener(new StarClickListener(this, stars));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 32), DimenUtils.dpToPx(context, 32));
            // Weight 1 spreads the row's spare width evenly across the stars.
            layoutParams.weight = 1;
            starRow.addView(starView, layoutParams);
        }
    }

    /**
     * Runs on every star tap; repeated calls just reapply the same state.
     */
    final void enableSubmit(){
        if( submitButton != null ) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(Color.parseColor("#FF01875F"));
            submitButton.setBackground(ViewStyleUtils.createStrokedRounded("#FFFFFFFF", "#FFDADCE0", DimenUtils.dpToPx(getContext(), 1), (Ut.isScreenLandscape(getContext()) ? DimenUtils.dpToPx(getContext(), 32) : DimenUtils.dpToPx(getContext(), 4))));
        }
    }

}
