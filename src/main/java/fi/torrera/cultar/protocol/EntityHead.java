/*
 * Holds an id and a time. serialize writes them as a uint32_t followed by a time_t, and
 * deserialize reads them back into a new instance in that same order. The class has no message
 * type of its own.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class EntityHead {
    private long mId;
    private Date mTime;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public Date getTime() {
        return mTime;
    }

    public void setTime(Date time) {
        this.mTime = time;
    }

    public void serialize(Message msg) {
        Serializer.serialize_uint32_t(mId, msg.data);
        Serializer.serialize_time_t(mTime, msg.data);
    }

    public static EntityHead deserialize(Vector<Short> data) {
        EntityHead ret = new EntityHead();
        ret.setId(Serializer.deserialize_uint32_t(data));
        ret.setTime(Serializer.deserialize_time_t(data));
        return ret;
    }
}
