package fi.torrera.cultar.application;

import fi.torrera.cultar.protocol.ProtocolClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract base class for application procedures/responses that deal with the
 * back-end/server side of an application. It provides basic and easy to use
 * interface for handling protocol messages.
 */
public abstract class ProtocolHandler {

    protected ProtocolClient mProtocolClient;
    protected Map<ApplicationEvent, List<ApplicationEventListener>> mListeners = new ConcurrentHashMap<ApplicationEvent, List<ApplicationEventListener>>();
    
    public ProtocolHandler(ProtocolClient client) {
        this.mProtocolClient = client;
    }

    /**
     * Executes handler specific procedure. For the most part this will involve
     * sending some sort of protocol message(s).
     */
    public abstract void exec();
    
    /** Adds new ApplicationEventListener. */
    public synchronized void addListener(final ApplicationEvent event, final ApplicationEventListener listener) {
    	List<ApplicationEventListener> list;
    	// synchronized keeps two callers from each creating a separate list for the same event.
    	if (mListeners.containsKey(event)) {
    		list = mListeners.get(event);
    	} else {
    		// CopyOnWriteArrayList lets triggerListeners iterate while listeners are added or
    		// removed, including a listener that removes itself inside update.
    		list = new CopyOnWriteArrayList<ApplicationEventListener>();
    		mListeners.put(event, list);
    	}
    	list.add(listener);
    }
    
    /** Removes ApplicationEventListener. */
    public synchronized void removeListener(final ApplicationEvent event, final ApplicationEventListener listener) {
    	List<ApplicationEventListener> list = mListeners.get(event);
    	if (list != null) {
    		// A listener added more than once is removed every time it appears.
    		while (list.contains(listener)) {
    			list.remove(listener);
    		}
    	}
    }
    
    /** Returns list of ApplicationEventListeners that are listening to specified event. */
    public List<ApplicationEventListener> getListeners(final ApplicationEvent event) {
    	// Returns null for an event that never had a listener added. Otherwise returns the live
    	// list.
    	return mListeners.get(event);
    }
    
    /** Triggers listeners that are listening to specified event. */
    public void triggerListeners(final ApplicationEvent event, boolean success, String note) {
    	// Listeners run on the caller's thread, in the order they were added.
    	List<ApplicationEventListener> list = mListeners.get(event);
    	if (list != null) {
    		for (ApplicationEventListener l : list) {
    			l.update(success, note);
    		}
    	}
    }
    
}
