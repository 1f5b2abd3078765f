package fi.torrera.cultar.protocol;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProtocolClient {
    
    public static final int MESSAGE_BUFFER_LEN = 80*1024;
    
    private String mHost = null;
    private int mPort = -1;
    private SocketChannel mSocketChannel;
    private Selector mSelector;
    
    private LinkedList<ProtocolSerializable> mOutQueue;
    private boolean mConnected;
    
    private Map<MessageType, List<ProtocolListener>> mListeners;
    
    private Thread mNetworkThread;
    
    public ProtocolClient (String host, int port) {
        mHost = host;
        mPort = port;
        mOutQueue = new LinkedList<ProtocolSerializable>();
        mListeners = new HashMap<MessageType, List<ProtocolListener>>();
        mConnected = false;
    }
    
    public void connect(final ConnectedCallback callback) {
        try {
            mSocketChannel = SocketChannel.open();
            mSocketChannel.configureBlocking(false);
            mSocketChannel.connect(new InetSocketAddress(mHost, mPort));

            mSelector = Selector.open();
            mSocketChannel.register(mSelector, SelectionKey.OP_CONNECT | SelectionKey.OP_READ | SelectionKey.OP_WRITE);
        }
        catch (IOException e) {
            callback.onConnected(false, e);
            return;
        }
        
        new Thread() {
            public void run() {
                try {
                    while (true) {
                        mSelector.select();
                        Set<SelectionKey> readyKeys = mSelector.selectedKeys();
            
                        Iterator<SelectionKey> i = readyKeys.iterator(); 
                        while (i.hasNext()) {
                            SelectionKey key = (SelectionKey) i.next();
                            if (key.isConnectable()) {
                                i.remove();
                                
                                if (mSocketChannel.isConnectionPending()) {
                                    mSocketChannel.finishConnect();
                                }
                                
                                mConnected = true;
                                callback.onConnected(true, null);

                                handleNetwork();
                                return;
                            }
                        }
                    }
                }
                catch (IOException e) {
                    callback.onConnected(false, e);
                    return;
                }
            }
        }.run();
    }
    
    public void close() {
        try {
            mSocketChannel.close();
            mConnected = false;
            System.out.println("Closing..");
            mSelector.wakeup();
        } catch (IOException e) { }
    }
    
    public String getHost() {
        return mHost;
    }
    
    public int getPort() {
        return mPort;
    }
    
    /**
     * Runs the network loop that reads incoming messages and writes queued ones
     * until the connection is closed.
     */
    public void handleNetwork() {
        mNetworkThread = new Thread() {
            @Override
            public void run() { 
                ByteBuffer buffer = ByteBuffer.allocate(MESSAGE_BUFFER_LEN);
                int dataLength = 0;
                
                while (true) {
                    try { 
                        mSelector.select();
                        Set<SelectionKey> readyKeys = mSelector.selectedKeys();
                    
                        Iterator<SelectionKey> i = readyKeys.iterator(); 
                        while (i.hasNext()) {
                            SelectionKey key = (SelectionKey) i.next();
                            
                            if (key.isReadable()) {
                                int readCount = mSocketChannel.read(buffer);
                                if (readCount > 0) {
                                    dataLength += readCount;
                                    buffer.limit(dataLength);
                                    buffer.flip();
                                    
                                    if (buffer.remaining() > 5) {
                                        // Get header
                                        // Check that header is okay and if not, empty
                                        // the buffer and wait for a new message.
                                        int msgLength = buffer.getInt();
                                        short msgType = buffer.get();
                                        
                                        if (msgLength < 0 || msgLength > buffer.capacity() - 5) {
                                            buffer.clear();
                                            dataLength = 0;
                                            continue;
                                        }
                                        
                                        // Check that we have the whole message
                                        if (buffer.remaining() >= msgLength) {
                                            Message msg = new Message(msgType, buffer, msgLength);
                                            processMessage(msg);
                                            
                                            // TODO: There may be a second message read to the buffer
                                            // in which case should be processed before next select();
                                        }
                                    }

                                    if (!buffer.hasRemaining()) {
                                        buffer.clear();
                                        dataLength = 0;
                                    }
                                    else {
                                        buffer.reset();
                                    }
                                }
                            }
                            else if (key.isWritable()) {
                                synchronized(mOutQueue) {
                                    if (mOutQueue.size() > 0) {
                                        ProtocolSerializable ser = (ProtocolSerializable) mOutQueue.pop();
                                        Message msg = new Message(ser.getMessageType());
                                        ser.serialize(msg);
                                        mSocketChannel.write(msg.getBuffer());
                                        System.out.println("\t\tmessage sent.");
                                    }
                                    
                                }
                            }
                        }
                    }
                    catch (IOException e) {
                        // Closed
                        close();
                        break;
                    }
                    
                    if (!mConnected) {
                        break;
                    }
                }
            }
        };

        mNetworkThread.run();
    }
    
    public void processMessage(Message msg) {
        switch (msg.messageType) {
        case MsgLoginRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(LoginRequest.deserialize(msg.data));
                }
            }
            break;
        }
        case MsgLoginResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(LoginResponse.deserialize(msg.data));
                }
            }
            break;
        }
        case MsgAuthRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(AuthRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgAuthResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(AuthResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgPositionUpdateRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(PositionUpdateRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgPositionUpdateResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(PositionUpdateResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgPvsClusterDataRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(PvsClusterDataRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgPvsClusterDataResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(PvsClusterDataResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgMeshDataRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(MeshDataRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgMeshDataResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(MeshDataResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgTextureStackDataRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(TextureStackDataRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgTextureStackDataResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(TextureStackDataResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgEntityUpdateEntities: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityUpdateEntities.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgEntityRemoveEntities: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityRemoveEntities.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgEntitySetupRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntitySetupRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgEntitySetupResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntitySetupResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgEntitySearchRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntitySearchRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgEntitySearchResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntitySearchResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgEntityPostRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityPostRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgEntityPostResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityPostResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgEntityUpdateRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityUpdateRequest.deserialize(msg.data));
                }
            }
            break;
        }
        case MsgEntityUpdateResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityUpdateResponse.deserialize(msg.data));
                }
            }
            break;
        }
        case MsgEntityRemoveRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityRemoveRequest.deserialize(msg.data));
                }
            }
            break;
        }
        case MsgEntityRemoveResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityRemoveResponse.deserialize(msg.data));
                }
            }
            break;
        }          
        case MsgEntityBuddyRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityBuddyRequest.deserialize(msg.data));
                }
            }
            break;
        }          
        case MsgEntityBuddyResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityBuddyResponse.deserialize(msg.data));
                }
            }
            break;
        }          
        case MsgEntityCommonRouteBind: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityCommonRouteBind.deserialize(msg.data));
                }
            }
            break;
        }          
        case MsgEntityPrivateRouteBind: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(EntityPrivateRouteBind.deserialize(msg.data));
                }
            }
            break;
        }          
        case MsgRouteReadRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(RouteReadRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgRouteReadResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(RouteReadResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgSegmentReadRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(SegmentReadRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgSegmentReadResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(SegmentReadResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBulletinReadRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BulletinReadRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBulletinReadResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BulletinReadResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBulletinSendRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BulletinSendRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBulletinSendResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BulletinSendResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBulletinNewEntityRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BulletinNewEntityRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBulletinNewEntityResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BulletinNewEntityResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBulletinNewImRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BulletinNewImRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBulletinNewImResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BulletinNewImResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgMothernodeGetRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(MothernodeGetRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgMothernodeGetResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(MothernodeGetResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgMothernodeModifyRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(MothernodeModifyRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgMothernodeModifyResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(MothernodeModifyResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBuddylistModifyRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BuddylistModifyRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBuddylistModifyResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BuddylistModifyResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBuddylistGetRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BuddylistGetRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgBuddylistGetResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(BuddylistGetResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgUploadPhotoRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(UploadPhotoRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgUploadPhotoResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(UploadPhotoResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgDownloadPhotoRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(DownloadPhotoRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgDownloadPhotoResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(DownloadPhotoResponse.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgHydroInitReq: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(HydroInitReq.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgHydroInitRes: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(HydroInitRes.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgHydroRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(HydroRequest.deserialize(msg.data));
                }
            }
            break;
        }            
        case MsgHydroResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(HydroResponse.deserialize(msg.data));
                }
            }
            break;
        }          
        case MsgSensorstationUpdateRequest: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(SensorstationUpdateRequest.deserialize(msg.data));
                }
            }
            break;
        }          
        case MsgSensorstationUpdateResponse: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(SensorstationUpdateResponse.deserialize(msg.data));
                }
            }
            break;
        }          
        case MsgMsensorUpload: {
            List<ProtocolListener> l = getListeners(msg.messageType);
            if (l != null) {
                for (ProtocolListener cb : l) {
                    cb.update(MsensorUpload.deserialize(msg.data));
                }
            }
            break;
        }              
        }
    }
    
    public void queueMessage(ProtocolSerializable msg) throws SocketException {
        if (!mConnected) {
            throw new SocketException("Not connected"); 
        } 
        
        synchronized(mOutQueue) {
            mOutQueue.addLast(msg);
        }
    }
    
    /**
     * Add a listener for new messages of messageType
     * @param messageType The type of message to be listened for.
     * @param listener The ProtocolListener method to be called when a new message is available.
     */
    public void addListener(MessageType messageType, ProtocolListener listener) {
        List<ProtocolListener> l = null;
        if (mListeners.containsKey(messageType)) {
            l = mListeners.get( messageType );
        }
        else {
            l = new ArrayList<ProtocolListener>();
            mListeners.put(messageType, l);
        }
        l.add(listener);
    }
    
    /**
     *  Remove listener for a type of new message 
     */
    public void removeListener(MessageType messageType, ProtocolListener listener) {
        List<ProtocolListener> l = mListeners.get(messageType);
        if (l != null) {
            while (l.contains(listener)) {
                l.remove(listener);
            }
        }
    }
    
    /**
     * Gets all the listeners, or null if none found.
     */
    public List<ProtocolListener> getListeners(MessageType messageType) {
        return mListeners.get(messageType);
    }

}
