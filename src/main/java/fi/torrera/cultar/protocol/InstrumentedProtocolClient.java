/*
 * Protocol client that counts the bytes passing through its read and write hooks and pushes
 * running totals to registered listeners. Listeners run on the thread doing the I/O, right after
 * each transfer that moved at least one byte.
 */
package fi.torrera.cultar.protocol;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstrumentedProtocolClient extends ProtocolClient implements IInstrumentationProvider {
    private List<IInstrumentationListener> mListeners = new CopyOnWriteArrayList<IInstrumentationListener>();
    private long mBytesReceived = 0;
    private long mBytesSent = 0;

    public InstrumentedProtocolClient() {
        super();
    }

    public InstrumentedProtocolClient(String host, int port) {
        super(host, port);
    }

    @Override
    protected int readIntoBuf(ByteBuffer buf) throws IOException {
        int rd = super.readIntoBuf(buf);
        // Non-positive results, such as an empty read, are not counted and trigger no update.
        if (rd > 0) {
            mBytesReceived += rd;
            updateListeners();
        }
        return rd;
    }

    @Override
    protected void writeFromBuf(ByteBuffer buf) throws IOException {
        int before = buf.remaining();
        super.writeFromBuf(buf);
        // Bytes sent are measured as the drop in remaining(); for example, 100 before and 40 after
        // counts 60.
        if (buf.remaining() < before) {
            mBytesSent += before - buf.remaining();
            updateListeners();
        }
    }

    private void updateListeners() {
        for (IInstrumentationListener l : mListeners) {
            l.update(mBytesReceived, mBytesSent);
        }
    }

    @Override
    public synchronized void addInstrumentationListener(IInstrumentationListener l) {
        // Duplicates are ignored, so a listener is not notified twice per update; synchronized
        // keeps the check and the add together against other adds.
        if (!this.mListeners.contains(l)) {
            this.mListeners.add(l);
        }
    }

    @Override
    public void removeInstrumentationListener(IInstrumentationListener l) {
        this.mListeners.remove(l);
    }

}
