// Stand-in for butterknife.ButterKnife: finds and constructs the target's generated *_ViewBinding class.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * Walks from the target's class up its superclasses and returns the first generated binding it can
 * construct.
 */
public final class ButterKnife {
    private ButterKnife() { }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(c.getName() + "_ViewBinding", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                // ButterKnife binds nothing for a class that has no generated binding; this stub
                // binds that class's annotated fields and click methods by reflection instead, and
                // Unbinder.EMPTY, if returned, does not undo them.
                bindFields(c, target, source);
                continue;
            }
            try {
                Constructor<?> ctor = binding.getConstructor(c, View.class);
                return (Unbinder) ctor.newInstance(target, source);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("No constructor " + binding.getName() + "(" + c.getName() + ", View)", e);
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException("Unable to create binding instance.", cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to invoke " + binding.getName(), e);
            }
        }
        return Unbinder.EMPTY;
    }

    /** No generated binding for this class: binds its @BindView fields and @OnClick methods by their annotations. */
    private static void bindFields(Class<?> c, Object target, View source) {
        try {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                BindView b = f.getAnnotation(BindView.class);
                if (b == null) continue;
                f.setAccessible(true);
                f.set(target, butterknife.internal.Utils.findRequiredViewAsType(source, b.value(), "field '" + f.getName() + "'", f.getType()));
            }
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                OnClick o = m.getAnnotation(OnClick.class);
                if (o == null) continue;
                m.setAccessible(true);
                for (int id : o.value()) {
                    butterknife.internal.Utils.findRequiredView(source, id, "method '" + m.getName() + "'").setOnClickListener(view -> {
                        try {
                            if (m.getParameterCount() == 0) m.invoke(target); else m.invoke(target, view);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
