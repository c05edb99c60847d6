// Stand-in for the B4A runtime's CanvasWrapper: draws on a bitmap shown as a view's background.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    private Canvas canvas;
    private View target;
    private Bitmap bitmap;

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public static class PathWrapper extends AbsObjectWrapper<Path> {
        public void Initialize(float x, float y) {
            Path p = new Path();
            p.moveTo(x, y);
            setObject(p);
        }

        public PathWrapper LineTo(float x, float y) {
            getObject().lineTo(x, y);
            return this;
        }
    }

    public void Initialize(View view) {
        target = view;
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = Math.max(1, lp != null && lp.width > 0 ? lp.width : view.getWidth());
        int h = Math.max(1, lp != null && lp.height > 0 ? lp.height : view.getHeight());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (view.getBackground() != null) {
            view.getBackground().setBounds(0, 0, w, h);
            view.getBackground().draw(canvas);
        }
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    public void DrawPath(Path path, int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, p);
        // This stub invalidates the view after every path, so the drawing shows without a call to
        // Invalidate; B4A needs that call before the view redraws.
        target.invalidate();
    }

    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        Paint p = new Paint();
        p.setTypeface(typeface);
        p.setTextSize(textSize * target.getResources().getDisplayMetrics().scaledDensity);
        return p.measureText(text);
    }
}
