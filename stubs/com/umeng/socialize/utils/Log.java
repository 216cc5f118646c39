/*
 * Stand-in for Umeng social share's log switch (com.umeng.socialize.utils.Log): b turns its log on or off.
 */
package com.umeng.socialize.utils;

public class Log {
    /** 是否输出日志 */
    public static boolean b = true;
}
