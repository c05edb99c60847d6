// Stand-in for the B4A runtime's B4XViewWrapper: a cross-platform view handle over Android's View.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public static class B4XFont {
        public final Typeface typeface;
        public final float size;

        B4XFont(Typeface typeface, float size) {
            this.typeface = typeface;
            this.size = size;
        }
    }

    public static class XUI {
        public B4XFont CreateFont(Typeface typeface, float size) {
            return new B4XFont(typeface, size);
        }
    }

    private View view() {
        return (View) getObject();
    }

    private ViewWrapper<View> wrapper() {
        ViewWrapper<View> w = new ViewWrapper<>();
        w.setObject(view());
        return w;
    }

    public int getWidth() {
        return wrapper().getWidth();
    }

    public void setWidth(int width) {
        wrapper().setWidth(width);
    }

    public int getHeight() {
        return wrapper().getHeight();
    }

    public void setHeight(int height) {
        wrapper().setHeight(height);
    }

    public void setTop(int top) {
        wrapper().setTop(top);
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // The duration is ignored in this stub, so the view jumps to its new bounds at once,
        // unlike B4X, where SetLayoutAnimated animates the change over that many milliseconds.
        wrapper().SetLayout(left, top, width, height);
    }

    public void setText(CharSequence text) {
        ((TextView) view()).setText(text);
    }

    public void setTextColor(int color) {
        ((TextView) view()).setTextColor(color);
    }

    public void setFont(B4XFont font) {
        TextView t = (TextView) view();
        t.setTypeface(font.typeface);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, font.size);
    }

    public void SetTextAlignment(String vertical, String horizontal) {
        int v = "TOP".equals(vertical) ? Gravity.TOP : "BOTTOM".equals(vertical) ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        int h = "LEFT".equals(horizontal) ? Gravity.LEFT : "RIGHT".equals(horizontal) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((TextView) view()).setGravity(v | h);
    }
}
