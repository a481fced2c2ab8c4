// Stand-in for androidx.cardview.widget.CardView (androidx cardview is not on this build's class path):
// a FrameLayout, which is all its callers use (children, background, elevation).
package androidx.cardview.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context) {
        super(context);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }
}
