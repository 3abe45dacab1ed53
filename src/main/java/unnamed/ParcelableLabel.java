/*
 * Carries a title, summary and icon that can pass through an Android Parcel. Only the title and
 * summary are written, so a label rebuilt through CREATOR always has a null icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableLabel implements Parcelable {
    private String title;
    private String summary;
    private Drawable icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title then summary; readLabel reads them back in this same order, so changing one
        // side alone would swap the two fields.
        dest.writeString(title);
        dest.writeString(summary);
    }

    /**
     * Static field Android uses to rebuild instances from a Parcel; both callbacks delegate to the
     * helper methods below, which create a fresh label or a null-filled array.
     */
    public static final Parcelable.Creator<ParcelableLabel> CREATOR = new Parcelable.Creator<ParcelableLabel>() {

        @Override
        public ParcelableLabel createFromParcel(Parcel source) {
            return readLabel(source);
        }

        @Override
        public ParcelableLabel[] newArray(int size) {
            return newLabelArray(size);
        }

        public ParcelableLabel readLabel(Parcel source) {
            ParcelableLabel label = new ParcelableLabel();
            label.setTitle(source.readString());
            label.setSummary(source.readString());
            return label;
        }

        public ParcelableLabel[] newLabelArray(int size) { return new ParcelableLabel[size]; }

    };
}
