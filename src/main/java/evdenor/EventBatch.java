/*
 * A Parcelable page of engagement events, carrying paging values (count, offset, limit) and the
 * ids of its first and last event. setEvents derives those ids from the list. writeToParcel and
 * the Parcel constructor must keep the same field order for a batch to survive being passed
 * between components.
 */
package evdenor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EventBatch implements Parcelable {
    public int count;
    public List<EngagementData> events;

    public String firstId;
    public String lastId;
    public int offset;
    public int limit;


    public int getCount() {
        return count;
    }

    public String getLastId() {
        return lastId;
    }

    public List<EngagementData> getEvents() {
        return events;
    }

    public EventBatch() {

    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public String getFirstId() {
        return firstId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * Takes the ids from the ends of the list: events with ids a, b, c give firstId a and lastId
     * c. A null or empty list leaves both ids as they were, and count is not derived from the
     * list.
     */
    public void setEvents(List<EngagementData> events) {
        this.events = events;
        if (events != null && !events.isEmpty()) {
            this.firstId = events.get(0).getEngagementId();
            this.lastId = events.get(events.size() - 1).getEngagementId();
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; reordering either side
        // mixes up the values.
        dest.writeInt(count);
        dest.writeTypedList(events);
        dest.writeString(firstId);
        dest.writeString(lastId);
        dest.writeInt(offset);
        dest.writeInt(limit);
    }

    public EventBatch(Parcel in) {
        count = in.readInt();
        // Reads the list written by writeTypedList using EngagementData.CREATOR, so EngagementData
        // must stay Parcelable.
        events = in.createTypedArrayList(EngagementData.CREATOR);
        firstId = in.readString();
        lastId = in.readString();
        offset = in.readInt();
        limit = in.readInt();
    }

    public static final Creator<EventBatch> CREATOR = new Creator<EventBatch>() {
        @Override
        public EventBatch createFromParcel(Parcel in) {
            return new EventBatch(in);
        }

        @Override
        public EventBatch[] newArray(int size) {
            return new EventBatch[size];
        }
    };


}
