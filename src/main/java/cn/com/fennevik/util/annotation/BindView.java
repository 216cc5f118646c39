/*
 * Marks a field that ViewInjector fills with the view of the given id; runtime retention lets
 * reflection read it.
 */
package cn.com.fennevik.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为控件添加id属性
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    int id();// View id

    /**
     * When true, the owning object is set as the click listener, so it must implement
     * View.OnClickListener.
     */
    boolean clickable() default false;// 点击
}
