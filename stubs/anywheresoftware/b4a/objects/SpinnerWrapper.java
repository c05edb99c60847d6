// Stand-in for the B4A runtime's SpinnerWrapper, over Android's Spinner; ItemClick(position, value)
// is raised when the user picks an item other than the shown one.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;
    private float textSize = 16;
    private int shown;

    @Override
    protected Spinner createView(Context context) {
        Spinner s = new Spinner(context, Spinner.MODE_DROPDOWN);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
        s.setTag(adapter);
        return s;
    }

    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> adapter() {
        if (adapter == null) {
            adapter = (ArrayAdapter<String>) getObject().getAdapter();
        }
        return adapter;
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == shown) {
                    return;
                }
                shown = position;
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter().getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void Add(String item) {
        adapter().add(item);
    }

    public void AddAll(List items) {
        for (int i = 0; i < items.getSize(); i++) {
            adapter().add(BA.ObjectToString(items.Get(i)));
        }
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        shown = index;
        getObject().setSelection(index, false);
    }

    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 ? "" : adapter().getItem(i);
    }

    public void setTextSize(float size) {
        textSize = size;
        adapter().notifyDataSetChanged();
    }
}
