/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.com.fennevik.amap.thinkword;

class ThinkWordMarker {
}
