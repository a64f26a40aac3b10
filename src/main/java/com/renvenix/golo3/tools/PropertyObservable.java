/*
 * Keeps listeners grouped by integer message id and delivers events to every listener registered
 * for an id. Registration methods synchronize on the instance, and fireEvent copies an id's
 * listeners under the same lock and then notifies them outside it. Delivery is posted to
 * ApplicationConfig.handler when one is set and otherwise runs on the calling thread.
 */
package com.renvenix.golo3.tools;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.ArrayList;

/**
 * 观察者
 *
 */
public class PropertyObservable {

    public MultiHashMap<Integer, PropertyListener> map;

    public PropertyObservable() {
        map = new MultiHashMap<Integer, PropertyListener>();
    }

    /**
     * 监听数量
     *
     * @param msgId
     * @return
     */
    public int getListenerCount(int msgId) {
        ArrayList<PropertyListener> array = map.get(msgId);
        // An id with no list counts as 0, so hasListener is false for ids never registered.
        return array != null ? array.size() : 0;
    }

    public boolean hasListener(int msgId) {
        return getListenerCount(msgId) > 0;
    }

    public int size() {
        return map.size();
    }

    /**
     * 设置
     *
     * @param msgId
     * @param listener
     */
    public synchronized void setListener(int msgId, PropertyListener listener) {
        // A null listener returns before remove(msgId), so a null argument never clears what is
        // registered under the id.
        if (listener == null) {
            return;
        }

        map.remove(msgId);
        map.put(msgId, listener);
    }

    /**
     * 添加监听
     *
     * @param listener
     * @param msgIds
     */
    public synchronized void addListener(PropertyListener listener, int... msgIds) {
        if (listener == null || msgIds == null) {
            return;
        }
        for (int id : msgIds) {
            map.put(id, listener);
        }
    }

    /**
     * 添加元素
     *
     * @param listener
     * @param msgId
     */
    public synchronized void addListener(PropertyListener listener, int msgId) {
        if (listener == null) {
            return;
        }

        map.put(msgId, listener);
    }

    /**
     * 移除元素
     *
     * @param listener
     * @param msgIds
     */
    public synchronized void removeListener(PropertyListener listener, int... msgIds) {
        if (listener == null || msgIds == null) {
            return;
        }

        for (int id : msgIds) {
            // Calls remove(id, listener) per id, naming the pair, where setListener calls remove
            // with the id alone.
            map.remove(id, listener);
        }
    }

    public synchronized void removeListener(PropertyListener listener) {
        if (listener == null) {
            return;
        }
        map.removeValue(listener);
    }

    public synchronized void clearListeners() {
        map.clear();
    }

    /**
     * 发送事件
     *
     * @param sender
     * @param msgId
     * @param args
     */
    public void fireEvent(final Object sender, final int msgId, final Object... args) {
        ArrayList<PropertyListener> array = null;
        PropertyListener[] listeners = null;
        int length = 0;

        // The list is copied into an array under the lock, so adds and removes made during
        // dispatch, even by the listeners themselves, do not change this round; an id with no list
        // returns at once.
        synchronized (this) {
            array = map.get(msgId);
            if (array == null) {
                return;
            }

            length = array.size();
            listeners = new PropertyListener[length];
            array.toArray(listeners);
        }
        for (int i = 0; i < length; i++) {
            final PropertyListener observer = listeners[i];
            if (observer != null) {
                // With a handler set, each callback is posted and runs later on that handler's
                // thread, so fireEvent returns before any listener runs; without one, listeners
                // run now, in list order, on the caller's thread.
                if (ApplicationConfig.handler != null) {
                    ApplicationConfig.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            observer.onMessageReceive(sender, msgId, args);
                        }

                    });
                } else {
                    observer.onMessageReceive(sender, msgId, args);
                }
            }
        }
    }

    /**
     * 发送事件
     *
     * @param msgId
     * @param args
     */
    public void fireEvent(final int msgId, final Object... args) {
        // The observable itself becomes the sender, and null or empty args are replaced by a new
        // empty array so listeners never receive null.
        if (args != null && args.length > 0)
            fireEvent(this, msgId, args);
        else
            fireEvent(this, msgId, new Object[0]);
    }


}
