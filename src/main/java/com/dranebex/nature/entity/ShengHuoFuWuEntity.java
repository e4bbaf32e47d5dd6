/*
 * Holds an int type and three strings, a base web URL, an image path and a target URL, as a plain
 * mutable bean with only the implicit constructor.
 */
package com.dranebex.nature.entity;

public class ShengHuoFuWuEntity {
    private int type;
    private String baseWebUrl;
    /**
     * imagPath and toUrl are stored as given; nothing here joins them with baseWebUrl.
     */
    private String imagPath;
    private String toUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBaseWebUrl() {
        return baseWebUrl;
    }

    public String getImagPath() {
        return imagPath;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setBaseWebUrl(String baseWebUrl) {
        this.baseWebUrl = baseWebUrl;
    }

    public void setImagPath(String imagPath) {
        this.imagPath = imagPath;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    @Override
    public String toString() {
        // Lists all four fields; null values print as the text null.
        return "ShengHuoFuWuEntity [type=" + type + ", baseWebUrl="
                + baseWebUrl + ", imagPath=" + imagPath + ", toUrl=" + toUrl
                + "]";
    }
}
