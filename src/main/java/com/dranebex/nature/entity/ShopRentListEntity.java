/*
 * Wraps a list of Zrj_ShopRent items with code, msg and stat strings, filled through setters after
 * the implicit constructor.
 */
package com.dranebex.nature.entity;

import java.util.List;

public class ShopRentListEntity {
    private List<Zrj_ShopRent> list;
    /**
     * code is a String here, whereas MyReleaseListEntity and SheQuDongTaiListEntity hold it as an
     * int, so comparisons on it must use string equality.
     */
    private String code;
    private String msg;
    private String stat;

    public List<Zrj_ShopRent> getList() {
        return list;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStat() {
        return stat;
    }

    public void setList(List<Zrj_ShopRent> list) {
        this.list = list;
    }

    public void setCode(String code) {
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
        return "ShopRentListEntity [list=" + list + ", code=" + code + ", msg="
                + msg + ", stat=" + stat + "]";
    }
}
