// Stand-in for the RandomAccessFile library's AsyncStreams: reads a stream on a background thread
// and raises <event>_NewData(bytes), <event>_Terminated or <event>_Error on the main thread;
// writes are queued to a writer thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class AsyncStreams {
    private static final byte[] STOP = new byte[0];
    private InputStream in;
    private OutputStream out;
    private volatile boolean closed;
    private LinkedBlockingQueue<byte[]> queue;
    private BA ba;
    private String event;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        this.ba = ba;
        this.in = in;
        this.out = out;
        this.event = eventName.toLowerCase(BA.cul);
        closed = false;
        queue = new LinkedBlockingQueue<>();
        if (in != null) {
            Thread reader = new Thread(this::readLoop, "AsyncStreams-reader");
            reader.setDaemon(true);
            reader.start();
        }
        if (out != null) {
            Thread writer = new Thread(this::writeLoop, "AsyncStreams-writer");
            writer.setDaemon(true);
            writer.start();
        }
    }

    public boolean IsInitialized() {
        return queue != null;
    }

    private void readLoop() {
        byte[] buffer = new byte[8192];
        try {
            while (!closed) {
                int n = in.read(buffer);
                if (n < 0) {
                    break;
                }
                if (n > 0) {
                    final byte[] data = Arrays.copyOf(buffer, n);
                    BA.handler.post(() -> {
                        if (!closed) ba.raiseEvent(this, event + "_newdata", (Object) data);
                    });
                }
            }
            finish(null);
        } catch (IOException e) {
            finish(e);
        }
    }

    private void writeLoop() {
        try {
            while (true) {
                byte[] data = queue.take();
                if (data == STOP) {
                    return;
                }
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            finish(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void finish(final Exception error) {
        if (closed) {
            return;
        }
        BA.handler.post(() -> {
            if (closed) {
                return;
            }
            closed = true;
            if (error != null) {
                ba.setLastException(error);
                ba.raiseEvent(this, event + "_error");
            } else {
                ba.raiseEvent(this, event + "_terminated");
            }
        });
    }

    public boolean Write(byte[] data) {
        if (closed || queue == null) {
            return false;
        }
        // Unlike the library's AsyncStreams, whose output queue is bounded and whose Write returns
        // False when that queue is full, this stub's queue has no limit, so Write here returns
        // false only before Initialize or once the stream is closed.
        return queue.offer(data.clone());
    }

    public void Close() {
        closed = true;
        if (queue != null) {
            queue.offer(STOP);
        }
        try {
            if (in != null) in.close();
        } catch (IOException ignored) {
        }
        try {
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
    }
}
