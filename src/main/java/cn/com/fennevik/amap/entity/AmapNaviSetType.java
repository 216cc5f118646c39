/*
 * Setting keys, each constant carrying its string key. instance parses a key string into a
 * constant, and getValue or toValue turn a constant back into its key. Unmatched keys parse to
 * NAVI_DEFAULT, whose key is "default". Each key string appears three times, in the constructor
 * argument, in instance and in toValue, and all three must stay identical for parsing to
 * round-trip.
 */
package cn.com.fennevik.amap.entity;

public enum AmapNaviSetType {
    NAVI_PORT_TRAFFIC("port_traffic"),
    NAVI_PORT_MAPPLAYERS("port_mapplayers"),
    NAVI_PORT_MAPMODE("port_mapmode"),
    NAVI_PORT_DAYMODE("port_daymode"),
    NAVI_AVOID_JAM("avoid_jam"),// 【避开-拥堵】
    NAVI_AVOID_CHARGE("avoid_charge"),// 【避开-收费】
    NAVI_AVOID_HEIGHTWAY("avoid_hightway"),// 【避开-高速】
    NAVI_OTHER_ROADSTATE("other_roadstate"),
    NAVI_OTHER_EYEELE("other_eyeele"),
    NAVI_OTHER_TMC("other_tmc"),
    NAVI_DEFAULT("default");
    /**
     * Key string fixed by the constructor and returned as-is by getValue.
     */
    String type;

    public String getValue() {
        return type;
    }

    private AmapNaviSetType(String type) {
        this.type = type;
    }

    /**
     * Each comparison puts the literal first, so a null key matches nothing and returns
     * NAVI_DEFAULT instead of throwing. The string "default" also lands in NAVI_DEFAULT through
     * the final return. For example, "avoid_hightway" parses to NAVI_AVOID_HEIGHTWAY.
     */
    public static AmapNaviSetType instance(String key) {
        if ("port_traffic".equals(key)) {
            return NAVI_PORT_TRAFFIC;
        } else if ("port_mapplayers".equals(key)) {
            return NAVI_PORT_MAPPLAYERS;
        } else if ("port_mapmode".equals(key)) {
            return NAVI_PORT_MAPMODE;
        } else if ("port_daymode".equals(key)) {
            return NAVI_PORT_DAYMODE;
        } else if ("avoid_jam".equals(key)) {
            return NAVI_AVOID_JAM;
        } else if ("avoid_charge".equals(key)) {
            return NAVI_AVOID_CHARGE;
        } else if ("avoid_hightway".equals(key)) {
            return NAVI_AVOID_HEIGHTWAY;
        } else if ("other_roadstate".equals(key)) {
            return NAVI_OTHER_ROADSTATE;
        } else if ("other_eyeele".equals(key)) {
            return NAVI_OTHER_EYEELE;
        } else if ("other_tmc".equals(key)) {
            return NAVI_OTHER_TMC;
        }

        return NAVI_DEFAULT;
    }

    /**
     * Builds the key from a hard-coded switch rather than the field, and for every current
     * constant gives the same string as getValue. A constant added without its own case would get
     * "default" here while getValue still returns its own key.
     */
    public String toValue() {
        String value = "";
        switch (this) {
            case NAVI_PORT_TRAFFIC:
                value = "port_traffic";
                break;
            case NAVI_PORT_MAPPLAYERS:
                value = "port_mapplayers";
                break;
            case NAVI_PORT_MAPMODE:
                value = "port_mapmode";
                break;
            case NAVI_PORT_DAYMODE:
                value = "port_daymode";
                break;
            case NAVI_AVOID_JAM:
                value = "avoid_jam";
                break;
            case NAVI_AVOID_CHARGE:
                value = "avoid_charge";
                break;
            case NAVI_AVOID_HEIGHTWAY:
                value = "avoid_hightway";
                break;
            case NAVI_OTHER_ROADSTATE:
                value = "other_roadstate";
                break;
            case NAVI_OTHER_EYEELE:
                value = "other_eyeele";
                break;
            case NAVI_OTHER_TMC:
                value = "other_tmc";
                break;
            default:
                value = "default";
                break;
        }
        return value;
    }
}
