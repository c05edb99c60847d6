// Part of the InputDialog stand-in: dispatches the main looper's messages until a modal dialog closes.
package anywheresoftware.b4a.agraham.dialogs;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

final class ModalLoop {
    private ModalLoop() {
    }

    static void run(BooleanSupplier done) {
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (!done.getAsBoolean()) {
                Message m = (Message) next.invoke(queue);
                if (m == null) {
                    return;
                }
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
