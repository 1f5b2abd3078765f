/*
 * Holds an entity record in which every field is optional, with presence tracked by one bit per
 * field in a header bitmask. Setters store a value and raise its bit, reset methods clear the bit,
 * and isSet methods test it. serialize writes the header and then only the fields whose bits are
 * raised; deserialize reads the header and uses the same bits, in the same order, to decide which
 * fields follow. The two methods must keep the same field order and the same per-field encoding,
 * or every field after a mismatch is read from the wrong position. Lists travel as a count
 * followed by that many elements.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class EntityMessage {
	/**
	 * Each constant is a distinct power of two, so it names exactly one bit of mHeader: eighteen
	 * bits, from 1 up to 131072. A new field would need an unused power of two and a matching step
	 * in both serialize and deserialize, placed at the same position in each.
	 */
	public static final long ENTITY_MESSAGE_ID_HFLAG = 1;
	public static final long ENTITY_MESSAGE_FLAGS_HFLAG = 2;
	public static final long ENTITY_MESSAGE_TYPE_HFLAG = 4;
	public static final long ENTITY_MESSAGE_PRIVACY_HFLAG = 8;
	public static final long ENTITY_MESSAGE_NAME_HFLAG = 16;
	public static final long ENTITY_MESSAGE_OWNER_HFLAG = 32;
	public static final long ENTITY_MESSAGE_TARGET_HFLAG = 64;
	public static final long ENTITY_MESSAGE_FRAME_HFLAG = 128;
	public static final long ENTITY_MESSAGE_TIME_HFLAG = 256;
	public static final long ENTITY_MESSAGE_POSITION_HFLAG = 512;
	public static final long ENTITY_MESSAGE_ROAD_POSITION_HFLAG = 1024;
	public static final long ENTITY_MESSAGE_NORMAL_HFLAG = 2048;
	public static final long ENTITY_MESSAGE_VISUAL_TILE_HFLAG = 4096;
	public static final long ENTITY_MESSAGE_VISUAL_MESH_HFLAG = 8192;
	public static final long ENTITY_MESSAGE_RECKONING_HFLAG = 16384;
	public static final long ENTITY_MESSAGE_PHOTO_HFLAG = 32768;
	public static final long ENTITY_MESSAGE_LINKS_HFLAG = 65536;
	public static final long ENTITY_MESSAGE_NOTIFICATIONS_HFLAG = 131072;
	
	/**
	 * Starts at 0, so a freshly built message has no field marked present and serializes as the
	 * header alone.
	 */
	private long mHeader;
	private long mId;
	private long mFlags;
	private long mType;
	private PrivacyType mPrivacy;
	private String mName;
	private String mOwner;
	private String mTarget;
	private long mFrame;
	private Date mTime;
	private Coordinates mPosition;
	private RoadCoordinates mRoadPosition;
	private Coordinates mNormal;
	private VisualTile mVisualTile;
	private int mVisualMesh;
	private DeadReckoning mReckoning;
	private long mPhoto;
	private Vector<BullheadMessage> mLinks;
	private Vector<Notification> mNotifications;
	
	public EntityMessage() {
		
	}
	
	public long getId() {
		return mId;
	}
	
	public void setId(long id) {
		mId = id;
		// OR-ing raises the bit whatever its earlier state, so a second setId call only replaces
		// the value; every setter below follows the same pattern.
		mHeader |= ENTITY_MESSAGE_ID_HFLAG;
	}
	
	public boolean isSetId() {
		// Any non-zero AND result counts as set; e.g. a header of 5 (ID and TYPE) gives 5 & 1 = 1,
		// so true here, while 5 & 2 = 0 makes isSetFlags false.
		return ((mHeader & ENTITY_MESSAGE_ID_HFLAG) == 0) ? false : true;
	}
	
	public void resetId() {
		// The complement keeps every other bit, e.g. a header of 7 becomes 6. mId keeps its old
		// value, so getId still returns it, and only isSetId shows that the field is absent; every
		// reset method behaves the same way.
		mHeader &= ~ENTITY_MESSAGE_ID_HFLAG;
	}
	
	public long getFlags() {
		return mFlags;
	}
	
	public void setFlags(long flags) {
		mFlags = flags;
		mHeader |= ENTITY_MESSAGE_FLAGS_HFLAG;
	}
	
	public boolean isSetFlags() {
		return ((mHeader & ENTITY_MESSAGE_FLAGS_HFLAG) == 0) ? false : true;
	}
	
	public void resetFlags() {
		mHeader &= ~ENTITY_MESSAGE_FLAGS_HFLAG;
	}
	
	public long getType() {
		return mType;
	}
	
	public void setType(long type) {
		mType = type;
		mHeader |= ENTITY_MESSAGE_TYPE_HFLAG;
	}
	
	public boolean isSetType() {
		return ((mHeader & ENTITY_MESSAGE_TYPE_HFLAG) == 0) ? false : true;
	}
	
	public void resetType() {
		mHeader &= ~ENTITY_MESSAGE_TYPE_HFLAG;
	}
	
	public PrivacyType getPrivacy() {
		return mPrivacy;
	}
	
	public void setPrivacy(PrivacyType privacy) {
		mPrivacy = privacy;
		mHeader |= ENTITY_MESSAGE_PRIVACY_HFLAG;
	}
	
	public boolean isSetPrivacy() {
		return ((mHeader & ENTITY_MESSAGE_PRIVACY_HFLAG) == 0) ? false : true;
	}
	
	public void resetPrivacy() {
		mHeader &= ~ENTITY_MESSAGE_PRIVACY_HFLAG;
	}
	
	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		mName = name;
		mHeader |= ENTITY_MESSAGE_NAME_HFLAG;
	}
	
	public boolean isSetName() {
		return ((mHeader & ENTITY_MESSAGE_NAME_HFLAG) == 0) ? false : true;
	}
	
	public void resetName() {
		mHeader &= ~ENTITY_MESSAGE_NAME_HFLAG;
	}
	
	public String getOwner() {
		return mOwner;
	}
	
	public void setOwner(String owner) {
		mOwner = owner;
		mHeader |= ENTITY_MESSAGE_OWNER_HFLAG;
	}
	
	public boolean isSetOwner() {
		return ((mHeader & ENTITY_MESSAGE_OWNER_HFLAG) == 0) ? false : true;
	}
	
	public void resetOwner() {
		mHeader &= ~ENTITY_MESSAGE_OWNER_HFLAG;
	}
	
	public String getTarget() {
		return mTarget;
	}
	
	public void setTarget(String target) {
		mTarget = target;
		mHeader |= ENTITY_MESSAGE_TARGET_HFLAG;
	}
	
	public boolean isSetTarget() {
		return ((mHeader & ENTITY_MESSAGE_TARGET_HFLAG) == 0) ? false : true;
	}
	
	public void resetTarget() {
		mHeader &= ~ENTITY_MESSAGE_TARGET_HFLAG;
	}
	
	public long getFrame() {
		return mFrame;
	}
	
	public void setFrame(long frame) {
		mFrame = frame;
		mHeader |= ENTITY_MESSAGE_FRAME_HFLAG;
	}
	
	public boolean isSetFrame() {
		return ((mHeader & ENTITY_MESSAGE_FRAME_HFLAG) == 0) ? false : true;
	}
	
	public void resetFrame() {
		mHeader &= ~ENTITY_MESSAGE_FRAME_HFLAG;
	}
	
	public Date getTime() {
		return mTime;
	}
	
	public void setTime(Date time) {
		mTime = time;
		mHeader |= ENTITY_MESSAGE_TIME_HFLAG;
	}
	
	public boolean isSetTime() {
		return ((mHeader & ENTITY_MESSAGE_TIME_HFLAG) == 0) ? false : true;
	}
	
	public void resetTime() {
		mHeader &= ~ENTITY_MESSAGE_TIME_HFLAG;
	}
	
	public Coordinates getPosition() {
		return mPosition;
	}
	
	public void setPosition(Coordinates position) {
		mPosition = position;
		mHeader |= ENTITY_MESSAGE_POSITION_HFLAG;
	}
	
	public boolean isSetPosition() {
		return ((mHeader & ENTITY_MESSAGE_POSITION_HFLAG) == 0) ? false : true;
	}
	
	public void resetPosition() {
		mHeader &= ~ENTITY_MESSAGE_POSITION_HFLAG;
	}
	
	public RoadCoordinates getRoadPosition() {
		return mRoadPosition;
	}
	
	public void setRoadPosition(RoadCoordinates roadPosition) {
		mRoadPosition = roadPosition;
		mHeader |= ENTITY_MESSAGE_ROAD_POSITION_HFLAG;
	}
	
	public boolean isSetRoadPosition() {
		return ((mHeader & ENTITY_MESSAGE_ROAD_POSITION_HFLAG) == 0) ? false : true;
	}
	
	public void resetRoadPosition() {
		mHeader &= ~ENTITY_MESSAGE_ROAD_POSITION_HFLAG;
	}
	
	public Coordinates getNormal() {
		return mNormal;
	}
	
	public void setNormal(Coordinates normal) {
		mNormal = normal;
		mHeader |= ENTITY_MESSAGE_NORMAL_HFLAG;
	}
	
	public boolean isSetNormal() {
		return ((mHeader & ENTITY_MESSAGE_NORMAL_HFLAG) == 0) ? false : true;
	}
	
	public void resetNormal() {
		mHeader &= ~ENTITY_MESSAGE_NORMAL_HFLAG;
	}
	
	public VisualTile getVisualTile() {
		return mVisualTile;
	}
	
	public void setVisualTile(VisualTile visualTile) {
		mVisualTile = visualTile;
		mHeader |= ENTITY_MESSAGE_VISUAL_TILE_HFLAG;
	}
	
	public boolean isSetVisualTile() {
		return ((mHeader & ENTITY_MESSAGE_VISUAL_TILE_HFLAG) == 0) ? false : true;
	}
	
	public void resetVisualTile() {
		mHeader &= ~ENTITY_MESSAGE_VISUAL_TILE_HFLAG;
	}
	
	public int getVisualMesh() {
		return mVisualMesh;
	}
	
	public void setVisualMesh(int visualMesh) {
		mVisualMesh = visualMesh;
		mHeader |= ENTITY_MESSAGE_VISUAL_MESH_HFLAG;
	}
	
	public boolean isSetVisualMesh() {
		return ((mHeader & ENTITY_MESSAGE_VISUAL_MESH_HFLAG) == 0) ? false : true;
	}
	
	public void resetVisualMesh() {
		mHeader &= ~ENTITY_MESSAGE_VISUAL_MESH_HFLAG;
	}
	
	public DeadReckoning getReckoning() {
		return mReckoning;
	}
	
	public void setReckoning(DeadReckoning reckoning) {
		mReckoning = reckoning;
		mHeader |= ENTITY_MESSAGE_RECKONING_HFLAG;
	}
	
	public boolean isSetReckoning() {
		return ((mHeader & ENTITY_MESSAGE_RECKONING_HFLAG) == 0) ? false : true;
	}
	
	public void resetReckoning() {
		mHeader &= ~ENTITY_MESSAGE_RECKONING_HFLAG;
	}
	
	public long getPhoto() {
		return mPhoto;
	}
	
	public void setPhoto(long photo) {
		mPhoto = photo;
		mHeader |= ENTITY_MESSAGE_PHOTO_HFLAG;
	}
	
	public boolean isSetPhoto() {
		return ((mHeader & ENTITY_MESSAGE_PHOTO_HFLAG) == 0) ? false : true;
	}
	
	public void resetPhoto() {
		mHeader &= ~ENTITY_MESSAGE_PHOTO_HFLAG;
	}
	
	public Vector<BullheadMessage> getLinks() {
		return mLinks;
	}
	
	public void setLinks(Vector<BullheadMessage> links) {
		mLinks = links;
		mHeader |= ENTITY_MESSAGE_LINKS_HFLAG;
	}
	
	public boolean isSetLinks() {
		return ((mHeader & ENTITY_MESSAGE_LINKS_HFLAG) == 0) ? false : true;
	}
	
	public void resetLinks() {
		mHeader &= ~ENTITY_MESSAGE_LINKS_HFLAG;
	}
	
	public Vector<Notification> getNotifications() {
		return mNotifications;
	}
	
	public void setNotifications(Vector<Notification> notifications) {
		mNotifications = notifications;
		mHeader |= ENTITY_MESSAGE_NOTIFICATIONS_HFLAG;
	}
	
	public boolean isSetNotifications() {
		return ((mHeader & ENTITY_MESSAGE_NOTIFICATIONS_HFLAG) == 0) ? false : true;
	}
	
	public void resetNotifications() {
		mHeader &= ~ENTITY_MESSAGE_NOTIFICATIONS_HFLAG;
	}
	
	public void serialize(Message request) {
		// The header goes first because deserialize has to read it before it can know which fields
		// follow.
		Serializer.serialize_uint32_t(mHeader, request.data);
		
		// Fields are written in ascending bit order, from ID (1) to NOTIFICATIONS (131072),
		// matching the order in which deserialize reads them.
		if (isSetId())
			Serializer.serialize_uint32_t(mId, request.data);

		if (isSetFlags())
			Serializer.serialize_uint32_t(mFlags, request.data);

		if (isSetType())
			Serializer.serialize_uint32_t(mType, request.data);

		// Object-valued fields write themselves into the same message and are called directly, so
		// any field whose bit is raised must hold a non-null value by the time serialize runs.
		if (isSetPrivacy())
			mPrivacy.serialize(request);

		if (isSetName())
			Serializer.serialize_string(mName, request.data);

		if (isSetOwner())
			Serializer.serialize_string(mOwner, request.data);

		if (isSetTarget())
			Serializer.serialize_string(mTarget, request.data);

		if (isSetFrame())
			Serializer.serialize_uint32_t(mFrame, request.data);

		if (isSetTime())
			Serializer.serialize_time_t(mTime, request.data);

		if (isSetPosition())
			mPosition.serialize(request);

		if (isSetRoadPosition())
			mRoadPosition.serialize(request);

		if (isSetNormal())
			mNormal.serialize(request);

		if (isSetVisualTile())
			mVisualTile.serialize(request);

		// mVisualMesh is held as an int but written with the 16-bit writer, matching
		// deserialize_uint16_t on the read side.
		if (isSetVisualMesh())
			Serializer.serialize_uint16_t(mVisualMesh, request.data);

		if (isSetReckoning())
			mReckoning.serialize(request);

		if (isSetPhoto())
			Serializer.serialize_uint32_t(mPhoto, request.data);

		if (isSetLinks())
		{
			// Written as a uint32 count and then each element in vector order; an empty vector
			// writes only a count of 0.
			int size = mLinks.size();
			Serializer.serialize_uint32_t(size, request.data);
			for (int i = 0; i < size; ++i)
				mLinks.elementAt(i).serialize(request);
		}

		if (isSetNotifications())
		{
			int size = mNotifications.size();
			Serializer.serialize_uint32_t(size, request.data);
			for (int i = 0; i < size; ++i)
				mNotifications.elementAt(i).serialize(request);
		}
	}
	
	public static EntityMessage deserialize(Vector<Short> in) {
		EntityMessage ret = new EntityMessage();
		// Assigned directly rather than through a setter, so the bits read from the stream alone
		// decide which of the steps below run.
		ret.mHeader = Serializer.deserialize_uint32_t(in);
		
		if (ret.isSetId())
			ret.setId(Serializer.deserialize_uint32_t(in));
		
		if (ret.isSetFlags())
			ret.setFlags(Serializer.deserialize_uint32_t(in));
		
		if (ret.isSetType())
			ret.setType(Serializer.deserialize_uint32_t(in));
		
		if (ret.isSetPrivacy())
			ret.setPrivacy(PrivacyType.deserialize(in));
		
		if (ret.isSetName())
			ret.setName(Serializer.deserialize_string(in));
		
		if (ret.isSetOwner())
			ret.setOwner(Serializer.deserialize_string(in));
		
		if (ret.isSetTarget())
			ret.setTarget(Serializer.deserialize_string(in));
		
		if (ret.isSetFrame())
			ret.setFrame(Serializer.deserialize_uint32_t(in));
		
		if (ret.isSetTime())
			ret.setTime(Serializer.deserialize_time_t(in));
		
		if (ret.isSetPosition())
			ret.setPosition(Coordinates.deserialize(in));
		
		if (ret.isSetRoadPosition())
			ret.setRoadPosition(RoadCoordinates.deserialize(in));
		
		if (ret.isSetNormal())
			ret.setNormal(Coordinates.deserialize(in));
		
		if (ret.isSetVisualTile())
			ret.setVisualTile(VisualTile.deserialize(in));
		
		if (ret.isSetVisualMesh())
			ret.setVisualMesh(Serializer.deserialize_uint16_t(in));
		
		if (ret.isSetReckoning())
			ret.setReckoning(DeadReckoning.deserialize(in));
		
		if (ret.isSetPhoto())
			ret.setPhoto(Serializer.deserialize_uint32_t(in));
		
		if (ret.isSetLinks())
		{
			// The count is narrowed to int, so stored values of 2^31 and above come out negative;
			// initialCapacity rejects those before any vector is built.
			int size = (int) Serializer.deserialize_uint32_t(in);
			// The preallocation is capped by the remaining input, so a large claimed count cannot
			// reserve more slots than the input could fill; the loop still runs the full count,
			// each element consuming input as it is read.
			ret.setLinks(new Vector<BullheadMessage>(initialCapacity(size, in)));
			for (int i = 0; i < size; ++i)
				ret.mLinks.add(BullheadMessage.deserialize(in));			
		}
		
		if (ret.isSetNotifications())
		{
			int size = (int) Serializer.deserialize_uint32_t(in);
			ret.setNotifications(new Vector<Notification>(initialCapacity(size, in)));
			for (int i = 0; i < size; ++i)
				ret.mNotifications.add(Notification.deserialize(in));
		}
		
		return ret;
	}
	
	/**
	 * Throws IllegalArgumentException for a negative count, otherwise returns the smaller of the
	 * count and in.size(). E.g. a count of 1000 with 40 shorts left gives 40, and a count of 3
	 * with 40 left gives 3.
	 */
	private static int initialCapacity(int size, Vector<Short> in) {
		if (size < 0)
			throw new IllegalArgumentException("Illegal element count: " + size);
		return Math.min(size, in.size());
	}
	
}
