/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): drives MagicIndicators from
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

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;

    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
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

        dispatchPageScrollStateChanged(SCROLL_STATE_SETTLING);
        dispatchPageSelected(selectedIndex);

        final ValueAnimator animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setDuration(mDuration);
        animator.setInterpolator(mInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                dispatchPageScrolled(position, value - position, 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mScrollAnimator == animator) {
                    mScrollAnimator = null;
                }
                dispatchPageScrolled(mLastSelectedIndex, 0, 0);
                dispatchPageScrollStateChanged(SCROLL_STATE_IDLE);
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

    private void dispatchPageSelected(int position) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageSelected(position);
        }
    }

    private void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    private void dispatchPageScrollStateChanged(int state) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
