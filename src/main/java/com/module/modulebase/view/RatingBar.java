/*
 * Row of five stars drawn in code, filled up to the current rating (fractions fill part of a
 * star). The star size follows the view: the largest that fits its height and width. Once an
 * OnRatingChangeListener is set, touching the row sets whole stars (1 to 5) and reports them;
 * without a listener the bar only displays. setStar does not call the listener.
 */
package com.module.modulebase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int DEFAULT_STAR_SIZE_DP = 16;
    private static final int STAR_GAP_DP = 4;
    private static final int FILLED_COLOR = Color.parseColor("#F4B828");
    private static final int EMPTY_COLOR = Color.parseColor("#E0E0E0");

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path, rebuilt by buildStar for each star in turn, serves all five stars, so a frame
     * allocates no Path.
     */
    private final Path starPath = new Path();
    /**
     * Pixels per dp, read once; at density 2 the 16 dp default star is 32 px and the 4 dp gap is 8
     * px.
     */
    private final float density;

    /**
     * Always within 0..5: fractional when set through setStar, whole when set by touch.
     */
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        filledPaint.setColor(FILLED_COLOR);
        emptyPaint.setColor(EMPTY_COLOR);
    }

    /**
     * Clamped to 0..5.
     */
    public void setStar(float star) {
        float value = Math.max(0f, Math.min(STAR_COUNT, star));
        // An unchanged value skips the redraw.
        if (value != rating) {
            rating = value;
            invalidate();
        }
    }

    public float getStar() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Math.round(DEFAULT_STAR_SIZE_DP * density);
        int gap = Math.round(STAR_GAP_DP * density);
        // At density 2 with no padding this asks for 32 * 5 + 8 * 4 = 192 by 32 px; resolveSize
        // lets an exact or smaller size from the parent win.
        int desiredWidth = star * STAR_COUNT + gap * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = star + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float starSize() {
        float gap = STAR_GAP_DP * density;
        // The stars start at the left padding, so width beyond five stars and four gaps stays
        // empty on the right; a 192 x 20 view gets 20 px stars.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (STAR_COUNT - 1)) / STAR_COUNT;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        // Nothing fits when the view is not laid out yet or its padding fills it.
        if (size <= 0) {
            return;
        }
        float gap = STAR_GAP_DP * density;
        // Centres the stars vertically within the padded height.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // For rating 3.4, stars 0 to 2 get 1, star 3 gets 0.4 (its left 40% drawn filled) and
            // star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                // A partly filled star is the filled star clipped to the filled fraction.
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, filledPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Five-pointed star inscribed in the size x size square at (left, top), point up.
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        // The outline reaches the full outer radius above the centre but only about 0.81 of it
        // below, so moving the centre down by a tenth of the radius evens the margins.
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting straight up; even ones are the outer points,
            // odd ones the inner notches.
            double angle = Math.toRadians(-90 + i * 36);
            float radius = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or listener-less bars fall back to plain View handling.
        if (onRatingChangeListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                updateFromTouch(event.getX());
                // Reports the tap as a click so click listeners and accessibility see it.
                performClick();
                return true;
            default:
                // Other actions, such as cancel, are consumed and keep the rating already set
                // during the gesture.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void updateFromTouch(float x) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float step = size + STAR_GAP_DP * density;
        // With a 32 px star and 8 px gap each step is 40 px: x = 50 gives ceil(1.25) = 2, and x =
        // 35, inside the first gap, gives 1, so a gap belongs to the star before it.
        int star = (int) Math.ceil((x - getPaddingLeft()) / step);
        // Touches left of the first star still give one star; touches past the last give five.
        star = Math.max(1, Math.min(STAR_COUNT, star));
        // Moving within the same star reports nothing again.
        if (star != rating) {
            rating = star;
            invalidate();
            onRatingChangeListener.onRatingChange(rating);
        }
    }
}
