// Stand-in for the material shape background: a drawable holding its elevation state; updateZ()
// recomputes its z (own plus ancestors' elevation) and redraws.
package com.google.android.material.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;

public class MaterialShapeDrawable extends Drawable {
    public static class MaterialShapeDrawableState {
        public float elevation;
        public float parentAbsoluteElevation;
        public ElevationOverlayProvider elevationOverlayProvider;
    }

    public final MaterialShapeDrawableState drawableState = new MaterialShapeDrawableState();
    public float z;

    public void updateZ() {
        z = drawableState.elevation + drawableState.parentAbsoluteElevation;
        invalidateSelf();
    }

    /**
     * Draws nothing, whereas Material's drawable paints the shape's fill and stroke.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Always TRANSPARENT here; Material's drawable reports TRANSLUCENT.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
