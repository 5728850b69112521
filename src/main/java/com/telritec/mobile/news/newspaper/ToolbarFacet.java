package com.telritec.mobile.news.newspaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Background of the store toolbar: a vertical gradient between two colours, under the status bar
 * and behind the toolbar, with the reader logo (a drawable found by name) centred in the toolbar
 * part. The Belgian apps underline it with the brand's yellow.
 */
public class ToolbarFacet extends Drawable {

    private static final String YELLOW = "#ffc549";
    private static final float UNDERLINE_DP = 3f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnderlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mStatusBarHeight;
    private final int mColorTop;
    private final int mColorBottom;
    private final Drawable mLogo;
    private final boolean mIsBelgium;
    private final float mUnderlineHeight;

    /**
     * @param statusBarHeight height of the status bar drawn over the top of this background
     * @param gradColor1      top colour ("#RRGGBB")
     * @param gradColor2      bottom colour ("#RRGGBB")
     * @param logoName        name of the logo drawable (none drawn when the app has no such drawable)
     * @param isBelgium       true to underline the toolbar in yellow
     */
    public ToolbarFacet(Context context, int statusBarHeight, String gradColor1, String gradColor2, String logoName, boolean isBelgium) {
        mStatusBarHeight = statusBarHeight;
        mColorTop = parse(gradColor1, Color.WHITE);
        mColorBottom = parse(gradColor2, mColorTop);
        int logoId = logoName != null ? context.getResources().getIdentifier(logoName, "drawable", context.getPackageName()) : 0;
        mLogo = logoId != 0 ? ContextCompat.getDrawable(context, logoId) : null;
        mIsBelgium = isBelgium;
        mUnderlineHeight = UNDERLINE_DP * context.getResources().getDisplayMetrics().density;
        mUnderlinePaint.setColor(Color.parseColor(YELLOW));
    }

    private static int parse(String color, int fallback) {
        try {
            return color != null ? Color.parseColor(color) : fallback;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mPaint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, mColorTop, mColorBottom, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, mPaint);

        int toolbarTop = bounds.top + mStatusBarHeight;
        int toolbarHeight = bounds.height() - mStatusBarHeight;
        if (mLogo != null && toolbarHeight > 0) {
            int logoHeight = (int) (toolbarHeight * 0.6f);
            int intrinsicWidth = mLogo.getIntrinsicWidth();
            int intrinsicHeight = mLogo.getIntrinsicHeight();
            int logoWidth = intrinsicHeight > 0 && intrinsicWidth > 0 ? logoHeight * intrinsicWidth / intrinsicHeight : logoHeight;
            int left = bounds.centerX() - logoWidth / 2;
            int top = toolbarTop + (toolbarHeight - logoHeight) / 2;
            mLogo.setBounds(left, top, left + logoWidth, top + logoHeight);
            mLogo.draw(canvas);
        }
        if (mIsBelgium) {
            canvas.drawRect(bounds.left, bounds.bottom - mUnderlineHeight, bounds.right, bounds.bottom, mUnderlinePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
