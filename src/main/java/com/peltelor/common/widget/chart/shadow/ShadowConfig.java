/*
 * Drawable that fills a rounded rectangle with one Paint, whose shadow layer blurs the same shape
 * around it. The Builder collects shadow radius, corner radius and fill color. shadowColor keeps
 * its initial value because the Builder never changes it. onBoundsChange shrinks the drawn
 * rectangle by the shadow radius on each side so the blur fits inside the bounds, and draw uses
 * that rectangle.
 */
package com.peltelor.common.widget.chart.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 带阴影的圆角背景：内容区在边界内缩进阴影半径，阴影画在四周（需要软件绘制，见 ShadowHelper）
 */
public class ShadowConfig extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mShadowRadius;
    private final int mRadius;

    private ShadowConfig(Builder builder) {
        mShadowRadius = builder.shadowRadius;
        mRadius = builder.radius;
        mPaint.setColor(builder.color);
        // Zero offsets centre the shadow. With radius 0 no layer is set and only the fill is
        // drawn.
        if (mShadowRadius > 0) {
            mPaint.setShadowLayer(mShadowRadius, 0, 0, builder.shadowColor);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Bounds 0,0,200,100 with shadow radius 10 give a rectangle of 10,10,190,90. Drawing
        // before any bounds change paints an empty rectangle.
        mRect.set(bounds.left + mShadowRadius, bounds.top + mShadowRadius,
                bounds.right - mShadowRadius, bounds.bottom - mShadowRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded corners and the shadow leave see-through pixels.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int shadowRadius = 0;
        private int radius = 0;
        private int color = Color.WHITE;
        private int shadowColor = 0x33000000;

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public ShadowConfig builder() {
            return new ShadowConfig(this);
        }
    }
}
