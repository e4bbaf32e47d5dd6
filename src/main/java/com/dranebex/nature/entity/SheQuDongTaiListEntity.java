/*
 * Wraps a list of SheQuDongTaiEntity items with a numeric code and the stat and msg strings, as a
 * mutable bean that is not Serializable.
 */
package com.dranebex.nature.entity;

import java.util.List;

public class SheQuDongTaiListEntity {
    private List<SheQuDongTaiEntity> list;
    private int code;
    private String stat;
    private String msg;

    /**
     * Takes stat before msg, the reverse of MyReleaseListEntity's constructor; both are strings,
     * so mixing up the order compiles and swaps the two values.
     */
    public SheQuDongTaiListEntity(List<SheQuDongTaiEntity> list, int code,
                                  String stat, String msg) {
        super();
        this.list = list;
        this.code = code;
        this.stat = stat;
        this.msg = msg;
    }

    public SheQuDongTaiListEntity() {
        super();
    }

    public List<SheQuDongTaiEntity> getList() {
        return list;
    }

    public int getCode() {
        return code;
    }

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }

    public void setList(List<SheQuDongTaiEntity> list) {
        this.list = list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints each element through SheQuDongTaiEntity.toString.
        return "SheQuDongTaiListEntity [list=" + list + ", code=" + code
                + ", stat=" + stat + ", msg=" + msg + "]";
    }
}
