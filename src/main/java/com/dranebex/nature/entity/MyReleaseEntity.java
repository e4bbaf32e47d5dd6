/*
 * Carries one entry made of a pass flag held as a string, an id, an add time, a title, a numeric
 * type and an image URL, as a Serializable bean that MyReleaseListEntity collects into a list. It
 * can be filled either through the empty constructor and setters or through the six-argument
 * constructor.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

public class MyReleaseEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes such as added fields, which deserialize to their default values.
     */
    private static final long serialVersionUID = 1L;
    private String isPassed;
    private int id;
    private String addtime;
    private String title;
    private int type;
    private String imageUrl;

    public MyReleaseEntity() {
        super();
    }

    /**
     * Arguments follow the field order; addtime, title and imageUrl are all strings, so swapped
     * arguments compile without error and land in the wrong fields.
     */
    public MyReleaseEntity(String isPassed, int id, String addtime,
                           String title, int type, String imageUrl) {
        super();
        this.isPassed = isPassed;
        this.id = id;
        this.addtime = addtime;
        this.title = title;
        this.type = type;
        this.imageUrl = imageUrl;
    }

    public String getIsPassed() {
        return isPassed;
    }

    public int getId() {
        return id;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setIsPassed(String isPassed) {
        this.isPassed = isPassed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "MyReleaseEntity [isPassed=" + isPassed + ", id=" + id
                + ", addtime=" + addtime + ", title=" + title + ", type="
                + type + ", imageUrl=" + imageUrl + "]";
    }
}
