/*
 * Holds the details of an ordered module as a plain bean that Gson can fill from JSON and that can
 * be copied across a Parcel. The details are publish time, description and its type, audio, a
 * photo list, module name and source. writeToParcel and the Parcel constructor move the seven
 * fields in one fixed order, which both of them must keep.
 */
package com.talvitro.meetsome.entity.rongpush;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderModule implements Parcelable {
    private String publishtime;
    private String describ_type;
    private String describ;
    private String audio;
    private String[] photos;
    private String module_name;
    /**
     * Read and written through getForm and setForm, while Gson matches it by its field name
     * "from".
     */
    private String from;

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getDescrib_type() {
        return describ_type;
    }

    public void setDescrib_type(String describ_type) {
        this.describ_type = describ_type;
    }

    public String getDescrib() {
        return describ;
    }

    public void setDescrib(String describ) {
        this.describ = describ;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getForm() {
        return from;
    }

    public void setForm(String form) {
        this.from = form;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.publishtime);
        dest.writeString(this.describ_type);
        dest.writeString(this.describ);
        dest.writeString(this.audio);
        // writeStringArray writes a length before the items, and -1 for a null array.
        // createStringArray on the read side then returns null, and the strings after it stay
        // aligned.
        dest.writeStringArray(this.photos);
        dest.writeString(this.module_name);
        dest.writeString(this.from);
    }

    public OrderModule() {
    }

    /**
     * Reads the fields in exactly the order they are written, so a new field must go in at the
     * same position in both methods.
     */
    protected OrderModule(Parcel in) {
        this.publishtime = in.readString();
        this.describ_type = in.readString();
        this.describ = in.readString();
        this.audio = in.readString();
        this.photos = in.createStringArray();
        this.module_name = in.readString();
        this.from = in.readString();
    }

    public static final Creator<OrderModule> CREATOR = new Creator<OrderModule>() {
        @Override
        public OrderModule createFromParcel(Parcel source) {
            return new OrderModule(source);
        }

        @Override
        public OrderModule[] newArray(int size) {
            return new OrderModule[size];
        }
    };
}
