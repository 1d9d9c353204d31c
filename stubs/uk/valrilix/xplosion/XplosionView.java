// Stand-in for the "XplosionView" like-burst view of the renamed uk.valrilix.xplosion library (not served).
package uk.valrilix.xplosion;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.valrilix.libraries.R;

/**
 * Draws a short burst when likeAnimation() is called: a ring that grows from the centre (start
 * colour to end colour) and two sets of dots flying outwards, all fading as they go.
 */
public class XplosionView extends View {
    private static final int DOTS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int circleStart;
    private final int circleEnd;
    private final int dotPrimary;
    private final int dotSecondary;
    private float progress = 1f;
    private ValueAnimator animator;

    public XplosionView(Context context) {
        this(context, null);
    }

    public XplosionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XplosionView);
        circleStart = a.getColor(R.styleable.XplosionView_circle_start_color, 0xFFFF5722);
        circleEnd = a.getColor(R.styleable.XplosionView_circle_end_color, 0xFFFFC107);
        dotPrimary = a.getColor(R.styleable.XplosionView_dots_primary_color, 0xFFFFC107);
        dotSecondary = a.getColor(R.styleable.XplosionView_dots_secondary_color, 0xFFFF5722);
        a.recycle();
    }

    public void likeAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(700);
        animator.addUpdateListener(it -> {
            progress = (float) it.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 1f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        int alpha = (int) (255 * (1f - progress));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(max * 0.15f * (1f - progress));
        paint.setColor(progress < 0.5f ? circleStart : circleEnd);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, cy, max * 0.6f * progress, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < DOTS * 2; i++) {
            boolean outer = i % 2 == 0;
            double angle = Math.PI * 2 * i / (DOTS * 2);
            float r = max * progress * (outer ? 0.95f : 0.75f);
            paint.setColor(outer ? dotPrimary : dotSecondary);
            paint.setAlpha(alpha);
            canvas.drawCircle(cx + (float) (Math.cos(angle) * r), cy + (float) (Math.sin(angle) * r),
                    max * 0.06f, paint);
        }
    }
}
