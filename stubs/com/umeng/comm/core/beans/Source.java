/*
 * Stand-in for the Umeng community SDK's account source (com.umeng.comm.core.beans.Source).
 */
package com.umeng.comm.core.beans;

public enum Source {
    SELF_ACCOUNT, OTHER
}
