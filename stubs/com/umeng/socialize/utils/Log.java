/*
 * Stand-in for Umeng social share's log switch (com.umeng.socialize.utils.Log): LOG turns its log on or off.
 */
package com.umeng.socialize.utils;

public class Log {
    /** 是否输出日志 */
    public static boolean LOG = true;
}
