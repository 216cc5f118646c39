/*
 * Five point-of-interest categories tagged with public int codes 0 to 4, with home as 0 and
 * company as 1.
 */
package cn.com.fennevik.amap.entity;

public enum AmapPoiSettingType {
    // 家
    POI_HOME(0),
    // 公司
    POI_COMPANY(1),
    POI_SEARCH(2),
    POI_QUERY(3),
    POI_FAV(4);
    public int type;

    private AmapPoiSettingType(int type) {
        this.type = type;
    }
}
