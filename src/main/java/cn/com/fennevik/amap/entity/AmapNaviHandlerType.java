/*
 * Four handler kinds tagged with int codes 1 to 4; getType exposes a constant's code and
 * getInstance maps a code back to its constant.
 */
package cn.com.fennevik.amap.entity;

public enum AmapNaviHandlerType {
    MAP_MODE(1),
    MAP_CALULATE(2),
    MAP_CHECKJAM(3),
    MAP_DEFAULT(4);

    int type;

    private AmapNaviHandlerType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Codes 1 to 3 map to their constants, and every other int, including 4, 0 or a negative,
     * falls to MAP_DEFAULT. For example, getInstance(7) returns MAP_DEFAULT, so the result is
     * never null.
     */
    public static AmapNaviHandlerType getInstance(int type) {
        AmapNaviHandlerType amapNaviHandlerType = null;
        switch (type) {
            case 1:
                amapNaviHandlerType = MAP_MODE;
                break;
            case 2:
                amapNaviHandlerType = MAP_CALULATE;
                break;
            case 3:
                amapNaviHandlerType = MAP_CHECKJAM;
                break;
            default:
                amapNaviHandlerType = MAP_DEFAULT;
                break;
        }

        return amapNaviHandlerType;
    }
}
