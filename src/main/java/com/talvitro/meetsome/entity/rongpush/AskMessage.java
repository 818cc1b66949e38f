/*
 * Carries an order inquiry, made of a user part and a module part, as RongCloud message content
 * with two forms. encode and the byte[] constructor turn it into and back from UTF-8 JSON with the
 * keys "user" and "module", each holding the Gson form of its object. writeToParcel and the Parcel
 * constructor copy it across a Parcel through CREATOR. Each pair must keep the same keys or the
 * same field order, user before module.
 */
package com.talvitro.meetsome.entity.rongpush;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.talvitro.meetsome.util.GsonUtil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.push.common.ParcelUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 订单转发信息
 */
@MessageTag(value = "MS:Inquire", flag = 3)
public class AskMessage extends MessageContent {

    /**
     * Either field can be null after decoding, when its key was absent or the JSON failed to
     * parse.
     */
    private OrderUser user;
    private OrderModule module;

    public AskMessage() {
    }

    /**
     * Decodes the bytes made by encode, and each key is optional: a payload with only "user"
     * leaves module null. A JSONException is logged, and the fields not yet read stay null.
     */
    public AskMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                user = GsonUtil.getInstance().json2Bean(jsonObj.getJSONObject("user").toString(), OrderUser.class);
            }
            if (jsonObj.has("module")) {
                module = GsonUtil.getInstance().json2Bean(jsonObj.getJSONObject("module").toString(), OrderModule.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in the order writeToParcel writes, user and then module; if either side swapped them,
     * the OrderModule reader would get the user data.
     */
    public AskMessage(Parcel in) {
        user = ParcelUtils.readFromParcel(in, OrderUser.class);
        module = ParcelUtils.readFromParcel(in, OrderModule.class);
    }


    public OrderUser getUser() {
        return user;
    }

    public void setUser(OrderUser user) {
        this.user = user;
    }

    public OrderModule getModule() {
        return module;
    }

    public void setModule(OrderModule module) {
        this.module = module;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Each object is serialized with Gson and parsed back into a JSONObject so that it
            // nests as an object rather than as a quoted string.
            json.put("user", new JSONObject(new Gson().toJson(user)));
            json.put("module", new JSONObject(new Gson().toJson(module)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the UTF-8 encoding is unsupported.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, user);
        ParcelUtils.writeToParcel(dest, module);
    }

    public static final Parcelable.Creator<AskMessage> CREATOR = new Parcelable.Creator<AskMessage>() {
        @Override
        public AskMessage createFromParcel(Parcel source) {
            return new AskMessage(source);
        }

        @Override
        public AskMessage[] newArray(int size) {
            return new AskMessage[size];
        }
    };
}
