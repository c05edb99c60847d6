// Stand-in for the B4A runtime's HorizontalScrollViewWrapper: a horizontal scroll view around one panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BALayout;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
    @Override
    protected HorizontalScrollView createView(Context context) {
        HorizontalScrollView sv = new HorizontalScrollView(context);
        sv.addView(new BALayout(context), new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT));
        return sv;
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((BALayout) getObject().getChildAt(0));
        return p;
    }
}
