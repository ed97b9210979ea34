/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): drives a MagicIndicator from
 * page selections made elsewhere (here a ViewPager's onPageSelected). handlePageSelected selects
 * the page at once and animates the scroll from the previous page to it with the set duration and
 * interpolator.
 */
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class FragmentContainerHelper {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;

    private final MagicIndicator mMagicIndicator;
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        if (mLastSelectedIndex == selectedIndex) {
            return;
        }
        float from = mLastSelectedIndex;
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
            from = (Float) mScrollAnimator.getAnimatedValue();
            mScrollAnimator.removeAllListeners();
            mScrollAnimator.cancel();
        }
        mScrollAnimator = null;
        mLastSelectedIndex = selectedIndex;

        mMagicIndicator.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
        mMagicIndicator.onPageSelected(selectedIndex);

        final ValueAnimator animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setDuration(mDuration);
        animator.setInterpolator(mInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                mMagicIndicator.onPageScrolled(position, value - position, 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mScrollAnimator == animator) {
                    mScrollAnimator = null;
                }
                mMagicIndicator.onPageScrolled(mLastSelectedIndex, 0, 0);
                mMagicIndicator.onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
        });
        mScrollAnimator = animator;
        animator.start();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }
}
