package cn.com.fennevik.api.life.bean;

import java.io.Serializable;

/**
 * Serializable pair of id and type strings, with a selected flag that starts false.
 */
public class EquipmentBean implements Serializable {

    public String id;
    public String type;
    public boolean selected;
}
