/*
 * Fills a square or circle with four layered wave curves and animates them. buildShader renders
 * the curves once into a bitmap the size of the view, using the default ratios, and wraps it in a
 * horizontally repeating shader. onDraw then stretches and moves that shader through a matrix by
 * the current amplitude, wave length, water level and shift ratios instead of redrawing the
 * bitmap. initAnimators sets up an AnimatorSet that drives waveShiftRatio and amplitudeRatio
 * through their setters by property name, and those setters invalidate the view. A running set is
 * cancelled on detach and started again on attach, unless stopAnimation ran in between.
 */
package com.branolia.android.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据水波动画
 */
public class WaveView extends View{

    /**
     * Base values the bitmap is rendered with; onDraw scales relative to these, so a ratio equal
     * to its default leaves the waves unchanged.
     */
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.06f;
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.9f;
    private static final float DEFAULT_WAVE_SHIFT_RATIO = 0f;
    public static final int COLOR_2 = 0x80f7d146;
    public static final int COLOR_1 = 0xa0f7d146;
    public static final int COLOR_3 = 0x60f7d146;
    public static final int COLOR_4 = 0x41f7d146;
    public static final ShapeType DEFAULT_SHAPE_TYPE = ShapeType.SQUARE;

    public static enum ShapeType {
        CIRCLE, SQUARE
    }

    private boolean showWave = true;
    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BitmapShader shader;
    private Matrix shaderMatrix;
    private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float waveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
    private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float waveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO; // Horizontal (x-axis) offset of the waves
    private Paint borderPaint;

    /**
     * Per-layer colors read by buildShader; a change needs a shader rebuild, which setColors does.
     */
    private int color2Value = 0x80f7d146;
    private int color1Value = 0xa0f7d146;
    private int color3Value = 0x60f7d146;
    private int color4Value = 0x41f7d146;

    private ShapeType shapeType = DEFAULT_SHAPE_TYPE;

    private double waveAngularStep; // The angular frequency of the wave
    private float waterLevelPixels; // The pixels height of the water level
    private float amplitudePixels; // The amplitude of the wave
    private float waveWidth; // The length of one wave

    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private AnimatorSet animatorSet;
    /**
     * Set when detaching cancels a running set, so the next attach restarts it.
     */
    private boolean restartOnAttach;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defYyle) {
        super(context, attrs, defYyle);
        initMatrix();
        // Animators are built but not started; startAnimation starts them.
        initAnimators();
    }

    private void initMatrix() {
        shaderMatrix = new Matrix();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /**
     * Called by the shift animator through the property name "waveShiftRatio", so renaming this
     * setter would stop that animation.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        // The equality check skips a redraw when the same value is set again.
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    /**
     * Set by the amplitude animator by name; values scale relative to 0.06, so 0.09 draws waves
     * 1.5 times as tall as rendered.
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        // Unlike the setters above this one does not invalidate; the change shows on the next
        // redraw.
        this.waveLengthRatio = waveLengthRatio;
    }

    public boolean isShowWave() {
        return showWave;
    }

    public void setShowWave(boolean showWave) {
        // Also no invalidate; the change takes effect on the next redraw.
        this.showWave = showWave;
    }

    /**
     * The paint is created once and reused; a width of 0 or less makes onDraw skip the border.
     */
    public void setBorder(int width, int color) {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setColors(int color2, int color1, int color3, int color4) {
        color2Value = color2;
        color1Value = color1;
        color3Value = color3;
        color4Value = color4;
        // The old shader is dropped at once; without a size yet, onSizeChanged builds the new one
        // later and onDraw draws nothing until then.
        shader = null;
        if (getWidth() > 0 && getHeight() > 0) {
            buildShader();
        }
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Each size change re-renders the bitmap, since the curves are laid out in pixels of the
        // current width and height.
        buildShader();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared first so one detach leads to only one restart.
        if (restartOnAttach && animatorSet != null) {
            restartOnAttach = false;
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a running set is flagged; cancel stops property updates while the view is detached.
        if (animatorSet != null && animatorSet.isStarted()) {
            restartOnAttach = true;
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Build the shader with init value
     */
    private void buildShader() {
        // One full period spans the width: with a width of 300, x = 150 gives an angle of π.
        waveAngularStep = 2 * Math.PI / getWidth();
        // Built from the default ratios; the current ratios act later through the shader matrix in
        // onDraw.
        amplitudePixels = getHeight() * DEFAULT_AMPLITUDE_RATIO;
        waterLevelPixels = getHeight() * DEFAULT_WATER_LEVEL_RATIO;
        waveWidth = getWidth();
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int xInBitmap = 0; xInBitmap < getWidth() + 1; xInBitmap++) {
            double wxc = waveAngularStep * xInBitmap;
            // Each layer is a vertical line from its curve down to y = 0, so its color fills the
            // area above the curve; layers are drawn 1 to 4, each blending over the earlier ones.
            float wxh1 = (float) (amplitudePixels * Math.cos((0.5f * Math.PI) + wxc) + waterLevelPixels);
            bitmapPaint.setColor(color1Value);
            canvas.drawLine(xInBitmap, wxh1, xInBitmap, 0, bitmapPaint);
            float wxh2 = (float) (amplitudePixels * Math.sin(wxc - (0.6 * Math.PI)) + waterLevelPixels);
            bitmapPaint.setColor(color2Value);
            canvas.drawLine(xInBitmap, wxh2, xInBitmap, 0, bitmapPaint);
            float wxh3 = (float) (amplitudePixels * Math.cos(wxc) + waterLevelPixels);
            bitmapPaint.setColor(color3Value);
            canvas.drawLine(xInBitmap, wxh3, xInBitmap, 0, bitmapPaint);
            // The fourth curve divides the angle by 1.8, so its period is 1.8 view widths instead
            // of one.
            float wxh4 = (float) (amplitudePixels * Math.sin(wxc / 1.8 - (0.06 * Math.PI)) + waterLevelPixels);
            bitmapPaint.setColor(color4Value);
            canvas.drawLine(xInBitmap, wxh4, xInBitmap, 0, bitmapPaint);
        }
        // REPEAT lets the horizontal shift wrap around; CLAMP extends the edge rows when the
        // matrix moves the bitmap up or down.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        wavePaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is null before the first size or right after setColors; then, or with
        // showWave false, nothing is drawn, not even the border.
        if (!showWave || shader == null) {
            wavePaint.setShader(null);
        } else {
            // Puts the shader back after an earlier frame cleared it.
            if (wavePaint.getShader() == null)
                wavePaint.setShader(shader);
            // modify paint shader by shader matrix
            shaderMatrix.setScale(waveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO,
                    amplitudeRatio / DEFAULT_AMPLITUDE_RATIO,
                    0,
                    waterLevelPixels);
            // setScale above resets the matrix and pivots on waterLevelPixels so amplitude changes
            // keep the level line in place; this shift is added after it: waveShiftRatio 0.5 on a
            // 400 px view moves the waves 200 px right, and waterLevelRatio 0.5 on a 200 px view
            // moves them (0.9 − 0.5) × 200 = 80 px down.
            shaderMatrix.postTranslate(
                    waveShiftRatio * getWidth(),
                    (DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio) * getHeight());
            shader.setLocalMatrix(shaderMatrix);
            // Zero when no border was set, so the wave then fills the whole view.
            float strokeWidth = 0;
            if (borderPaint != null) {
                strokeWidth = borderPaint.getStrokeWidth();
            }
            switch (shapeType) {
                case CIRCLE:
                    if (strokeWidth > 0) {
                        // The stroke is centred on its path, so the radius is cut by half the
                        // stroke plus one pixel to keep it inside the view.
                        canvas.drawCircle(getWidth() / 2f,
                                getHeight() / 2f,
                                (getWidth() - strokeWidth) / 2f - 1f,
                                borderPaint);
                    }
                    // Uses the width for the radius, so the circle fits only when the view is at
                    // least as tall as it is wide.
                    float radius = getWidth() / 2f - strokeWidth;
                    canvas.drawCircle(getWidth() / 2f,
                            getHeight() / 2f,
                            radius,
                            wavePaint);
                    break;
                case SQUARE:
                    if (strokeWidth > 0) {
                        // Inset by half the stroke for the same reason: stroke 4 on a 100 px view
                        // gives a rectangle from 2 to 97.5.
                        canvas.drawRect(strokeWidth / 2,
                                strokeWidth / 2,
                                getWidth() - (strokeWidth / 2) - 0.5f,
                                getHeight() - (strokeWidth / 2) - 0.5f,
                                borderPaint);
                    }
                    // Inset by the full stroke so the wave sits inside the border.
                    canvas.drawRect(strokeWidth,
                            strokeWidth,
                            getWidth() - strokeWidth,
                            getHeight() - strokeWidth,
                            wavePaint);
                    break;
            }
        }
    }

    private void initAnimators() {
        List<Animator> animators = new ArrayList<>();

        // Wave shift animation
        ObjectAnimator waveShiftAnimator = ObjectAnimator.ofFloat(this,
                "waveShiftRatio",
                DEFAULT_WAVE_SHIFT_RATIO, 1.0f);
        // The shift runs 0 to 1 every 1500 ms and restarts, moving the waves one view width per
        // cycle.
        waveShiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnimator.setDuration(1500);
        waveShiftAnimator.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnimator);

        // Amplitude animation
        ObjectAnimator amplitudeAnimator = ObjectAnimator.ofFloat(this,
                "amplitudeRatio",
                DEFAULT_AMPLITUDE_RATIO - 0.04f, DEFAULT_AMPLITUDE_RATIO + 0.02f);
        // Amplitude swings 0.02 to 0.08 and back, 500 ms each way, scaling waves from a third to
        // 4/3 of their rendered height.
        amplitudeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnimator.setDuration(500);
        amplitudeAnimator.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnimator);

        // playTogether starts both children at once when the set starts.
        if (animatorSet == null) animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Cleared so a later detach and attach does not restart the looping set.
        restartOnAttach = false;
        if (animatorSet != null) {
            // end() stops the looping set; the loop below reads the values its children hold
            // afterwards.
            animatorSet.end();
            // 获取当前振幅和偏移率
            float nextShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;
            // Stays 0 if no amplitude child is found, so the settle animation then grows the waves
            // from flat.
            float nextAmplitudeRatio = 0f;
            for (Animator animator : animatorSet.getChildAnimations()) {
                if (animator instanceof ObjectAnimator) {
                    ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                    if ("amplitudeRatio".equals(objectAnimator.getPropertyName())) {
                        nextAmplitudeRatio = (float) objectAnimator.getAnimatedValue();
                    } else if ("waveShiftRatio".equals(objectAnimator.getPropertyName())) {
                        nextShiftRatio = (float) objectAnimator.getAnimatedValue();
                    }
                }
            }
            // 重新构建动画
            List<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(this,
                    "waveShiftRatio",
                    nextShiftRatio, 1.0f));
            animators.add(ObjectAnimator.ofFloat(this,
                    "amplitudeRatio",
                    nextAmplitudeRatio, DEFAULT_AMPLITUDE_RATIO));

            // A local set apart from the field: the field keeps the looping set for a later
            // startAnimation, while this one runs once for 500 ms, taking the shift on to 1 and
            // the amplitude back to 0.06.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(animators);
            animatorSet.start();
        }
    }
}
