// Stand-in for the CustomListView B4X library class (b4a.example3.customlistview): a list of item
// views inside a scroll view, vertical or, as the designer chooses, horizontal, with ItemClick /
// ItemLongClick(index, value) events.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;

public class customlistview {
    public B4XViewWrapper _sv;
    private B4XViewWrapper base;
    private BALayout inner;
    private BA ba;
    private String eventName;
    private boolean horizontal;
    private final ArrayList<View> items = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    /** Builds the list inside the base panel that the layout made for it. */
    public void designerCreateView(BA ba, String eventName, PanelWrapper basePanel, boolean horizontal) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.horizontal = horizontal;
        FrameLayout sv = horizontal ? new HorizontalScrollView(ba.context) : new ScrollView(ba.context);
        inner = new BALayout(ba.context);
        sv.addView(inner, horizontal ? new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        basePanel.getObject().addView(sv, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        base = new B4XViewWrapper();
        base.setObject(basePanel.getObject());
        _sv = new B4XViewWrapper();
        _sv.setObject(sv);
    }

    private void relayout() {
        int pos = 0;
        int width = base.getWidth();
        for (View item : items) {
            BALayout.LayoutParams lp = (BALayout.LayoutParams) item.getLayoutParams();
            lp.top = horizontal ? 0 : pos;
            lp.left = horizontal ? pos : 0;
            if (lp.width < 0) {
                lp.width = width;
            }
            pos += Math.max(horizontal ? lp.width : lp.height, 0);
            item.setLayoutParams(lp);
        }
        if (horizontal) {
            inner.getLayoutParams().width = pos;
        } else {
            inner.getLayoutParams().height = pos;
        }
        inner.requestLayout();
    }

    public String _add(B4XViewWrapper view, Object value) {
        final View v = (View) view.getObject();
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        ViewGroup.LayoutParams old = v.getLayoutParams();
        int height = old != null && old.height >= 0 ? old.height : (int) (40 * ba.context.getResources().getDisplayMetrics().density);
        int width = old != null && old.width >= 0 ? old.width : base.getWidth();
        inner.addView(v, new BALayout.LayoutParams(0, 0, width, height));
        items.add(v);
        values.add(value);
        v.setOnClickListener(x -> {
            int i = items.indexOf(v);
            ba.raiseEvent(this, eventName + "_itemclick", i, values.get(i));
        });
        if (ba.subExists(eventName + "_itemlongclick")) {
            v.setOnLongClickListener(x -> {
                int i = items.indexOf(v);
                ba.raiseEvent(this, eventName + "_itemlongclick", i, values.get(i));
                return true;
            });
        }
        relayout();
        return "";
    }

    public String _addtextitem(Object text, Object value) {
        android.widget.TextView t = new android.widget.TextView(ba.context);
        t.setText(BA.ObjectToCharSequence(text));
        t.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // Every text item is the bare TextView at a fixed 50dp height. CustomListView instead puts
        // a label inside a panel and makes the item taller than 50dp when the text needs it.
        t.setLayoutParams(new BALayout.LayoutParams(0, 0, base.getWidth(),
                (int) (50 * ba.context.getResources().getDisplayMetrics().density)));
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(t);
        return _add(w, value);
    }

    public B4XViewWrapper _asview() {
        return base;
    }

    public B4XViewWrapper _getbase() {
        return base;
    }

    public String _clear() {
        inner.removeAllViews();
        items.clear();
        values.clear();
        relayout();
        return "";
    }

    public B4XViewWrapper _getpanel(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(items.get(index));
        return w;
    }

    public int _getsize() {
        return items.size();
    }

    public String _jumptoitem(int index) {
        if (index >= 0 && index < items.size()) {
            BALayout.LayoutParams lp = (BALayout.LayoutParams) items.get(index).getLayoutParams();
            ((View) _sv.getObject()).scrollTo(horizontal ? lp.left : 0, horizontal ? 0 : lp.top);
        }
        return "";
    }

    public String _removeat(int index) {
        inner.removeView(items.remove(index));
        values.remove(index);
        relayout();
        return "";
    }
}
