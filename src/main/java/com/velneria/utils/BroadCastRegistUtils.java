/*
 * Registers broadcast receivers through a Context and remembers each one in a static map under a
 * string key, so that a key registers at most once and can later be unregistered by that key
 * alone. The overloads without a key use the context's simple class name as the key, so two live
 * instances of the same class share one entry. The action-string overloads build an IntentFilter
 * from the actions, and every path ends in the keyed IntentFilter overload, which checks its
 * inputs and calls registerReceiver. unRegister looks the receiver up by the same key and drops
 * the entry only once unregisterReceiver succeeds.
 */
package com.velneria.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.util.ArrayMap;

import java.util.Iterator;
import java.util.Map;

/**
 * 方便注册广播
 */
public class BroadCastRegistUtils {

    private BroadCastRegistUtils() {
    }

    /**
     * Created on the first successful register and null before then, which unRegister checks; it
     * is static, so entries outlive the contexts that made them until unRegister removes them.
     */
    static Map<String, RegisterEntity> isRegisterMap;

    /**
     * 注册广播，一个界面只能注册一次。多个广播请放在一次注册。
     * 也可以使用此方法，判定界面是否注册，注册后在销毁界面的时候，注销广播。
     */
    public static void register(Context context, BroadcastReceiver receive, IntentFilter intentFilter) {
        // A null context gives the key "", but the keyed overload then throws NullPointerException
        // anyway.
        String cls = context == null?"":context.getClass().getSimpleName();
        register(context, cls, receive, intentFilter);
    }

    /**
     * 注册广播，一个界面只能注册一次。多个广播请放在一次注册。
     * 也可以使用此方法，判定界面是否注册，注册后在销毁界面的时候，注销广播。
     * @param uniqueKey 界面的唯一key
     */
    public static void register(Context context, String uniqueKey, BroadcastReceiver receive, IntentFilter intentFilter) {
        if(context == null || receive == null || intentFilter == null ){
            throw new  NullPointerException("content, receive, intentFilter is not null");
        }
        // A filter with no actions is rejected with NullPointerException rather than registered.
        Iterator<String> iterator = intentFilter.actionsIterator();
        if (!iterator.hasNext()) {
            throw new NullPointerException("At least one action is required");
        }
        if (isRegisterMap == null) {
            isRegisterMap = new ArrayMap<>();
        }
        // A key that is already present makes the call a silent no-op even if the receiver or
        // filter differ, so the first receiver stays registered under that key.
        if (!isRegisterMap.containsKey(uniqueKey)) {
            RegisterEntity registerEntity = new RegisterEntity();
            registerEntity.receiver = receive;
            registerEntity.intentFilter = intentFilter;
            // The entry goes into the map before registerReceiver is called.
            isRegisterMap.put(uniqueKey, registerEntity);
            context.registerReceiver(receive, intentFilter);
        }
    }

    /**
     * 注册广播，一个界面只能注册一次。多个广播请放在一次注册。
     * 也可以使用此方法，判定界面是否注册，注册后在销毁界面的时候，注销广播。
     * 注册的时候使用唯一的界面标识类，当界面销毁的时候，清除该界面注册的广播
     */
    public static void register(Context context, BroadcastReceiver receive, String...action) {
        String cls = context == null?"":context.getClass().getSimpleName();
        register(context, cls, receive, action);
    }


    /**
     * 注册广播，一个界面只能注册一次。多个广播请放在一次注册。
     * 也可以使用此方法，判定界面是否注册，注册后在销毁界面的时候，注销广播。
     * 注册的时候使用唯一的界面标识类，当界面销毁的时候，清除该界面注册的广播
     * @param uniqueKey 界面的唯一key
     */
    public static void register(Context context, String uniqueKey, BroadcastReceiver receive, String...action) {
        // Only a null array is rejected here; an empty one builds a filter with no actions, which
        // the keyed overload then rejects.
        if(action == null ){
            throw new  NullPointerException("actions is not null");
        }
        IntentFilter intentFilter = new IntentFilter();
        for(String s: action){
            intentFilter.addAction(s);
        }
        register(context, uniqueKey, receive ,intentFilter);
    }

    /**
     * Derives the key the same way as the keyless register overloads, so a context that registered
     * without a key unregisters with this call.
     */
    public static void unRegister(Context context) {
        String cls = context == null?"":context.getClass().getSimpleName();
        unRegister(context, cls);
    }

    public static void unRegister(Context context,String uniqueKey) {
        // A null context or an unknown key does nothing. The entry is removed only after
        // unregisterReceiver succeeds; a context that did not register it leaves it for the one
        // that did. Pass the same context that registered.
        if (context != null && isRegisterMap != null && !isRegisterMap.isEmpty()) {
            if (isRegisterMap.containsKey(uniqueKey)) {
                RegisterEntity registerEntity = isRegisterMap.get(uniqueKey);
                try {
                    context.unregisterReceiver(registerEntity.receiver);
                    isRegisterMap.remove(uniqueKey);
                } catch (IllegalArgumentException e) {
                    // not registered through this context; keep the entry for the registering one
                }
            }
        }
    }


    /**
     * Map value pairing the receiver with its filter; unRegister only reads the receiver.
     */
    public static class RegisterEntity {
        BroadcastReceiver receiver;
        IntentFilter intentFilter;
    }

}
