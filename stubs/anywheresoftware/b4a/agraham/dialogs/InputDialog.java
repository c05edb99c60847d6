// Stand-in for the Dialogs library's InputDialog: a modal text input over Android's AlertDialog.
// Show runs a nested loop of the main looper until a button closes the dialog.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
    private String input = "";
    private int inputType = android.text.InputType.TYPE_CLASS_TEXT;

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setInputType(int type) {
        inputType = type;
    }

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        Activity a = ba.findActivity();
        final EditText edit = new EditText(a);
        edit.setInputType(inputType);
        edit.setText(input);
        final int[] result = {DialogResponse.CANCEL};
        final boolean[] done = {false};
        android.content.DialogInterface.OnClickListener l = (d, which) -> {
            result[0] = which;
            input = edit.getText().toString();
            done[0] = true;
        };
        AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setView(edit);
        if (positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative.length() > 0) b.setNegativeButton(negative, l);
        if (icon != null) b.setIcon(new BitmapDrawable(a.getResources(), icon));
        AlertDialog dialog = b.create();
        dialog.setOnDismissListener(d -> done[0] = true);
        dialog.show();
        ModalLoop.run(() -> done[0]);
        return result[0];
    }
}
