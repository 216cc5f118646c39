/*
 * Stand-in for the Umeng community SDK's constants (com.umeng.comm.core.constants.Constants).
 */
package com.umeng.comm.core.constants;

public class Constants {
    /** 每页feed数 */
    public static final int PAGE_COUNT = 20;
}
