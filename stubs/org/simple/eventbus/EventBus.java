// Stand-in for AndroidEventBus (org.simple.eventbus, not served by the registry): only the members this app calls.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers an event to every registered method annotated {@link Subscriber} whose tag matches the post's
 * tag and whose parameter accepts the event. Delivery happens on the main thread.
 */
public class EventBus {

    static final String DEFAULT_TAG = "default_tag";

    private static EventBus defaultBus;

    private final List<Subscription> subscriptions = new ArrayList<Subscription>();

    public static synchronized EventBus getDefault() {
        if (defaultBus == null) {
            defaultBus = new EventBus();
        }
        return defaultBus;
    }

    /** Registers every @Subscriber method of the object (and of its superclasses). */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            for (Subscription subscription : subscriptions) {
                if (subscription.subscriber == subscriber) {
                    return;
                }
            }
            for (Class<?> type = subscriber.getClass(); type != null && type != Object.class;
                 type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation != null && method.getParameterTypes().length == 1) {
                        method.setAccessible(true);
                        subscriptions.add(new Subscription(subscriber, method, annotation.tag()));
                    }
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    /** Posts the event to the subscribers registered for the tag. */
    public void post(final Object event, String tag) {
        final List<Subscription> targets = new ArrayList<Subscription>();
        synchronized (subscriptions) {
            for (Subscription subscription : subscriptions) {
                if (subscription.tag.equals(tag) && subscription.accepts(event)) {
                    targets.add(subscription);
                }
            }
        }
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                for (Subscription subscription : targets) {
                    subscription.deliver(event);
                }
            }
        };
        // Every matching subscriber runs on the main thread here, while AndroidEventBus follows
        // each subscriber's thread mode (main thread by default, or the posting thread, or a
        // background thread). This stub's Subscriber has no way to set a thread mode.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            new Handler(Looper.getMainLooper()).post(delivery);
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;

        Subscription(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
        }

        boolean accepts(Object event) {
            Class<?> type = boxed(method.getParameterTypes()[0]);
            return event == null ? !method.getParameterTypes()[0].isPrimitive() : type.isInstance(event);
        }

        void deliver(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }

        private static Class<?> boxed(Class<?> type) {
            if (!type.isPrimitive()) {
                return type;
            }
            if (type == int.class) return Integer.class;
            if (type == long.class) return Long.class;
            if (type == boolean.class) return Boolean.class;
            if (type == double.class) return Double.class;
            if (type == float.class) return Float.class;
            if (type == short.class) return Short.class;
            if (type == byte.class) return Byte.class;
            return Character.class;
        }
    }
}
