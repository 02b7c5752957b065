/*
 * Carries the data for one share request and lets it move between components as a Parcelable. The
 * no-argument constructor fills in defaults, and writeToParcel flattens the fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * any new field must go into both at matching positions.
 */
package app.share.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.codec.decoder.StringDecoder2;

public class ShareInfo implements Parcelable {

    /**
     * Defaults: scale, count, version and mode start at 1, and flag and offset at 0. Text and
     * description start empty, while subtitle is not assigned here and stays null.
     */
    public ShareInfo() {
        title   = StringDecoder2.decode(new byte[] {  } , 209);

        flag    = 0;
        scale   = 1;
        offset  = 0;
        count   =   1;
        version = 1;

        url = StringDecoder2.decode(new byte[] {  } , 131);

        text = "";
        description = "";
        imagePath   = null;
        thumbnail   = null;
        extra  = null;

        mode = 1;
    }

    public int      flag;
    public int      scale;
    public int      offset;
    public int      count;
    public int      version;

    public int      mode;

    public String   text;
    public String   url;
    public String   title;
    public String   description;
    public String   extra;
    public String   subtitle;
    public String   imagePath;
    public Bitmap  thumbnail;

    @Override
    public int describeContents() {
        return 0;
    }

    // Written in the same order the Parcel constructor reads.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(url);

        out.writeInt(this.flag);
        out.writeInt(this.scale);
        out.writeInt(this.offset);
        // version is written before count, and the reader below keeps that order, so swapping
        // either side alone would exchange the two values on arrival.
        out.writeInt(this.version);
        out.writeInt(this.count);

        out.writeString(text);
        out.writeString(description);
        out.writeString(imagePath);
        out.writeString(subtitle);
        out.writeString(extra);

        // The bitmap is written as a nested Parcelable with no write flags, and it is null unless
        // a caller sets it.
        out.writeParcelable(thumbnail, 0);

        out.writeInt(mode);
    }

    public ShareInfo(Parcel in) {
        title = in.readString();
        url = in.readString();
        flag = in.readInt();

        scale = in.readInt();
        offset = in.readInt();
        version = in.readInt();
        count = in.readInt();

        text = in.readString();
        description = in.readString();
        imagePath = in.readString();
        subtitle = in.readString();

        extra = in.readString();
        // The Bitmap class loader is supplied so the nested thumbnail can be rebuilt on the
        // reading side.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        mode = in.readInt();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }

        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }
    };
}
