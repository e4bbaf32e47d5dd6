/*
 * Describes one optional add-on by its type id and type name, its own id and name, a price and a
 * selected flag, as a Serializable bean. ServiceOrder keeps a list of these, so this class must
 * stay Serializable for an order that holds any of them to serialize.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

/**
 * 附加服务实体类
 *
 */
public class Optional implements Serializable {
    /**
     * Inside this package the simple name Optional refers to this class; code that also needs
     * java.util.Optional has to qualify one of the two.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 附加服务类型
     */
    private long optionalTypeId;
    /**
     * 附加服务Id
     */
    private long optionalId;
    /**
     * 附加服务类型名
     */
    private String optionalTypeName;
    /**
     * 附加服务名
     */
    private String optionalName;
    /**
     * 附加服务价格
     */
    private double price;
    /**
     * 是否选中
     */
    private boolean chose;

    public long getOptionalTypeId() {
        return this.optionalTypeId;
    }

    public void setOptionalTypeId(long optionalTypeId) {
        this.optionalTypeId = optionalTypeId;
    }

    public long getOptionalId() {
        return this.optionalId;
    }

    public void setOptionalId(long optionalId) {
        this.optionalId = optionalId;
    }

    public String getOptionalTypeName() {
        return this.optionalTypeName;
    }

    public void setOptionalTypeName(String optionalTypeName) {
        this.optionalTypeName = optionalTypeName;
    }

    public String getOptionalName() {
        return this.optionalName;
    }

    public void setOptionalName(String optionalName) {
        this.optionalName = optionalName;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * chose starts false and changes only through setChose; the getter takes the is prefix used
     * for boolean properties.
     */
    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }


}
