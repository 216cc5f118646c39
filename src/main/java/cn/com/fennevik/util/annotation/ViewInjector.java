/*
 * Fills fields marked with BindView by reflection: each entry point finds a root view and hands it
 * to inject(Object, View), which looks up every annotated id under that root and can register the
 * owner as click listener.
 */
package cn.com.fennevik.util.annotation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 手动控件绑定注解器，适用于Activity、Fragment绑定view<br>
 * 注解器是通过Java反射的方式实现的。
 */
public class ViewInjector {

    /**
     * 将View绑定到Activity布局上
     */
    public static void inject(Activity activity) {
        // The decor view holds the content only after setContentView, so call this afterwards.
        View view = activity.getWindow().getDecorView();
        inject(activity, view);
    }

    /**
     * 将View绑定到Fragment所在Activity的布局上
     */
    public static void inject(Fragment fragment) {
        // Searches the host activity's window, not the fragment's own view, so the fragment must
        // already be attached to an activity.
        View view = fragment.getActivity().getWindow().getDecorView();
        inject(fragment, view);
    }

    /**
     * 将View绑定到该View所在的Activity上
     */
    public static void inject(View view) {
        Context context = view.getContext();
        if (!(context instanceof Activity))
            throw new RuntimeException("view must into Activity");
        inject((Activity) context);
    }

    public static void inject(Object object, View view) {
        // 获取对象全部 fields
        Field[] fields = object.getClass().getDeclaredFields();
        if (fields == null || fields.length <= 0)
            return;
        for (Field field : fields) {
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView != null) { // Binding control
                int id = bindView.id();
                boolean click = bindView.clickable();
                try {
                    field.setAccessible(true);
                    if (click) {// 设置点击
                        // If the id is missing or the owner is not a listener, the exception is
                        // printed and the field stays unset, because field.set comes after this.
                        view.findViewById(id).setOnClickListener(
                                (View.OnClickListener) object);
                    }
                    // A missing id without clickable sets the field to null.
                    field.set(object, view.findViewById(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
