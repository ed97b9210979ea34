/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a SimplePagerTitleView whose
 * color blends from the normal to the selected color as a scroll moves the selection onto it, and
 * back as the selection leaves.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) mEvaluator.evaluate(clamp(leavePercent), mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) mEvaluator.evaluate(clamp(enterPercent), mNormalColor, mSelectedColor));
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
