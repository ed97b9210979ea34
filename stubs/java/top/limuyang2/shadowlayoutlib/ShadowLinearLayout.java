/*
 * Stand-in for ShadowLayout (top.limuyang2.shadowlayoutlib): a LinearLayout used as a card. No
 * custom attributes are read; the card lifts itself with a small elevation, which casts a shadow
 * when the layout gives it a background.
 */
package top.limuyang2.shadowlayoutlib;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class ShadowLinearLayout extends LinearLayout {

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        ViewCompat.setElevation(this, elevation);
    }
}
