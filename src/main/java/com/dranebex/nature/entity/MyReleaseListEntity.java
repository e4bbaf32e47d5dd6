/*
 * Wraps a list of MyReleaseEntity items with a numeric code and the msg and stat strings, and is
 * Serializable as a whole because ArrayList and its element type are both Serializable.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyReleaseListEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Declared as ArrayList rather than List, so the field's own type is known to be Serializable.
     */
    private ArrayList<MyReleaseEntity> list;
    private int code;
    private String msg;
    private String stat;

    public MyReleaseListEntity() {
        super();
    }

    public MyReleaseListEntity(ArrayList<MyReleaseEntity> list, int code,
                               String msg, String stat) {
        super();
        this.list = list;
        this.code = code;
        this.msg = msg;
        this.stat = stat;
    }

    public ArrayList<MyReleaseEntity> getList() {
        return list;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStat() {
        return stat;
    }

    public void setList(ArrayList<MyReleaseEntity> list) {
        this.list = list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, which in turn calls MyReleaseEntity.toString
        // for each element.
        return "MyReleaseListEntity [list=" + list + ", code=" + code + ", msg="
                + msg + ", stat=" + stat + "]";
    }
}
