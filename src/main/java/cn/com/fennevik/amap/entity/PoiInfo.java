/*
 * Holder for a place's int type code and its name, address, phone, city and remark. Every field
 * has a getter and a setter, and none of them checks its input.
 */
package cn.com.fennevik.amap.entity;

public class PoiInfo {
    /**
     * Category code, set only through setType; it stays 0 after either constructor.
     */
    private int type;

    private String name;
    private String address;
    private String phone;
    private String city;
    private String remark;

    public PoiInfo() {
    }

    /**
     * Stores the five strings as passed, nulls included, and leaves type at 0, so callers that
     * need another code must call setType afterwards.
     */
    public PoiInfo(String name, String address, String phone, String city, String remark) {
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.city = city;
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
