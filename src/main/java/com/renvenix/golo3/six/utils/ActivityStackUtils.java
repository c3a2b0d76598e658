/*
 * Keeps a static stack of open Activity instances, which callers push when an activity is created
 * and pop when it is destroyed, so the app can find the newest one and finish chosen activities,
 * all but chosen ones, or all of them. The finishing methods take each matched entry off the stack
 * before calling finish. A later removeActivity for those activities then finds nothing to remove.
 * AppExit finishes everything and then ends the process.
 */
package com.renvenix.golo3.six.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity 堆栈管理
 */
public final class ActivityStackUtils {
    /**
     * Insertion order is opening order, so the last element is the top (newest) activity.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityStackUtils() {
    }

    /**
     * 获取Activity数量
     */
    public static int getCount() {
        // An empty stack gives 0 rather than an error.
        return !isNull() ? activityStack.size() : 0;
    }

    private static boolean isNull() {
        return activityStack == null || activityStack.isEmpty();
    }

    /**
     * 添加Activity到堆栈
     */
    public static void addActivity(Activity activity) {
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈移除已销毁的Activity
     */
    public static void removeActivity(Activity activity) {
        // Removing an activity that a finish method already took off leaves the stack unchanged.
        activityStack.remove(activity);
    }

    /**
     * 打开的最后一个activity
     */
    public static Activity topActivity() {
        return isNull() ? null : activityStack.lastElement();
    }

    /**
     * 结束指定的Activity，未指定时结束最上层的Activity
     */
    public static void finishActivity(Class<?>... clss) {
        if (isNull()) {
            return;
        }

        // With no classes given, the top activity's class is used, so every stacked instance of
        // that class is finished: for a stack [A, B, B] both B entries go.
        if (clss == null || clss.length == 0) {
            Activity curActivity = topActivity();
            if (curActivity != null) {
                finishActivity(curActivity.getClass());
            }
            return;
        }

        List<Class> needFindedClass = new ArrayList<>(Arrays.asList(clss));
        // Removal goes through the iterator so the stack can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<Activity> itr = activityStack.iterator();
        while (itr.hasNext()) {
            Activity activity = itr.next();
            if (needFindedClass.contains(activity.getClass())) {
                itr.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束其他Activity
     */
    public static void finishOtherActivity(
            Class<?>... clss) {
        // With no classes given nothing is finished, unlike finishActivity, which then targets the
        // top.
        if (isNull() || clss == null || clss.length == 0) {
            return;
        }

        List<Class> exceptions = new ArrayList<>(Arrays.asList(clss));
        Iterator<Activity> itr = activityStack.iterator();
        while (itr.hasNext()) {
            Activity tempActivity = itr.next();
            // The match is on the exact class, so a subclass of an excepted class is still
            // finished.
            if (!exceptions.contains(tempActivity.getClass())) {
                itr.remove();
                tempActivity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        if (isNull()) {
            return;
        }

        Iterator<Activity> activityIterator = activityStack.iterator();
        while (activityIterator.hasNext()) {
            Activity activity = activityIterator.next();
            if (activity != null) {
                activity.finish();
            }
        }
        // The stack is cleared once, after every finish call, instead of removing entries during
        // the loop.
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public static void AppExit() {
        try {
            finishAllActivity();
        } catch (Exception e) {
            // If finishing throws, the process exits at once with status -1.
            Runtime.getRuntime().exit(-1);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
