/*
 * Three route-calculation kinds, each tagged with an int code from 0 to 2.
 */
package cn.com.fennevik.amap.entity;

public enum AmapNaviCalculateType {
    INIT_NAVI(0),
    SET_NAVI(1),
    JAM_NAVI(2);
    int type;

    private AmapNaviCalculateType(int type) {
        this.type = type;
    }
}
