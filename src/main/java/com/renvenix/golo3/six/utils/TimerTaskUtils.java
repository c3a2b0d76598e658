/*
 * Runs named one-shot or repeating timers, each keyed by a string tag in a static map and driven
 * by its own java.util.Timer thread. Each tick can be posted to a Handler instead of running on
 * the timer thread. Starting a tag that is already running stops the old timer first, so a tag
 * owns at most one timer. TimerZone keeps each tag's Timer and TimerTask, plus the handler and
 * runnable it last posted, so stopping can cancel the schedule and also drop posts still queued on
 * that handler. Every change to the map happens inside a class-synchronized static method.
 */
package com.renvenix.golo3.six.utils;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskUtils {
    /**
     * Tag to running timer; read and written only inside the synchronized static methods below.
     */
    private static Map<String, TimerZone> timerZones = new ArrayMap<>();

    private TimerTaskUtils() {
    }

    /**
     * 开启定时器
     *
     * @param tag      标记
     * @param period   定时时间
     * @param runnable 不能为null，否则抛出NullPointerException
     */
    public static void startTimer(@NonNull String tag,
                                  long period,
                                  @NonNull Runnable runnable) {
        startTimer(tag, period, runnable, null);
    }

    /**
     * 开启定时器
     *
     * @param tag      标记
     * @param period   定时时间
     * @param runnable 不能为null，否则抛出NullPointerException
     * @param handler  不为null时runnable通过handler执行
     */
    public static void startTimer(@NonNull String tag,
                                  long period,
                                  @NonNull Runnable runnable,
                                  @Nullable Handler handler) {
        // A delay of 0 makes the first run happen right away, then every period milliseconds.
        startTimer(tag, 0, period, runnable, handler);
    }

    /**
     * 开启定时器
     *
     * @param tag      标记
     * @param delay    延时
     * @param period   定时时间
     * @param runnable 不能为null，否则抛出NullPointerException
     */
    public static void startTimer(@NonNull String tag,
                                  long delay,
                                  long period,
                                  @NonNull Runnable runnable) {
        startTimer(tag, delay, period, runnable, null);
    }

    /**
     * 开启定时器
     *
     * @param tag      标记
     * @param delay    延时
     * @param period   定时时间
     * @param runnable 不能为null，否则抛出NullPointerException
     * @param handler  不为null时runnable通过handler执行
     */
    public static synchronized void startTimer(@NonNull String tag,
                                               long delay,
                                               long period,
                                               @NonNull Runnable runnable,
                                               @Nullable Handler handler) {
        // Both zero is rejected; delay 500 with period 0 runs once after 500 ms, while delay 0
        // with period 1000 runs now and then every second.
        if (delay == 0 && period == 0) {
            throw new IllegalArgumentException("delay and period can not be equal to 0 at the same time");
        }

        // Restarting a tag replaces its timer instead of adding a second one.
        if (timerZones.containsKey(tag)) {
            stopTimer(tag);
        }

        TimerZone timerZone = new TimerZone();
        timerZone.delay = delay;
        timerZone.period = period;
        // The zone is registered before it starts so stopTimer(tag) can find it at any point
        // afterwards.
        timerZones.put(tag, timerZone);
        timerZone.startTimer(runnable, handler);
    }

    /**
     * 停止定时器
     *
     * @param tag 可变参数
     */
    public static void stopTimer(String... tag) {
        if (tag == null || tag.length <= 0) {
            return;
        }

        // Each tag is stopped under its own lock; tags that are not running are ignored.
        for (String needStop : tag) {
            stopTimer(needStop);
        }
    }

    private static synchronized void stopTimer(@NonNull String tag) {
        // Unknown tags are a no-op.
        if (timerZones.containsKey(tag)) {
            TimerZone timerZone = timerZones.remove(tag);
            if (timerZone != null) {
                timerZone.stopTimer();
            }
        }
    }

    public static synchronized void stopAllTimer() {
        if (timerZones.isEmpty()) {
            return;
        }

        // The key set is backed by the map, so iterator.remove empties the map as the timers are
        // stopped.
        Set<String> collection = timerZones.keySet();
        Iterator<String> iterator = collection.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (timerZones.containsKey(key)) {
                TimerZone timerZone = timerZones.get(key);
                timerZone.stopTimer();
            }
            iterator.remove();
        }
    }

    /**
     * Per-tag state; handler and posted are recorded only so stopTimer can withdraw queued posts.
     */
    static class TimerZone {
        Timer timer;
        Handler handler;
        Runnable posted;
        TimerTask timerTask;
        long delay;
        long period;

        /**
         * The zone's previous timer is stopped first, so restarting a zone never leaves two
         * schedules running.
         */
        private void startTimer(@NonNull final Runnable runnable, @Nullable final Handler handler) {
            if (runnable == null) {
                throw new NullPointerException("call back is not null");
            }

            stopTimer();
            this.timer = new Timer();
            this.timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (handler != null) {
                        // The handler is recorded only once a tick fires, so stopping before the
                        // first tick has no posts to withdraw.
                        TimerZone.this.handler = handler;
                        posted = runnable;
                        handler.post(runnable);
                    } else {
                        runnable.run();
                    }
                }
            };
            // A period of 0 means a single run after delay; otherwise Timer.schedule uses
            // fixed-delay repetition, spacing each run period ms after the previous one actually
            // started.
            if (period == 0) {
                timer.schedule(this.timerTask, delay);
            } else {
                timer.schedule(this.timerTask, delay, period);
            }
        }

        private void stopTimer() {
            if (handler != null) {
                // Only this timer's pending posts are dropped: the handler may be the app's
                // shared one, whose other messages (the logic's events) must still arrive.
                handler.removeCallbacks(posted);
                handler = null;
            }

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            if (timer != null) {
                // cancel ends the timer thread and purge drops the cancelled task from its queue.
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }
}
