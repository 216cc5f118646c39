/*
 * Navigation progress states tagged with int codes 1 to 3, plus 0 for NAVI_DEFAULT. newInstance
 * converts an int into a state, and getValue or toValue convert a state back into its code.
 */
package cn.com.fennevik.amap.entity;

public enum AmapNaviStateType {
    NAVI_START(1),
    NAVI_DOING(2),
    NAVI_FINISH(3),
    NAVI_DEFAULT(0);
    int type;

    private AmapNaviStateType(int type) {
        this.type = type;
    }

    /**
     * Any int other than 1, 2 or 3, including 0 or a negative, maps to NAVI_DEFAULT. As a result,
     * newInstance(s.getValue()) returns s for every constant.
     */
    public static AmapNaviStateType newInstance(int intValue) {

        AmapNaviStateType state = NAVI_DEFAULT;
        switch (intValue) {
            case 1:
                state = NAVI_START;
                break;
            case 2:
                state = NAVI_DOING;
                break;
            case 3:
                state = NAVI_FINISH;
                break;
            default:
                state = NAVI_DEFAULT;
                break;
        }
        return state;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * Gives the same number as getValue but from a hard-coded switch. For example, NAVI_FINISH
     * yields 3, and NAVI_DEFAULT yields 0 through the default branch.
     */
    public int toValue() {
        int value = 0;
        switch (this) {
            case NAVI_START:
                value = 1;
                break;
            case NAVI_DOING:
                value = 2;
                break;
            case NAVI_FINISH:
                value = 3;
                break;
            default:
                value = 0;
                break;
        }
        return value;
    }

}
