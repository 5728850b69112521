/*
 * Draws an image inline in text, sized from the host TextView rather than from the drawable, with
 * the image's bottom edge on the text baseline. Each draw gets the drawable through
 * getCachedDrawable, which holds it behind a weak reference and calls ImageSpan.getDrawable again
 * once that reference has been cleared.
 */
package be.misafen.sudinfo.androidApp.component.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

    private WeakReference<Drawable> mDrawableRef;
    /**
     * Host view whose text size and line height set the image height on every draw.
     */
    private TextView textView;

    public CenteredImageSpan(Context context, TextView textView, Drawable drawable) {
        super(drawable);
        this.textView = textView;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getCachedDrawable();
        canvas.save();

        // Height is twice the text size minus the line height: a text size of 40 and a line height
        // of 50 give 40 - 10 = 30 pixels.
        int drawableHeight = (int) (textView.getTextSize() - (textView.getLineHeight() - textView.getTextSize()));
        // Width follows the drawable's aspect ratio
        int drawableWidth = (int) (((float) d.getIntrinsicWidth() / d.getIntrinsicHeight()) * drawableHeight);

        d.setBounds(new Rect(0, 0, drawableWidth, drawableHeight));
        int fontSpace = paint.getFontMetricsInt().ascent;
        int descent = paint.getFontMetricsInt().descent;
        int textHeight = d.getBounds().bottom;
        int transY = (int) (drawableHeight - descent + fontSpace) / 2;
        // Moves the origin so the image's bottom lands on baseline y; the surrounding save and
        // restore undo the shift.
        canvas.translate(x, y - d.getBounds().bottom);
        d.draw(canvas);
        canvas.restore();
    }

    // Keeps the drawable weakly so it is not fetched again on every draw
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;
        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }
        return d;
    }
}
