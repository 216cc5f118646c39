/*
 * Declares an empty package-private class with no members.
 */
package cn.com.fennevik.util;

class Placeholder {
}
