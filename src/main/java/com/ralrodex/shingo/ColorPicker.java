/*
 * Draws an HSV colour picker and edits the shared hsv array from touches. onSizeChanged must run
 * before the first draw. It derives every radius from the width, pre-renders the hue and
 * saturation disc into wheelBitmap, and builds the half-ring paths and the rotation matrix. onDraw
 * then paints, all from hsv: the disc with a marker, the left half-ring in the current colour, and
 * the right half-ring as a value gradient with an indicator. Touches on the disc or the right ring
 * update hsv and redraw.
 */
package com.ralrodex.shingo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {
    public final Paint fillPaint;
    public final RectF innerBounds;
    public final Paint markerPaint = new Paint();
    public final RectF markerBounds;
    public final Path trianglePath;
    public final Paint trianglePaint;
    public final Path colorArcPath;
    public final Path valueArcPath;
    public final Paint indicatorPaint;
    public final Paint wheelPaint;
    public final Paint valuePaint;
    public final RectF outerBounds;
    public Bitmap wheelBitmap;
    public Matrix rotationMatrix;
    public int wheelRadius;
    public int innerRadius;
    public int outerRadius;
    public int ringWidth;
    /**
     * Hue is in degrees; saturation and value run from 0 to 1. It starts as white. The getters,
     * drawing, touch handling and state saving all share this one array.
     */
    public float[] hsv = new float[]{0, 0, 1};

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2);
        markerPaint.setARGB(128, 0, 0, 0);

        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2);

        trianglePaint = new Paint();

        wheelPaint = new Paint();
        wheelPaint.setAntiAlias(true);
        wheelPaint.setDither(true);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setDither(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        colorArcPath = new Path();
        valueArcPath = new Path();
        trianglePath = new Path();

        outerBounds = new RectF();
        innerBounds = new RectF();
        markerBounds = new RectF();
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        canvas.drawBitmap(wheelBitmap, cx - wheelRadius, cy - wheelRadius, null);
        fillPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(colorArcPath, fillPaint);
        float[] hsv = this.hsv.clone();
        hsv[2] = 1;
        Shader shader = new SweepGradient(cx, cy, new int[]{0xFF000000, Color.HSVToColor(hsv), 0xFFFFFFFF}, null);
        // The 270 degree rotation moves the gradient start from the right to the top. The right
        // half-ring then runs from black at the top to the full-value colour at the bottom.
        shader.setLocalMatrix(rotationMatrix);
        valuePaint.setShader(shader);
        canvas.drawPath(valueArcPath, valuePaint);
        double angle = (float) Math.toRadians(this.hsv[0]);
        // Hue 180 points right: cos(180°) is -1, so x becomes cx plus saturation times
        // wheelRadius. This matches the wheel bitmap, whose first stop, hue 180, sits at its right
        // edge.
        int x = (int) (-Math.cos(angle) * this.hsv[1] * wheelRadius) + cx;
        int y = (int) (-Math.sin(angle) * this.hsv[1] * wheelRadius) + cy;
        // Used as the marker's full width and height. With wheelRadius 174, the oval is about 13
        // px across, centred on the marker point.
        float markerRadius = wheelRadius * 0.075f;
        float markerLeft = (int) (x - markerRadius / 2);
        float markerTop = (int) (y - markerRadius / 2);
        markerBounds.set(markerLeft, markerTop, markerLeft + markerRadius, markerTop + markerRadius);
        canvas.drawOval(markerBounds, markerPaint);

        // The line's grey is the inverse of value: white at value 0, where the ring is black, and
        // black at value 1.
        indicatorPaint.setColor(Color.HSVToColor(new float[]{0, 0, 1 - this.hsv[2]}));
        // Value maps to an angle on the right half: 0 gives -π/2 (top), 0.5 gives the right, and 1
        // gives +π/2 (bottom). onTouchEvent uses the inverse mapping.
        double cvAngle = (this.hsv[2] - 0.5f) * Math.PI;
        float cosAngle = (float) Math.cos(cvAngle);
        float sinAngle = (float) Math.sin(cvAngle);
        canvas.drawLine(cosAngle * innerRadius + cx, sinAngle * innerRadius + cy, cosAngle * outerRadius + cx, sinAngle * outerRadius + cy, indicatorPaint);
        // ringWidth is 4% of the width by integer division. Views narrower than 25 px get 0 and
        // draw no triangle.
        if (ringWidth > 0) {
            double valueAngle = (this.hsv[2] - 0.5f) * Math.PI;
            // The tip sits on the outer radius at the value angle. The two base corners lie
            // ringWidth further out, deltaAlpha either side of that angle, so the triangle points
            // inward onto the ring.
            double deltaAlpha = 0.032724923474893676;

            double aAlpha = valueAngle - deltaAlpha;

            double tipCos = Math.cos(valueAngle);
            double tipY = Math.sin(valueAngle) * outerRadius;

            double baseRadius = outerRadius + ringWidth;

            double fAlpha = valueAngle + deltaAlpha;
            double fBaseX = Math.cos(fAlpha) * baseRadius;
            double fBaseY = Math.sin(fAlpha) * baseRadius;

            double aBaseX = Math.cos(aAlpha) * baseRadius;
            double aBaseY = Math.sin(aAlpha) * baseRadius;

            trianglePath.reset();
            trianglePath.moveTo((float) (tipCos * outerRadius) + cx, (float) tipY + cy);
            trianglePath.lineTo((float) fBaseX + cx, (float) fBaseY + cy);
            trianglePath.lineTo((float) aBaseX + cx, (float) aBaseY + cy);
            trianglePath.lineTo((float) (tipCos * outerRadius) + cx, (float) tipY + cy);

            trianglePaint.setColor(Color.HSVToColor(this.hsv));
            trianglePaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(trianglePath, trianglePaint);

            trianglePaint.setStyle(Paint.Style.STROKE);
            trianglePaint.setStrokeJoin(Paint.Join.ROUND);
            trianglePaint.setColor(0xFF000000);
            canvas.drawPath(trianglePath, trianglePaint);

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the view square: 800 by 600 available gives 600 by 600.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The saved array replaces the field, so the next draw shows the restored colour.
            hsv = bundle.getFloatArray("color");
            super.onRestoreInstanceState(bundle.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int centerX = width / 2;
        int centerY = height / 2;

        // For width 600: margin 30, stroke 12, ringWidth 24 and arcWidth 60. That gives
        // outerRadius 264, innerRadius 204 and wheelRadius 174, and a wheel bitmap 348 px square.
        int minMargin = (width * 5) / 100;
        int stroke = (width * 2) / 100;
        ringWidth = (width * 4) / 100;
        int arcWidth = (width * 10) / 100;

        outerRadius = centerX - stroke - ringWidth;
        innerRadius = outerRadius - arcWidth;
        wheelRadius = innerRadius - minMargin;

        outerBounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        innerBounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);

        Bitmap wheelBitmap = Bitmap.createBitmap(wheelRadius * 2, wheelRadius * 2, Bitmap.Config.ARGB_8888);
        int size = wheelRadius * 2;
        int center = size / 2;
        int[] colors = new int[13];
        float[] hsv = new float[]{0, 1, 1};

        for (int i = 0; i < colors.length; i++) {
            // Hues step by 30 degrees from 180 (180, 210, … 330, 0, … 150). The last stop equals
            // the first, so the sweep closes without a seam.
            hsv[0] = (180 + i * 30) % 360;
            colors[i] = Color.HSVToColor(hsv);
        }

        colors[12] = colors[0];
        Shader sweepGradient = new SweepGradient(center, center, colors, null);
        // White at the centre fades to transparent at the rim and is drawn over the hues.
        // Saturation is therefore 0 in the middle and 1 at the edge.
        Shader radialGradient = new RadialGradient(center, center, wheelRadius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        Shader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);
        wheelPaint.setShader(composeShader);

        Canvas canvas = new Canvas(wheelBitmap);
        canvas.drawCircle(center, center, wheelRadius, wheelPaint);
        this.wheelBitmap = wheelBitmap;

        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, centerX, centerY);
        // Left half ring: outer arc from top to bottom counter-clockwise, then the inner arc back.
        // The value path is the mirrored right half. Both start empty for each new size.
        colorArcPath.reset();
        valueArcPath.reset();
        colorArcPath.arcTo(outerBounds, 270, -180);
        colorArcPath.arcTo(innerBounds, 90, 180);
        valueArcPath.arcTo(outerBounds, 270, 180);
        valueArcPath.arcTo(innerBounds, 90, -180);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return super.onTouchEvent(event);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        int cX = x - getWidth() / 2;
        int cY = y - getHeight() / 2;
        double d = Math.sqrt(cX * cX + cY * cY);

        if (d <= wheelRadius) {
            // atan2 gives -180 to 180 degrees, so adding 180 yields hue 0 to 360 with 180 on the
            // right. Example: a touch 100 px straight above the centre, with wheelRadius 174,
            // gives hue 90 and saturation 100/174 ≈ 0.57.
            hsv[0] = (float) (Math.toDegrees(Math.atan2(cY, cX)) + 180);
            hsv[1] = Math.max(0f, Math.min(1f, (float) (d / wheelRadius)));
            invalidate();
        } else if (x >= getWidth() / 2 && d >= innerRadius) {
            // Reached for points in the right half at or beyond innerRadius, with no outer limit.
            // Points in the gap or on the left change nothing, but the event is still consumed.
            hsv[2] = (float) Math.max(0, Math.min(1, Math.atan2(cY, cX) / Math.PI + 0.5));
            invalidate();
        }
        return true;
    }
}
