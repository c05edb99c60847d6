// Stand-in for the B4A runtime's ProgressBarWrapper, over Android's ProgressBar.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    @Override
    protected ProgressBar createView(Context context) {
        ProgressBar p = new ProgressBar(context);
        p.setIndeterminate(true);
        return p;
    }

    public void setIndeterminate(boolean value) {
        getObject().setIndeterminate(value);
    }
}
