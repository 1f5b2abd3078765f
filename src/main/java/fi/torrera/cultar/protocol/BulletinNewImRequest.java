/*
 * Carries a message of the MsgBulletinNewImRequest kind, made of a privacy setting, a target
 * string, a numeric type, a key and a value. serialize appends these five fields to the message
 * data in that order. deserialize builds a new instance by reading the same five fields back in
 * the same order. Any change to the field order has to be made in both methods together.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class BulletinNewImRequest implements ProtocolSerializable {
	
    /**
     * Set when the object is created and never reassigned. serialize does not write it, so
     * getMessageType is the only way it is reported.
     */
    private MessageType mMessageType = MessageType.MsgBulletinNewImRequest;

    private PrivacyType mPrivacy;
    private String mTarget;
    private long mType;
    private String mKey;
    private String mValue;

    public MessageType getMessageType() {
        return this.mMessageType;
    }

    public PrivacyType getPrivacy() {
        return mPrivacy;
    }

    public void setPrivacy(PrivacyType privacy) {
        this.mPrivacy = privacy;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String target) {
        this.mTarget = target;
    }

    public long getType() {
		return mType;
	}

	public void setType(long type) {
		this.mType = type;
	}

	public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    @Override
    public void serialize(Message msg) {
        // Privacy must be set before serialize is called, because a null mPrivacy throws
        // NullPointerException on this line.
        mPrivacy.serialize(msg);
        Serializer.serialize_string(mTarget, msg.data);
		// The long type is written with the same uint32_t routine that deserialize uses to read it
		// back, so both sides agree on its width.
		Serializer.serialize_uint32_t(mType, msg.data);
        Serializer.serialize_string(mKey, msg.data);
        Serializer.serialize_string(mValue, msg.data);
    }

    public static BulletinNewImRequest deserialize(Vector<Short> data) {
        BulletinNewImRequest element = new BulletinNewImRequest();
        element.setPrivacy(PrivacyType.deserialize(data));
        element.setTarget(Serializer.deserialize_string(data));
		element.setType(Serializer.deserialize_uint32_t(data));
        element.setKey(Serializer.deserialize_string(data));
        element.setValue(Serializer.deserialize_string(data));
        return element;
    }
};
