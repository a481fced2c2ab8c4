package com.welvaren.utils.common;

import com.welvaren.utils.common.log.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射调用. 失败时记录日志并返回默认值/null
 */
public class ReflectUtils {

    public static Object invokeMethod(String className, Class<?>[] classArgsTypes, Object[] classArgs, String methodName,
                                      boolean logDetail, Object instance, Class<?>[] typeArgs, Object... args) {
        try {
            Class<?> clazz = instance != null ? instance.getClass() : Class.forName(className);
            Object target = instance;
            if (target == null) {
                Constructor<?> constructor = clazz.getDeclaredConstructor(classArgsTypes == null ? new Class<?>[0] : classArgsTypes);
                constructor.setAccessible(true);
                target = constructor.newInstance(classArgs == null ? new Object[0] : classArgs);
            }
            Method method = findMethod(clazz, methodName, typeArgs == null ? new Class<?>[0] : typeArgs);
            method.setAccessible(true);
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (Throwable e) {
            if (logDetail) {
                Logger.commonException("invokeMethod " + className + "." + methodName, e);
            } else {
                Logger.commonE("invokeMethod " + className + "." + methodName + " failed: " + e);
            }
            return null;
        }
    }

    /**
     * args 为 null 或空字符串时调用无参方法, 否则调用能接受 args 的单参方法
     */
    public static Object invokeStaticMethod(String fullClassName, String methodName, Object args) {
        try {
            Class<?> clazz = Class.forName(fullClassName);
            boolean noArg = args == null || (args instanceof String && ((String) args).length() == 0);
            if (!noArg) {
                for (Method m : clazz.getDeclaredMethods()) {
                    if (m.getName().equals(methodName) && m.getParameterTypes().length == 1
                            && wrap(m.getParameterTypes()[0]).isInstance(args)) {
                        m.setAccessible(true);
                        return m.invoke(null, args);
                    }
                }
            }
            Method method = findMethod(clazz, methodName, new Class<?>[0]);
            method.setAccessible(true);
            return method.invoke(null);
        } catch (Throwable e) {
            Logger.commonE("invokeStaticMethod " + fullClassName + "." + methodName + " failed: " + e);
            return null;
        }
    }

    public static Object invokeStaticMethod(String fullClassName, String methodName, Object typeArgs,
                                            Class<?>[] paramTypes, Object... args) {
        if (paramTypes == null) {
            return invokeStaticMethod(fullClassName, methodName, typeArgs);
        }
        try {
            Method method = findMethod(Class.forName(fullClassName), methodName, paramTypes);
            method.setAccessible(true);
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Throwable e) {
            Logger.commonE("invokeStaticMethod " + fullClassName + "." + methodName + " failed: " + e);
            return null;
        }
    }

    /**
     * 用无参构造创建实例后调用 methodName(p1, p2)
     */
    public static Object invokeInstanceClassMethod(String className, String methodName, String p1, Object p2) {
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object instance = constructor.newInstance();
            for (Method m : clazz.getDeclaredMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (m.getName().equals(methodName) && types.length == 2 && types[0] == String.class
                        && (p2 == null || wrap(types[1]).isInstance(p2))) {
                    m.setAccessible(true);
                    return m.invoke(instance, p1, p2);
                }
            }
        } catch (Throwable e) {
            Logger.commonE("invokeInstanceClassMethod " + className + "." + methodName + " failed: " + e);
        }
        return null;
    }

    public static double getStaticDoubleField(String fullClassName, String fieldName, double defaultValue) {
        Object v = getStaticField(fullClassName, fieldName, defaultValue);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    public static int getStaticIntegerField(String fullClassName, String fieldName, int defaultValue) {
        Object v = getStaticField(fullClassName, fieldName, defaultValue);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public static boolean getStaticBooleanField(String fullClassName, String fieldName, boolean defaultValue) {
        Object v = getStaticField(fullClassName, fieldName, defaultValue);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public static String getStaticStringField(String fullClassName, String fieldName, String defaultValue) {
        Object v = getStaticField(fullClassName, fieldName, defaultValue);
        return v instanceof String ? (String) v : defaultValue;
    }

    public static Object getStaticField(String fullClassName, String fieldName, Object defaultValue) {
        return getStaticField(null, fullClassName, fieldName, defaultValue);
    }

    public static Object getStaticField(ClassLoader cl, String className, String fieldName, Object defaultValue) {
        try {
            Class<?> clazz = cl == null ? Class.forName(className) : Class.forName(className, true, cl);
            Field field = findField(clazz, fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * 创建(或 isObtain 时用 subdata 作为)实例并读取字段
     */
    public static Object getField(ClassLoader classLoader, String className, Class<?>[] constructTypes, Object[] data,
                                  String fieldName, boolean isObtain, Object subdata) {
        try {
            Class<?> clazz = classLoader == null ? Class.forName(className) : Class.forName(className, true, classLoader);
            Object instance;
            if (isObtain && subdata != null) {
                instance = subdata;
            } else {
                Constructor<?> constructor = clazz.getDeclaredConstructor(constructTypes == null ? new Class<?>[0] : constructTypes);
                constructor.setAccessible(true);
                instance = constructor.newInstance(data == null ? new Object[0] : data);
            }
            Field field = findField(clazz, fieldName);
            field.setAccessible(true);
            return field.get(instance);
        } catch (Throwable e) {
            Logger.commonE("getField " + className + "." + fieldName + " failed: " + e);
            return null;
        }
    }

    public static void setStaticField(String fullClassName, String fieldName, Object value) {
        try {
            Field field = findField(Class.forName(fullClassName), fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Throwable e) {
            Logger.commonE("setStaticField " + fullClassName + "." + fieldName + " failed: " + e);
        }
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return clazz.getMethod(name, types);
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return clazz.getField(name);
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Void.class;
    }
}
