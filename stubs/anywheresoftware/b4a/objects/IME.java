// Stand-in for the B4A runtime's IME: the soft keyboard and input length filters.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class IME {
    /**
     * The event name is ignored here, so no IME event is raised, unlike in B4A.
     */
    public void Initialize(String eventName) {
    }

    public void HideKeyboard(BA ba) {
        Activity a = ba.findActivity();
        if (a == null) {
            return;
        }
        View v = a.getCurrentFocus() != null ? a.getCurrentFocus() : a.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void SetLengthFilter(EditText edit, int length) {
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
