/*
 * Holds one item in thirteen fields, covering id, title, type and community ids, a view count,
 * content, add and update times, a logo URL, state and alive flags, a base web URL and the adding
 * person, as a plain mutable bean. It has only the implicit no-arg constructor, so an instance
 * starts with zeros and nulls until its setters are called; it is neither Serializable nor
 * Parcelable, and SheQuDongTaiListEntity carries a list of these.
 */
package com.dranebex.nature.entity;

public class SheQuDongTaiEntity {
    private int id;
    private String title;
    private int typeId;
    /**
     * views is a plain int counter; its setter stores whatever value it is given without any range
     * check.
     */
    private int views;
    private String content;
    /**
     * Times, state and isAlive are kept as strings exactly as supplied; nothing here parses or
     * validates them.
     */
    private String addTime;
    private String updateTime;
    private String logoUrl;
    private String state;
    private String isAlive;
    private String baseWebUrl;
    private String addMan;
    private int communityId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getViews() {
        return views;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getState() {
        return state;
    }

    public String getIsAlive() {
        return isAlive;
    }

    public String getBaseWebUrl() {
        return baseWebUrl;
    }

    public String getAddMan() {
        return addMan;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setIsAlive(String isAlive) {
        this.isAlive = isAlive;
    }

    public void setBaseWebUrl(String baseWebUrl) {
        this.baseWebUrl = baseWebUrl;
    }

    public void setAddMan(String addMan) {
        this.addMan = addMan;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    @Override
    public String toString() {
        // Includes every field, content among them, so the output grows with the length of the
        // content text.
        return "SheQuDongTaiEntity [id=" + id + ", title=" + title
                + ", typeId=" + typeId + ", views=" + views + ", content="
                + content + ", addTime=" + addTime + ", updateTime="
                + updateTime + ", logoUrl=" + logoUrl + ", state=" + state
                + ", isAlive=" + isAlive + ", baseWebUrl=" + baseWebUrl
                + ", addMan=" + addMan + ", communityId=" + communityId + "]";
    }
}
