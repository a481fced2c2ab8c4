/*
 * Turns a star tap into a rating: the tag index plus one becomes owner.rating, and stars up to and
 * including the tapped one are shown as rated. Example: tapping the third star (tag 2) sets rating
 * 3, fills stars 0 to 2 and clears stars 3 and 4, so tapping a lower star later lowers the rating.
 */
package com.welvaren.base.plugin.base.extension.priase.dialog;

import android.view.View;
import android.widget.ImageView;

import com.welvaren.base.plugin.base.init.resource.ResourceUtils;

import java.util.List;

class StarClickListener implements View.OnClickListener {

    final RatingContentView owner;
    final List stars;

    StarClickListener(RatingContentView owner, List stars) {
        this.owner = owner;
        this.stars = stars;
    }

    @Override
    public void onClick(View v) {
        // createStars sets the tags as int indexes, which this cast expects.
        int tag = (int) v.getTag();
        owner.rating = tag + 1;
        owner.enableSubmit();
        for (int i = 0; i < 5; i++) {
            if (i <= tag) {
                ((ImageView) stars.get(i)).setImageDrawable(ResourceUtils.loadDrawable("icon_star_rated.png"));
            } else {
                ((ImageView) stars.get(i)).setImageDrawable(ResourceUtils.loadDrawable("icon_star_unrate.png"));
            }
        }
    }
}
