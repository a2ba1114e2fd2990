/*
 * Draws a 280-degree arc gauge: a grey track, a progress stroke coloured by a sweep gradient,
 * optional centred rich text and a subtext line below it. The first draw after construction or
 * resetAnimation starts a one-second run by stamping start and end times and posting frameUpdater,
 * which invalidates about every 15 ms until the end time passes. During the run, each draw
 * interpolates currentProgress from animationStart toward targetProgress by elapsed time, and once
 * animating is false it draws targetProgress directly. draw and updateGradient both read the width
 * and height that onSizeChanged stores.
 */
package com.dorvetec.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dorvetec.ui.R;

public class ArchProgressBar extends View {

    /**
     * Stops are fractions of a full turn: colour 0 holds until 1/8 (45 degrees), then blends to
     * colour 2 by 650/720 (325 degrees).
     */
    private static float[] gradientPositions = new float[]{0f, 1 / 8f, 650 / 720f, 1f};
    /**
     * Static and changed in place by setColors, so a colour change reaches every instance that
     * rebuilds its gradient afterwards.
     */
    private static int[] gradientColors = new int[]{Color.GREEN, Color.GREEN, Color.RED, Color.RED};

    /**
     * Length of each animation run, and the divisor for elapsed time in the interpolation in draw.
     */
    private static long animationDurationMillis = 1000;


    private Paint progressPaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private TextPaint centerTextPaint = new TextPaint();
    private Paint subtextPaint = new Paint();

    private RectF arcBounds = new RectF();

    private float strokeWidth = 60f;
    private float centerTextSize;
    private SpannableString centerText;
    private String subtext = "";
    private float subtextSize = 50f;
    /**
     * Progress value each run starts from, read from the arc_animation_start attribute.
     */
    private float animationStart = 0f;
    /**
     * Progress each run ends at; values above 1 draw a full arc because draw clamps with Math.min.
     */
    private float targetProgress = 1f;
    private float currentProgress = 0.4f;
    private SweepGradient gradient;

    /**
     * Zero means no run has started, and draw takes that as the signal to start one.
     */
    protected long animationEndTime;
    private long animationStartTime = 0;
    protected boolean animating = false;

    private int width;
    private int height;

    /**
     * Posted 100 ms after a run ends, when non-null.
     */
    protected Runnable finishCallback;
    private Runnable frameUpdater;

    public ArchProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArchProgressBar, 0, 0);

        centerTextSize = 100;
        int colorUnfinished = 0xFFE0E0E0;
        int colorText = Color.BLACK;


        try {
            centerTextSize = a.getDimension(R.styleable.ArchProgressBar_center_text_size, centerTextSize);
            // Falls back to 10 when the attribute is absent, replacing the field's initial 60.
            strokeWidth = a.getDimension(R.styleable.ArchProgressBar_arc_stroke_width, 10f);
            colorUnfinished = a.getColor(R.styleable.ArchProgressBar_arc_unfinished_color, colorUnfinished);

            subtextSize = a.getDimension(R.styleable.ArchProgressBar_subtext_size, subtextSize);
            // getString can return null; the TextUtils.isEmpty check in draw skips a null subtext.
            subtext = a.getString(R.styleable.ArchProgressBar_subtext);
            colorText = a.getColor(R.styleable.ArchProgressBar_subtext_color, colorText);

            animationStart = a.getFloat(R.styleable.ArchProgressBar_arc_animation_start, animationStart);
        } finally {
            a.recycle();
        }

        // Temporary centre until onSizeChanged calls updateGradient with the real size.
        gradient = new SweepGradient(200f, 200f, gradientColors, gradientPositions);

        progressPaint.setColor(0xFF36A98C);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        // With this shader set, the arc pixels take the gradient colours rather than the solid
        // colour above.
        progressPaint.setShader(gradient);

        backgroundPaint.setColor(colorUnfinished);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setAntiAlias(true);

        // setColors later switches this to the paymentMade colour.
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTypeface(Typeface.SANS_SERIF);
        centerTextPaint.setTextSize(centerTextSize);

        centerTextPaint.setAntiAlias(true);

        subtextPaint.setColor(colorText);
        subtextPaint.setTextAlign(Paint.Align.CENTER);
        subtextPaint.setTypeface(Typeface.SANS_SERIF);
        subtextPaint.setTextSize(subtextSize);
        subtextPaint.setAntiAlias(true);

        animationEndTime = 0;

        frameUpdater = new Runnable() {
            @Override
            public void run() {
                // Last tick: animating is cleared on the UI thread before the invalidated frame
                // runs, so that frame draws targetProgress exactly.
                if (AnimationUtils.currentAnimationTimeMillis() > animationEndTime) {
                    invalidate();
                    animating = false;
                    if (finishCallback != null) {
                        postDelayed(finishCallback, 100);
                    }
                } else {
                    // Re-posts itself about every 15 ms while time remains.
                    postDelayed(this, 15);
                    invalidate();
                }
            }
        };
    }

    /**
     * The next draw sees zero and starts a fresh run from animationStart.
     */
    public void resetAnimation() {
        animationEndTime = 0;
    }

    /**
     * Opens a window of animationDurationMillis from now and posts the first tick after 5 ms.
     */
    private synchronized void startAnimation() {
        animationStartTime = AnimationUtils.currentAnimationTimeMillis();
        animationEndTime = animationStartTime + animationDurationMillis;
        animating = true;
        postDelayed(frameUpdater, 5);
    }


    /**
     * There is no invalidate here; the next draw picks the value up, and during a run it moves the
     * interpolation end point.
     */
    public void setProgress(float progress) {
        targetProgress = progress;
    }

    public void setCenterText(SpannableString text) {
        centerText = text;
    }

    /**
     * The field is kept in step with the paint because draw uses it to place both the centre text
     * and the subtext.
     */
    public void setCenterTextSize(float textSize) {
        centerTextPaint.setTextSize(textSize);
        centerTextSize = textSize;
    }

    /**
     * Colours 0 and 1 take paymentMade and colours 2 and 3 take paymentDue, so the arc starts in
     * the made colour and blends into the due colour near its end.
     */
    public void setColors(int paymentMade, int paymentDue) {

        gradientColors[0] = paymentMade;
        gradientColors[1] = paymentMade;
        gradientColors[2] = paymentDue;
        gradientColors[3] = paymentDue;
        updateGradient();
        centerTextPaint.setColor(paymentMade);
        invalidate();
    }

    private void updateGradient() {
        gradient = new SweepGradient(width / 2, width / 2, gradientColors, gradientPositions);
        Matrix matrix = new Matrix();
        // Rotating 90 degrees moves the gradient's zero angle from 3 o'clock to 6 o'clock, so the
        // arc start at 130 degrees sits 40 degrees into the first solid band.
        matrix.preRotate(90, height / 2, height / 2);
        gradient.setLocalMatrix(matrix);
        progressPaint.setShader(gradient);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (animationEndTime == 0) {
            startAnimation();
        }

        // Insetting by half the stroke keeps the whole stroke inside the view: width 400 and
        // stroke 10 give bounds from 5 to 395.
        float halfStroke = strokeWidth / 2;
        arcBounds.left = halfStroke;
        arcBounds.top = halfStroke;
        arcBounds.right = width - halfStroke;
        arcBounds.bottom = height - halfStroke;

        if (animating) {
            // Milliseconds elapsed since startAnimation.
            long adjustedNow = AnimationUtils.currentAnimationTimeMillis() - animationStartTime;
            // Upward example: start 0, target 0.5 and 500 ms elapsed give 0 + 500 / 1000 * 0.5 =
            // 0.25; downward example: start 0.8, target 0.2 and 250 ms elapsed give 0.2 + 750 /
            // 1000 * 0.6 = 0.65.
            if (targetProgress >= animationStart) {
                currentProgress = animationStart +
                        ((float) adjustedNow) / animationDurationMillis * (targetProgress - animationStart);
            } else {
                //animate downward from the start value to targetProgress
                currentProgress = targetProgress + (animationDurationMillis - adjustedNow)
                        / ((float) animationDurationMillis) * (animationStart - targetProgress);
            }

        } else {
            currentProgress = targetProgress;
        }

        // Angles run clockwise from 3 o'clock, so the track covers 130 to 410 degrees and leaves
        // an 80-degree gap centred at the bottom.
        float arcStart = 130f;
        float arcSweep = 280f;

        // Clamped at 1 so progress never overruns the track; progress 0.5 gives 140 degrees.
        float arcFinish = Math.min(currentProgress, 1f) * arcSweep;


        // The track is drawn first so the progress arc paints over it.
        canvas.drawArc(arcBounds, arcStart, arcSweep, false, backgroundPaint);
        canvas.drawArc(arcBounds, arcStart, arcFinish, false, progressPaint);

        if (!TextUtils.isEmpty(subtext)) {
            // Baseline below the centre text block: height 400, centre size 100, stroke 10 and
            // subtext size 50 give 250 + 10 + 50 = 310.
            float startYSubtext = (height + centerTextSize) / 2 + strokeWidth + subtextSize;
            canvas.drawText(subtext, width / 2, startYSubtext, subtextPaint);
        }

        if (!TextUtils.isEmpty(centerText)) {
            // Top of the text layout, centring one line of centreTextSize height; height 400 and
            // size 100 give 150.
            float yOffset = (height - centerTextSize) / 2;
            // The layout spans the full view width with centre alignment, so each line is centred
            // horizontally; it is rebuilt on every draw.
            StaticLayout sl = new StaticLayout(centerText, centerTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            canvas.translate(0, yOffset);
            sl.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // Rebuilt here because the gradient's centre and rotation pivot come from the new size.
        updateGradient();
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
