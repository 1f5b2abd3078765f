package fi.torrera.cultar.protocol;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class InstrumentedProtocolClient extends ProtocolClient implements IInstrumentationProvider {
    private List<IInstrumentationListener> mListeners = new ArrayList<IInstrumentationListener>();

    public InstrumentedProtocolClient() {
        super();
    }

    public InstrumentedProtocolClient(String host, int port) {
        super(host, port);
    }

    @Override
    protected int readIntoBuf(ByteBuffer buf) throws IOException {
        int rd = super.readIntoBuf(buf);
        return rd;
    }

    @Override
    protected void writeFromBuf(ByteBuffer buf) throws IOException {
        super.writeFromBuf(buf);
    }

    @Override
    public void addInstrumentationListener(IInstrumentationListener l) {
        if (!this.mListeners.contains(l)) {
            this.mListeners.add(l);
        }
    }

    @Override
    public void removeInstrumentationListener(IInstrumentationListener l) {
        this.mListeners.remove(l);
    }

}
