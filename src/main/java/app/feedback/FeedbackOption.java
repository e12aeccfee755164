/*
 * writeToParcel writes name, id, then the selected flag as 1 or 0, and CREATOR reads them back in
 * that same order, so the two must change together.
 */
package app.feedback;

import android.os.Parcel;
import android.os.Parcelable;

/** One feedback reason: its text, its id ("1" to "5") and whether the user ticked it. */
public final class FeedbackOption implements Parcelable {
    public final String name;
    public final String id;
    public boolean selected;

    public FeedbackOption(String name, String id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<FeedbackOption> CREATOR = new Creator<FeedbackOption>() {
        @Override
        public FeedbackOption createFromParcel(Parcel in) {
            // Any int other than 1 reads back as unselected, and a string written as null reads
            // back as null.
            return new FeedbackOption(in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public FeedbackOption[] newArray(int size) {
            return new FeedbackOption[size];
        }
    };
}
