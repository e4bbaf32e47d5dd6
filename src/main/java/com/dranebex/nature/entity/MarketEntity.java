/*
 * Holds one market listing as fifteen fields, an int id plus fourteen strings that include
 * coordinates, price and contact details, and carries it between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed sequence, and CREATOR rebuilds a fresh
 * instance by reading them back in that same sequence, so the two lists together form one wire
 * format. Callers otherwise reach the fields through getters and setters, except the two contact
 * fields, which only CREATOR assigns.
 */
package com.dranebex.nature.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class MarketEntity implements Parcelable {
    /**
     * Rebuilds an entity by reading values in exactly the order writeToParcel wrote them: one int,
     * then fourteen strings. All but the first are strings, so swapping two reads would not raise
     * an error but would put each value into the wrong field; any field added or moved must be
     * changed in both methods together.
     */
    public static final Creator<MarketEntity> CREATOR = new Creator<MarketEntity>() {
        @Override
        public MarketEntity createFromParcel(Parcel source) {
            // Created through the implicit no-arg constructor, then filled by direct field
            // assignment, which the anonymous class can do because it is nested inside
            // MarketEntity.
            MarketEntity market = new MarketEntity();
            market.marketId = source.readInt();
            market.layout = source.readString();
            market.marketTitle = source.readString();
            market.ground = source.readString();
            market.rolex = source.readString();
            market.publishTime = source.readString();
            // Coordinates travel as strings; any numeric parsing is left to whoever reads them.
            market.lng = source.readString();
            market.lat = source.readString();
            market.place = source.readString();
            market.marketPrice = source.readString();
            market.marketImage = source.readString();
            market.baseWebUrl = source.readString();
            market.maxArea = source.readString();
            market.contactName = source.readString();
            market.contactPhone = source.readString();
            return market;
        }

        @Override
        public MarketEntity[] newArray(int size) {
            // Only allocates; every slot of the returned array starts as null.
            return new MarketEntity[size];
        }
    };
    private int marketId;
    /**
     * 发布人信息
     */
    private String rolex;
    /**
     * 发布时间
     */
    private String publishTime;
    /**
     * 经度
     */
    private String lng;
    /**
     * 纬度
     */
    private String lat;
    /**
     * 标题
     */
    private String marketTitle;
    /**
     * 地点
     */
    private String place;
    /**
     * 价格
     */
    private String marketPrice;
    /**
     * 图片路径
     */
    private String marketImage;
    /**
     * 共享图地址
     */
    private String baseWebUrl;
    /**
     * 面积
     */
    private String ground;
    private String layout;
    private String maxArea;
    /**
     * 联系人、联系电话
     */
    private String contactName;
    /**
     * contactName and contactPhone have getters but no setters, so within this class only CREATOR
     * fills them; an instance built any other way returns null for both.
     */
    private String contactPhone;

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getRolex() {
        return rolex;
    }

    public void setRolex(String rolex) {
        this.rolex = rolex;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public String getBaseWebUrl() {
        return baseWebUrl;
    }

    public void setBaseWebUrl(String baseWebUrl) {
        this.baseWebUrl = baseWebUrl;
    }

    public String getMarketTitle() {
        return marketTitle;
    }

    public void setMarketTitle(String marketTitle) {
        this.marketTitle = marketTitle;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMarketImage() {
        return marketImage;
    }

    public void setMarketImage(String marketImage) {
        this.marketImage = marketImage;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(String maxArea) {
        this.maxArea = maxArea;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors; every field here is an int or a
        // string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The int id goes first and the strings follow. Parcel.writeString accepts null and
        // readString returns it as null, so unset fields survive the round trip unchanged.
        parcel.writeInt(marketId);
        parcel.writeString(layout);
        parcel.writeString(marketTitle);
        parcel.writeString(ground);
        parcel.writeString(rolex);
        parcel.writeString(publishTime);
        parcel.writeString(lng);
        parcel.writeString(lat);
        parcel.writeString(place);
        parcel.writeString(marketPrice);
        parcel.writeString(marketImage);
        parcel.writeString(baseWebUrl);
        parcel.writeString(maxArea);
        parcel.writeString(contactName);
        parcel.writeString(contactPhone);
    }
}
