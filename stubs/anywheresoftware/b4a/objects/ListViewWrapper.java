// Stand-in for the B4A runtime's ListViewWrapper, over Android's ListView: single-line, two-line and
// two-line-with-bitmap rows, styled through the item layouts' labels; ItemClick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    /** Text style of one row kind's first and second line. */
    public static class ItemLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
        final ImageView image;

        ItemLayout(Context c, boolean withBitmap) {
            Label.setObject(new TextView(c));
            SecondLabel.setObject(new TextView(c));
            Label.setTextSize(18);
            SecondLabel.setTextSize(14);
            image = withBitmap ? new ImageView(c) : null;
        }
    }

    static class Item {
        CharSequence first;
        CharSequence second;
        Bitmap bitmap;
        Object value;
        int kind;
    }

    private final ArrayList<Item> items = new ArrayList<>();
    private ItemLayout single, twoLines, twoLinesBitmap;
    private BaseAdapter adapter;

    @Override
    protected ListView createView(Context context) {
        ListView lv = new ListView(context);
        single = new ItemLayout(context, false);
        twoLines = new ItemLayout(context, false);
        twoLinesBitmap = new ItemLayout(context, true);
        adapter = new BaseAdapter() {
            public int getCount() {
                return items.size();
            }

            public Object getItem(int position) {
                return items.get(position).value;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                return rowView(parent.getContext(), items.get(position));
            }
        };
        lv.setAdapter(adapter);
        return lv;
    }

    private static void copyStyle(TextView to, LabelWrapper from) {
        TextView f = from.getObject();
        to.setTextSize(TypedValue.COMPLEX_UNIT_PX, f.getTextSize());
        to.setTextColor(f.getCurrentTextColor());
        to.setTypeface(f.getTypeface());
        to.setGravity(f.getGravity());
    }

    private View rowView(Context c, Item item) {
        ItemLayout style = item.kind == 0 ? single : item.kind == 1 ? twoLines : twoLinesBitmap;
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (item.kind == 2 && item.bitmap != null) {
            ImageView iv = new ImageView(c);
            iv.setImageBitmap(item.bitmap);
            int size = (int) (48 * c.getResources().getDisplayMetrics().density);
            row.addView(iv, new LinearLayout.LayoutParams(size, size));
        }
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView t1 = new TextView(c);
        t1.setText(item.first);
        copyStyle(t1, style.Label);
        texts.addView(t1);
        if (item.kind > 0) {
            TextView t2 = new TextView(c);
            t2.setText(item.second);
            copyStyle(t2, style.SecondLabel);
            texts.addView(t2);
        }
        row.addView(texts);
        return row;
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position).value));
        if (ba.subExists(eventName + "_itemlongclick")) {
            getObject().setOnItemLongClickListener((parent, view, position, id) -> {
                ba.raiseEvent(getObject(), eventName + "_itemlongclick", position, items.get(position).value);
                return true;
            });
        }
    }

    private void add(int kind, CharSequence first, CharSequence second, Bitmap bmp, Object value) {
        Item i = new Item();
        i.kind = kind;
        i.first = first;
        i.second = second;
        i.bitmap = bmp;
        i.value = value;
        items.add(i);
        adapter.notifyDataSetChanged();
    }

    public void AddSingleLine(CharSequence text) {
        add(0, text, null, null, text);
    }

    public void AddTwoLines(CharSequence first, CharSequence second) {
        add(1, first, second, null, first);
    }

    public void AddTwoLinesAndBitmap(CharSequence first, CharSequence second, Bitmap bmp) {
        add(2, first, second, bmp, first);
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public int getSize() {
        return items.size();
    }

    public ItemLayout getTwoLinesLayout() {
        return twoLines;
    }

    public ItemLayout getTwoLinesAndBitmap() {
        return twoLinesBitmap;
    }
}
