/*
 * Carries a MsgEntityCommonRouteBind message that links an entity id and a route id, together with
 * a time and three floats named shift, elevation and tail. serialize writes the entity id, the
 * time, the three floats and the route id in that order. deserialize reads exactly that sequence
 * into a new instance. Because the floats sit between the two ids, moving any field shifts every
 * value that comes after it.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class EntityCommonRouteBind implements ProtocolSerializable {
    private MessageType mMessageType =
            MessageType.MsgEntityCommonRouteBind;

    private long mEntId;
    private Date mTime;
    private float mShift;
    private float mElevation;
    private float mTail;
    private long mRouteId;

    public MessageType getMessageType() {
        return this.mMessageType;
    }

    public long getEntId() {
        return mEntId;
    }

    public void setEntId(long entId) {
        this.mEntId = entId;
    }

    public Date getTime() {
        return mTime;
    }

    public void setTime(Date time) {
        this.mTime = time;
    }

    public float getShift() {
        return mShift;
    }

    public void setShift(float shift) {
        this.mShift = shift;
    }

    public float getElevation() {
        return mElevation;
    }

    public void setElevation(float elevation) {
        this.mElevation = elevation;
    }

    public float getTail() {
        return mTail;
    }

    public void setTail(float tail) {
        this.mTail = tail;
    }

    public long getRouteId() {
        return mRouteId;
    }

    public void setRouteId(long routeId) {
        this.mRouteId = routeId;
    }

    @Override
    public void serialize(Message msg) {
        Serializer.serialize_uint32_t(mEntId, msg.data);
        Serializer.serialize_time_t(mTime, msg.data);
        // Shift, elevation and tail are three floats written back to back, so swapping any two of
        // them would exchange their values on the reading side without any error.
        Serializer.serialize_float(mShift, msg.data);
        Serializer.serialize_float(mElevation, msg.data);
        Serializer.serialize_float(mTail, msg.data);
        Serializer.serialize_uint32_t(mRouteId, msg.data);
    }

    /**
     * Reads the fields in the same order that serialize writes them, so the route id is taken only
     * after the three floats.
     */
    public static EntityCommonRouteBind deserialize(Vector<Short> data) {

        EntityCommonRouteBind ret = new EntityCommonRouteBind();
        ret.setEntId(Serializer.deserialize_uint32_t(data));
        ret.setTime(Serializer.deserialize_time_t(data));
        ret.setShift(Serializer.deserialize_float(data));
        ret.setElevation(Serializer.deserialize_float(data));
        ret.setTail(Serializer.deserialize_float(data));
        ret.setRouteId(Serializer.deserialize_uint32_t(data));
        return ret;
    }
}
