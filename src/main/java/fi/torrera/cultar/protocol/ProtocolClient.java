/*
 * Keeps one non-blocking TCP connection to a server node, splits incoming bytes into typed
 * messages, and passes each deserialized message to the listeners registered for its message type,
 * while queuing serialized messages for sending. connect() opens the channel and starts a thread
 * that waits for the connection and reports it through the ConnectionStateCallback. That same
 * thread then runs the select loop in handleNetwork. The loop reads into the shared buffer mBuf
 * through drainSocket, which cuts length-prefixed frames and hands them to processMessage, and it
 * sends queued buffers through drainOutQueue. queueMessage, called from other threads, appends to
 * mOutQueue under that list's lock and wakes the selector. Host and port must be set before
 * connect(), and queueMessage works only after the connection has been marked as connected.
 */
package fi.torrera.cultar.protocol;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A class for requesting data from Puffnet cluster nodes.
 * 
 * Currently uses NIO channels internally.
 * */
public class ProtocolClient {
	
	/**
	 * Capacity in bytes (81920) of the receive buffer mBuf. drainSocket rejects any frame whose
	 * declared length would not fit in this capacity after the header, so this also caps the
	 * largest message that can be received.
	 */
	public static final int MESSAGE_BUFFER_LEN = 1024*80;

	/**
	 * Target endpoint. connect() refuses to start while mHost is null or mPort is 0, and
	 * setPort(String) stores 0 here for input it cannot parse.
	 */
	private String mHost;
	private int mPort;
	
	private SocketChannel mSocketChannel; 			///< Channel created on connect()
	private Selector mSelector;						///< Selector created on connect()
	/**
	 * The only key registered with mSelector. The network loop reads its ready and interest ops
	 * directly instead of iterating the selected-key set.
	 */
	private SelectionKey mSelectionKey;				///< SelectionKey created on connect()
	
	/**
	 * Buffers waiting to be written, in send order. queueMessage and drainOutQueue change it only
	 * while holding the list's own lock, and a partly written buffer is put back at the front so
	 * the byte order on the wire is kept.
	 */
	private LinkedList<ByteBuffer> mOutQueue;			///< Queue of output messages	
	/**
	 * Maps each message type to the listeners processMessage notifies. CopyOnWriteArrayLists
	 * inside a ConcurrentHashMap let dispatch on the network thread iterate while other threads
	 * add or remove listeners, without a ConcurrentModificationException.
	 */
	private Map<MessageType, List<ProtocolListener>> mListeners;
	/**
	 * Holds the loop thread object built in handleNetwork. It is run directly rather than started,
	 * so the loop executes on the thread created in connect().
	 */
	private Thread mNetworkThread;
	/**
	 * Set to true by the connect thread once the connection completes and to false by close().
	 * queueMessage refuses to queue while it is false.
	 */
	private boolean mConnected;
	
	/**
	 * Between reads mBuf is in write mode: its position marks the end of bytes kept from an
	 * incomplete frame. drainSocket flips it to parse and compacts it afterwards.
	 */
	protected ByteBuffer mBuf;			///< Buffer for incoming messages of entire type.
	/**
	 * drainSocket stores readIntoBuf's result here. A value of -1 means end of stream, and 0 means
	 * nothing was available.
	 */
	protected int mBytesRead=0;			///< Count of bytes read in latest channel read.
	
	/** Class constructor */
	public ProtocolClient(){
		// The output queue, listener map and receive buffer are created once here and reused
		// across connect() and close() cycles. Nothing in close() clears leftover bytes in mBuf or
		// buffers still queued.
		mOutQueue = new LinkedList<ByteBuffer>();
		mListeners = new ConcurrentHashMap<MessageType, List<ProtocolListener>>();
		mBuf = ByteBuffer.allocate(MESSAGE_BUFFER_LEN);
		mConnected = false;
	}
	
	/** Class constructor with host and port
	 * @param host Target Puffnet cluster node host name or IP address 
	 * @param port Target Puffnet cluster node TCP port
	 * */
	public ProtocolClient(String host, int port){
		// Delegates to the no-argument constructor so the queue, map and buffer exist before host
		// and port are stored.
		this();
		mHost = host;
		mPort = port;
	}
	
	/** Class connect method
	 * @param callback to receive connection state
	 * */
	public void connect(final ConnectionStateCallback connectionStateCallback){
		
		// Port 0 doubles as "unset". So after setPort(String) with a non-numeric string, connect()
		// fails here through the callback instead of throwing.
		if(mHost == null || mPort == 0){
			connectionStateCallback.onConnected(false, new ProtocolException("Host or port not set"));
			return;
		}
		
		try{
			// In non-blocking mode connect() usually returns before the TCP handshake completes.
			// The connection is finished later by the thread below through finishConnect().
			mSocketChannel = SocketChannel.open();
			mSocketChannel.configureBlocking(false);
			mSocketChannel.connect(new InetSocketAddress(mHost, mPort));

			// Create selector and register connect operation
			mSelector = Selector.open();
			// Registering OP_WRITE as well as OP_CONNECT lets the thread below also catch a
			// connection that completed at once, because a connected channel reports itself
			// writable.
			mSelectionKey = mSocketChannel.register(mSelector, SelectionKey.OP_CONNECT | SelectionKey.OP_WRITE);			
		}catch(IOException e){
			// Releases whatever was opened before the failure. The callback then receives the
			// IOException with the connected flag set to false.
			close();
			connectionStateCallback.onConnected(false, e);
			return;
		}
		
		/**
		 * Anonymous extension of Thread class implementing the select() loop
		 * */
		new Thread(){
			
			// Waits until the key reports connectable or writable, completes the connection,
			// switches interest to reading only and reports success. It then stays inside
			// handleNetwork for the rest of the session. An IOException during setup is reported
			// as a failed connection instead.
			public void run(){
				try {
					while(true){
						mSelector.select();
			
						Set<SelectionKey> keys = mSelector.selectedKeys();
						for(Iterator<SelectionKey> i = keys.iterator(); i.hasNext();){
							SelectionKey key = i.next();
							
							if(key.isConnectable() || key.isWritable()){
								// Removing the key from the selected set keeps the next select()
								// from still reporting it as selected.
								i.remove();
								// isConnectionPending is false when the connection has already
								// completed, so finishConnect is called only for a handshake that
								// is still in progress.
								if(mSocketChannel.isConnectionPending())
									mSocketChannel.finishConnect();
								mConnected = true;
								// Dropping OP_WRITE here matters. A connected socket is almost
								// always writable, so leaving it registered would make every
								// select() return at once and spin the loop.
								mSelectionKey.interestOps(SelectionKey.OP_READ);
								connectionStateCallback.onConnected(true, null);
								// handleNetwork does not return until the session ends, so the
								// return after it runs only once the connection is gone.
								handleNetwork(connectionStateCallback);
								return;
							}
						}
					}
				} catch (IOException e1) {
					close();
					connectionStateCallback.onConnected(false, e1);
				}	
			}
		}.start();
	}
	
	/** Class close method */
	public void close(){
		try {
			// Closing the channel also cancels its key. wakeup() then makes a select() blocked in
			// the network loop return, so that loop ends through its condition or one of its catch
			// blocks before the selector itself is closed.
			mSocketChannel.close();
			mConnected = false;
			System.out.println("Closing..");
			if(mSelector != null){
				mSelector.wakeup();
				mSelector.close();
			}
		} catch (IOException e) {
			System.out.println("ProcotolClient.close: "+e.getMessage());
		}
	}
	
	/** Set target host
	 * @param hostname Target Puffnet cluster node host name or IP address
	 * */
	public void setHost(String hostname){
		mHost = hostname;
	}
	
	/** Get target host */
	public String getHost(){
		return mHost;
	}
	
	/** Set target port
	 * @param port Target Puffnet cluster host TCP port
	 * */
	public void setPort(int port){
		mPort = port;
	}
	
	/** Set target port
	 * @param port Target Puffnet cluster host TCP port (string type)
	 * */
	public void setPort(String port){
		try{
			// Any non-numeric text, including null, leaves the port at 0, which connect() treats
			// as unset.
			mPort = Integer.parseInt(port);
		}catch(NumberFormatException e){
			mPort = 0;
		}
	}
	
	/** Get target port */
	public int getPort(){
		return mPort;
	}
	
	/**
	 * Anonymous extension of Thread class implementing the
	 * select() loop for networking.
	 * 
	 * @param connectionStateCallback Handler callback that is called on disconnect
	 */
	private void handleNetwork(final ConnectionStateCallback connectionStateCallback){
		
		// Each pass blocks in select(), reads if data arrived, sends queued writes, and repeats
		// while the channel is connected.
		mNetworkThread = new Thread(){
			
			public void run(){		
				try {
					do{									
						mSelector.select();
						
						// drainSocket returns false only at end of stream. That return still
						// passes through the finally block, so onDisconnected runs and the client
						// is closed.
						if(mSelectionKey.isReadable()){
							if(!drainSocket()){
								return;
							}
						}
			
						// Write readiness is reported only while OP_WRITE is in the interest set,
						// which drainOutQueue adds after a short write. Once the backlog is fully
						// sent, interest goes back to reading only.
						if(mSelectionKey.isWritable()){
							System.out.println("isWritable");
							if(drainOutQueue()){
								mSelectionKey.interestOps(SelectionKey.OP_READ);
							}
						}

						// When no short write is pending, queued messages are written directly on
						// every pass. This is how buffers from queueMessage get sent, because its
						// wakeup() makes select() return. While OP_WRITE is set, writes wait for
						// the writable signal instead.
						if( (mSelectionKey.interestOps() & SelectionKey.OP_WRITE)==0 ) {
							drainOutQueue();
						}
					}while(mSocketChannel.isConnected());
				} catch (IOException e) {
					System.out.println("Caught IOException: " + e.getMessage());
					// A failure is reported through onError, and the finally block then reports
					// the disconnect, so a failing session produces onError followed by
					// onDisconnected.
					connectionStateCallback.onError(e);
				} catch (CancelledKeyException e) {
					System.out.println("Caught CancelledKeyException: " + e.getMessage());
					connectionStateCallback.onError(e);
				} catch (Exception e) {
					System.out.println("Caught Exception: " + e.getMessage());
					connectionStateCallback.onError(e);					
				} finally {
					System.out.println("mNetworkThread: finally.");
					// Runs on every exit from the loop: end of stream, loss of connection or an
					// exception. close() then clears the connected flag, so queueMessage starts
					// refusing.
					connectionStateCallback.onDisconnected(null);
					close();
				}
			}			
		};		
		// run() is called directly, not start(), so no new thread is created and handleNetwork
		// blocks its caller until the loop finishes.
		mNetworkThread.run();
	}

	/** Method for reading data into the mBuf
	 * Visibility makes this testable.
	 * Calls mSocketChannel.read(buffer)
	 * @param buffer into which data is written
	 * @return number of bytes written into the buffer
	 * */
	protected int readIntoBuf (ByteBuffer buffer) throws IOException{
		// On this non-blocking channel the read returns 0 when nothing is available and -1 at end
		// of stream. It fills the buffer from its position up to its limit.
		return mSocketChannel.read(buffer);		
	}
	
	/**
	 * Reads data from the socket if it is readable.
	 * @return False if connection is closed and caller should return.
	 * @throws Exception
	 */
	private boolean drainSocket() throws Exception{
		// New bytes are appended after any bytes kept by compact() in the previous call, so a
		// frame split across reads is joined again before parsing.
		mBytesRead = readIntoBuf(mBuf);
		if(mBytesRead>0){
			// The flip exposes everything held so far, old leftovers plus new bytes, for parsing
			// from the start.
			mBuf.flip();
			// Each frame is an int length, then a one-byte message type, then len bytes of body.
			// Parsing continues while at least META_BYTE_LEN bytes remain.
			while(mBuf.remaining() >= Message.META_BYTE_LEN){
				// The mark lets an incomplete frame be rewound to its length field, so the whole
				// frame, header included, is kept for the next read.
				mBuf.mark();
				int len = mBuf.getInt();
				// A frame longer than the buffer can hold after its header could never be
				// completed in mBuf, so it is rejected and the IOException ends the session. With
				// the 81920-byte buffer the limit is 81920 minus META_BYTE_LEN.
				if(len < 0 || len > mBuf.capacity() - Message.META_BYTE_LEN){
					throw new IOException("Invalid message length: " + len);
				}
				short msgType = mBuf.get();

				// Example: if len is 100 but only 40 body bytes have arrived, remaining is 40. The
				// buffer is reset to the mark before the length field, and parsing stops until
				// more data comes.
				if(mBuf.remaining() < len){
					// incomplete frame: keep it for the next read
					mBuf.reset();
					break;
				}
				// Message receives the buffer positioned at the body, together with len. The next
				// header is read from wherever that call leaves the position. Dispatch runs right
				// here on the network thread, so slow listeners delay further reads and writes.
				processMessage(new Message(msgType, mBuf, len));
			}
			// compact() moves the unparsed bytes (an incomplete frame or a partial header) to the
			// start and leaves the buffer ready for the next read. With nothing left over it
			// simply empties it.
			mBuf.compact();
		} else if(mBytesRead == -1) {
			System.out.println("EOS");
			return false;
		}
		return true;
	}
	
	/** Method for writing data from a buffer to the channel
	 * Visibility makes this testable.
	 * Calls mSocketChannel.write(buf)
	 * @param buf from which data is written
	 * */
	protected void writeFromBuf (ByteBuffer buf) throws IOException{
		// A non-blocking write may send only part of the buffer. The buffer's position moves past
		// what was sent, and drainOutQueue checks that with hasRemaining().
		mSocketChannel.write(buf);		
	}
	
	/**
	 * Drains the output queue
	 * @return False if should stop writing, true if all was written
	 * @throws Exception
	 */
	private boolean drainOutQueue() throws Exception{
		// Sends buffers oldest first until the queue is empty (returns true) or the socket accepts
		// only part of one (returns false).
		while(mOutQueue.size()>0){
			ByteBuffer outBuf = null;
			synchronized(mOutQueue){
				outBuf = mOutQueue.pop();
			}	
			// The write happens outside the lock, so queueMessage can keep adding buffers while
			// the socket is busy.
			writeFromBuf(outBuf);
			if(outBuf.hasRemaining()){
				// On a short write, OP_WRITE is added so the loop waits for the socket to accept
				// more. The buffer goes back to the head of the queue with its position advanced,
				// so only the unsent tail is written next time and later messages stay behind it.
				mSelectionKey.interestOps(SelectionKey.OP_WRITE | SelectionKey.OP_READ);
				synchronized(mOutQueue){
					mOutQueue.addFirst(outBuf);
				}
				System.out.println("\t\t short write - adding back to queue.");
				return false;
			}else{
				System.out.println("\t\tmessage sent.");
			}
		}
		return true;
	}
	
	/** Method for dispatching incoming messages
	 * @param message Pointer to message to be processed
	 * */
	public void processMessage(Message message){
		// Each case looks up the listeners for the message type and calls deserialize once per
		// listener, so every listener gets its own object built from a fresh Vector copy of
		// message.data. Types without a case, and types with no registered listener, are dropped
		// silently.
		switch(message.messageType){
			case MsgLoginRequest: {				
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						// Because deserialize is called inside the loop, its cost repeats for each
						// listener. When no listener is registered, nothing is deserialized at
						// all.
						listener.update(LoginRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgLoginResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(LoginResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgAuthRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(AuthRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgAuthResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(AuthResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgPositionUpdateRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(PositionUpdateRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgPositionUpdateResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(PositionUpdateResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgPvsClusterDataRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(PvsClusterDataRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgPvsClusterDataResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(PvsClusterDataResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgMeshDataRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(MeshDataRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgMeshDataResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(MeshDataResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}						
			case MsgTextureStackDataRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(TextureStackDataRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgTextureStackDataResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(TextureStackDataResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}	
			case MsgEntityUpdateEntities: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityUpdateEntities.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}	
			case MsgEntityRemoveEntities: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityRemoveEntities.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}	
			case MsgEntitySetupRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntitySetupRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntitySetupResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntitySetupResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntitySearchRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntitySearchRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntitySearchResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntitySearchResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntityPostRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityPostRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntityPostResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityPostResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntityUpdateRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityUpdateRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntityUpdateResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityUpdateResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntityRemoveRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityRemoveRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntityRemoveResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityRemoveResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}						
			case MsgEntityBuddyRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityBuddyRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntityBuddyResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityBuddyResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntityCommonRouteBind: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityCommonRouteBind.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgEntityPrivateRouteBind: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(EntityPrivateRouteBind.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgRouteReadRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(RouteReadRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgRouteReadResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(RouteReadResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}	
			case MsgSegmentReadRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(SegmentReadRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgSegmentReadResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(SegmentReadResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}	
			case MsgBulletinReadRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BulletinReadRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBulletinReadResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BulletinReadResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBulletinSendRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BulletinSendRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBulletinSendResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BulletinSendResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBulletinNewEntityRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BulletinNewEntityRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBulletinNewEntityResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BulletinNewEntityResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBulletinNewImRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BulletinNewImRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBulletinNewImResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BulletinNewImResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}	
			case MsgMothernodeGetRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(MothernodeGetRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgMothernodeGetResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(MothernodeGetResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgMothernodeModifyRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(MothernodeModifyRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgMothernodeModifyResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(MothernodeModifyResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBuddylistModifyRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BuddylistModifyRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBuddylistModifyResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BuddylistModifyResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBuddylistGetRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BuddylistGetRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgBuddylistGetResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(BuddylistGetResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgUploadPhotoRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(UploadPhotoRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgUploadPhotoResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(UploadPhotoResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgDownloadPhotoRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(DownloadPhotoRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgDownloadPhotoResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(DownloadPhotoResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgHydroInitReq: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(HydroInitReq.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgHydroInitRes: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(HydroInitRes.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgHydroRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(HydroRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgHydroResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(HydroResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgSensorstationUpdateRequest: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(SensorstationUpdateRequest.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}
			case MsgSensorstationUpdateResponse: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(SensorstationUpdateResponse.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}

			// As in every other case, each listener's deserialize call works on its own copy of
			// message.data, so one call cannot change the data another listener sees.
			case MsgMsensorUpload: {
				List<ProtocolListener> listeners = getListeners(message.messageType);
				if(listeners!=null){
					for(ProtocolListener listener: listeners){
						listener.update(MsensorUpload.deserialize(new Vector<Short>(message.data)));
					}
				}
				break;
			}

		}
	}

	/** Method for adding new messages to the send queue
	 * @param outData Object to be serialized and added to the send queue
	 * @throws SocketException
	 * */
	public void queueMessage(ProtocolSerializable outData) throws SocketException {
		// mConnected becomes true after the connect thread finishes the connection and before
		// onConnected(true) is called, so messages can be queued from inside that callback.
		if(!mConnected)
			throw new SocketException("Not connected");

		// Building and adding the buffer under the queue lock keeps it from interleaving with
		// drainOutQueue's pop and re-insert. The wakeup makes a select() blocked in the network
		// loop return, so the new buffer is written on that pass.
		synchronized(mOutQueue){
			Message msg = new Message(outData.getMessageType());
			outData.serialize(msg);
			// Only the buffer from getBuffer() is queued. drainOutQueue writes it from its current
			// position to its limit.
			mOutQueue.addLast(msg.getBuffer());
			mSelector.wakeup();
		}
	}
	
	/**
	 * Add a listener to the message type as defined
	 * in @see Message.messageType
	 * @param messageType
	 * @param listener
	 */
	public synchronized void addListener(MessageType messageType, ProtocolListener listener){
		
		// Because the method is synchronized, the check for an existing list and the put of a new
		// one cannot interleave with another addListener or removeListener call. Two callers
		// therefore cannot each create a list for the same type and lose one registration.
		List<ProtocolListener> nodeListeners = null;
		
		if(mListeners.containsKey(messageType)){
			nodeListeners = mListeners.get(messageType);	
		}else{
			// construct new List and add it to the Map
			nodeListeners = new CopyOnWriteArrayList<ProtocolListener>();
			mListeners.put(messageType, nodeListeners);
		}
		// The same listener may be added more than once, and it is then notified once per
		// registration.
		nodeListeners.add(listener);
	}
	
	/**
	 * Removes every registration of the listener for the message type
	 * @param messageType
	 * @param listener
	 */
	public synchronized void removeListener(MessageType messageType, ProtocolListener listener){
		List<ProtocolListener> listeners = mListeners.get(messageType);
		if(listeners!=null){
			// Removes every duplicate registration. An emptied list stays in the map, so
			// getListeners afterwards returns an empty list rather than null.
			while(listeners.contains(listener)){
				listeners.remove(listener);
			}
		}
	}
	
	/**
	 * Returns the listeners list associated with
	 * @see Message.messageType
	 * @param messageType
	 * @return listener List, or null if none registered
	 */
	public List<ProtocolListener> getListeners(MessageType messageType){
		// Returns the live list stored in the map, so changes made through it affect dispatch.
		// Null means no listener was ever added for the type.
		return mListeners.get(messageType);
	}
	
}
