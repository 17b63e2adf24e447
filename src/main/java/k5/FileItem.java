/*
 * Carries a file's name, folder, path, extension, size and modification time between screens as a
 * Parcelable. The parcel constructor reads the fields in the order writeToParcel writes them, and
 * CREATOR rebuilds items and arrays from a parcel.
 */
package k5;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file as the other version's file details show it; its size is already text.
 */
public class FileItem implements Parcelable {

    public String name;
    public String directory;
    public String path;
    public String extension;
    public String size;
    public long lastModified;

    public FileItem() {
    }

    /**
     * The reads must follow writeToParcel field for field, since a parcel stores no field names;
     * swapping two reads would silently swap the two strings' values.
     */
    protected FileItem(Parcel in) {
        name = in.readString();
        directory = in.readString();
        path = in.readString();
        extension = in.readString();
        size = in.readString();
        lastModified = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(directory);
        dest.writeString(path);
        dest.writeString(extension);
        dest.writeString(size);
        dest.writeLong(lastModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel in) {
            return new FileItem(in);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };
}
