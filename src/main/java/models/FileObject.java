/*
 * Describes a copied file for the file details screen. It reads its values from a File once, then
 * travels between screens as a Parcelable whose read order matches its write order.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A copied file as the file details screen shows it.
 */
public class FileObject implements Parcelable {

    public final String name;
    public final String path;
    public final String extension;
    public final long size;
    public final long lastModified;

    public FileObject(File file) {
        name = file.getName();
        path = file.getAbsolutePath();
        // The extension is the text after the last dot: "a.tar.gz" gives "gz", while "notes" and
        // "notes." both give an empty string.
        int dot = name.lastIndexOf('.');
        extension = dot >= 0 ? name.substring(dot + 1) : "";
        // Size and time are read from the file system at construction; a missing file gives 0 for
        // both.
        size = file.length();
        lastModified = file.lastModified();
    }

    protected FileObject(Parcel in) {
        name = in.readString();
        path = in.readString();
        extension = in.readString();
        size = in.readLong();
        lastModified = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(extension);
        dest.writeLong(size);
        dest.writeLong(lastModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileObject> CREATOR = new Creator<FileObject>() {
        @Override
        public FileObject createFromParcel(Parcel in) {
            return new FileObject(in);
        }

        @Override
        public FileObject[] newArray(int size) {
            return new FileObject[size];
        }
    };
}
