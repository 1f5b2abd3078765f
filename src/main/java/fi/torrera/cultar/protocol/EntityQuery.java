/*
 * Carries one query string to and from a Message's data through Serializer's string codec. An
 * entity search request holds a vector of these.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityQuery {
    private String mQuery;

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

    public void serialize(Message msg) {
        Serializer.serialize_string(mQuery, msg.data);
    }

    public static EntityQuery deserialize(Vector<Short> data) {
        EntityQuery element = new EntityQuery();
        element.setQuery(Serializer.deserialize_string(data));
        return element;
    }
};
