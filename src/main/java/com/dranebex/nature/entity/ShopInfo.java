/*
 * Holds one goods record as two int ids and ten strings, including name, image URL, description,
 * price, and the names and times of adding and updating, and carries it between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed sequence and CREATOR reads them back
 * in that same sequence into a new instance, so the two lists define one format. Price and times
 * stay strings exactly as received.
 */
package com.dranebex.nature.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class ShopInfo implements Parcelable {
    /**
     * Reads two ints, commodityId then storeId, and then ten strings in writeToParcel's order.
     * Fields of the same type read out of order give wrong values rather than an error, so any
     * change must be mirrored in both methods.
     */
    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel source) {
            // Built with the implicit no-arg constructor and filled by direct field access from
            // the nested anonymous class.
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.commodityId = source.readInt();
            shopInfo.storeId = source.readInt();
            shopInfo.comName = source.readString();
            shopInfo.imageUrl = source.readString();
            shopInfo.reserve = source.readString();
            shopInfo.price = source.readString();
            shopInfo.addTime = source.readString();
            shopInfo.state = source.readString();
            shopInfo.addName = source.readString();
            shopInfo.updName = source.readString();
            shopInfo.lastUpdTime = source.readString();
            shopInfo.baseWebUrl = source.readString();
            return shopInfo;
        }

        @Override
        public ShopInfo[] newArray(int size) {
            // Only allocates; every slot of the returned array starts as null.
            return new ShopInfo[size];
        }
    };
    private int commodityId;
    private int storeId;
    /**
     * 商品名
     */
    private String comName;
    /**
     * 图片Url
     */
    private String imageUrl;
    /**
     * 商品描述
     */
    private String reserve;
    /**
     * 商品价格
     */
    private String price;
    /**
     * 商品发布时间
     */
    private String addTime;
    private String state;
    /**
     * 商品信息添加人
     */
    private String addName;
    /**
     * 商品信息更新人
     */
    private String updName;
    /**
     * 商品信息最后更新时间
     */
    private String lastUpdTime;
    /**
     * baseWebUrl is parcelled last, after lastUpdTime, in both directions.
     */
    private String baseWebUrl;

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddName() {
        return addName;
    }

    public void setAddName(String addName) {
        this.addName = addName;
    }

    public String getUpdName() {
        return updName;
    }

    public void setUpdName(String updName) {
        this.updName = updName;
    }

    public String getLastUpdTime() {
        return lastUpdTime;
    }

    public void setLastUpdTime(String lastUpdTime) {
        this.lastUpdTime = lastUpdTime;
    }

    public String getBaseWebUrl() {
        return baseWebUrl;
    }

    public void setBaseWebUrl(String baseWebUrl) {
        this.baseWebUrl = baseWebUrl;
    }

    /**
     * Static accessor that returns the same CREATOR constant; it adds no behaviour beyond the
     * public field.
     */
    public static Parcelable.Creator<ShopInfo> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero: the flattened form carries no file descriptors, only ints and strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The two ints go first; Parcel writes null strings as null and reads them back as null,
        // so unset fields round-trip unchanged.
        parcel.writeInt(commodityId);
        parcel.writeInt(storeId);
        parcel.writeString(comName);
        parcel.writeString(imageUrl);
        parcel.writeString(reserve);
        parcel.writeString(price);
        parcel.writeString(addTime);
        parcel.writeString(state);
        parcel.writeString(addName);
        parcel.writeString(updName);
        parcel.writeString(lastUpdTime);
        parcel.writeString(baseWebUrl);
    }
}
