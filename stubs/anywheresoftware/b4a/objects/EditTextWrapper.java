// Stand-in for the B4A runtime's EditTextWrapper, over Android's EditText.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText createView(Context context) {
        EditText e = new EditText(context);
        e.setSingleLine(true);
        return e;
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }
}
