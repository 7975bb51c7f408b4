/*
 * Builds one shared instance whose constructor looks up the protector class by name once and keeps
 * it in clazz. Each public method then resolves a static method on that class by name and
 * parameter types at call time and invokes it with a null receiver. A caught reflection exception
 * prints its stack trace and yields a fresh empty list, false or an empty string instead of
 * propagating.
 */
package com.megvii.meglive_sdk.core;

import android.content.Context;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflective access to the optional com.megvii.safe.CommonProtectorManager;
 * every call falls back to an empty result when that class is absent.
 */
public final class ProtectorManagerProxy {
    /**
     * Created on the first getInstance call; the synchronized method keeps it to one instance
     * across threads.
     */
    private static ProtectorManagerProxy instance;
    /**
     * Stays null when the lookup fails, which every method checks first so it can return its empty
     * default without reflection.
     */
    private Class<?> clazz = null;

    public static synchronized ProtectorManagerProxy getInstance(){
        if (instance == null){
            instance = new ProtectorManagerProxy();
        }
        return instance;
    }

    private ProtectorManagerProxy() {
        try {
            // Runs only once, since the constructor is reached only through the singleton; a
            // missing class leaves clazz null.
            clazz = Class.forName("com.megvii.safe.CommonProtectorManager");
            AccessibleObject.setAccessible(clazz.getDeclaredConstructors(), true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context 上下文
     * @param filter  过滤字段/函数/属性/包名
     * @param input   列表
     */
    public final List<String> getCustomProperties(Context context, String filter, List<String> input) {
        // Fresh default, returned both when the class is absent and when a caught reflection call
        // fails.
        List<String> output = new ArrayList<>();
        if (this.clazz == null) {
            return output;
        }
        try {
            // The null receiver only works for a static target; getMethod finds public methods,
            // including inherited ones.
            return (List<String>) this.clazz.getMethod("getCustomProperty", Context.class, String.class, List.class).invoke(null, context, filter, input);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught reflection exceptions above.
        return output;
    }

    /**
     * @param context 上下文
     * @param list    包名列表
     */
    public final List<String> filterAppList(Context context, List<String> list) {
        List<String> output = new ArrayList<>();
        if (this.clazz == null) {
            return output;
        }
        try {
            // Same lookup and fallback as getCustomProperties, with the package list passed
            // through unchanged.
            return (List<String>) this.clazz.getMethod("checkAppList", Context.class, List.class).invoke(null, context, list);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * @param path 文件路径
     * @param list 过滤内容
     */
    public final List<String> filterFilesByPath(String path, List<String> list) {
        List<String> output = new ArrayList<>();
        if (this.clazz == null) {
            return output;
        }
        try {
            // Unlike the other methods this uses getDeclaredMethod, which ignores inherited
            // methods; accessibility is not changed, so a non-public target fails with
            // IllegalAccessException and falls back to the empty list.
            return (List<String>) this.clazz.getDeclaredMethod("checkFilesByPath", String.class, List.class).invoke(null, path, list);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     *
     * @param path 文件路径
     */
    public final boolean fileExists(String path) {
        if (this.clazz == null) {
            return false;
        }
        try {
            // The Object result is unboxed to boolean; false is also returned for a missing class
            // or failed call, so callers cannot tell those from a real false.
            return (boolean) this.clazz.getMethod("checkFileExist", String.class).invoke(null, path);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param name 属性名称
     */
    public final String readProperty(String name) {
        if (this.clazz == null){
            // An empty string stands for no value here and after a failed call alike.
            return "";
        }
        try {
            return (String) this.clazz.getMethod("getProperty", String.class).invoke(null, name);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param str 指定内容
     */
    public final List<String> execCustom(String str) {
        List<String> output = new ArrayList<>();
        if (this.clazz == null) {
            return output;
        }
        try {
            // Passes str unchanged to exec_cus and returns its list, or the empty list on a caught
            // failure.
            return (List<String>) this.clazz.getMethod("exec_cus", String.class).invoke(null, str);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return output;
    }
}
