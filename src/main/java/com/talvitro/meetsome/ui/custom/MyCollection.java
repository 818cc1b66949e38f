/*
 * Defines a custom Rong IM message content carrying a shared favourite: image, title, text, an
 * item id and a module type. encode and the byte[] constructor convert it to and from UTF-8 JSON
 * with keys image, title, content, id and type; writeToParcel and the Parcel constructor move it
 * between processes in the same field order. The tag marks the message as counted and stored.
 */
package com.talvitro.meetsome.ui.custom;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/*
 * 会话中发送的收藏消息：图片、标题、内容，以及收藏项的 id 和模块类型
 */
@MessageTag(value = "app:collection", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MyCollection extends MessageContent {
    private String image;
    private String title;
    private String content;
    private int id;
    private int type;

    public MyCollection() {
    }

    /**
     * Inverse of encode. Missing keys become "" for strings and 0 for numbers through optString
     * and optInt; unparseable input leaves every field at its default, null strings and zero
     * numbers.
     */
    public MyCollection(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            image = json.optString("image");
            title = json.optString("title");
            content = json.optString("content");
            id = json.optInt("id");
            type = json.optInt("type");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read order must match writeToParcel exactly: three strings, then id, then type.
     */
    public MyCollection(Parcel in) {
        image = in.readString();
        title = in.readString();
        content = in.readString();
        id = in.readInt();
        type = in.readInt();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null image is omitted here
            // and decodes back as "".
            json.put("image", image);
            json.put("title", title);
            json.put("content", content);
            json.put("id", id);
            json.put("type", type);
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(id);
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<MyCollection> CREATOR = new Parcelable.Creator<MyCollection>() {
        @Override
        public MyCollection createFromParcel(Parcel source) {
            return new MyCollection(source);
        }

        @Override
        public MyCollection[] newArray(int size) {
            return new MyCollection[size];
        }
    };

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
