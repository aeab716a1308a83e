// Stand-in for net.neoforged.bus.api.IEventBus (NeoForge): listeners by event class; post calls those whose class the event is an instance of, in order.
package net.neoforged.bus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /** Registers the static @SubscribeEvent methods of a class (a Class argument) or the instance ones of an object. */
    void register(Object target);

    <T extends Event> T post(T event);

    static IEventBus create() {
        record Listener(Class<?> type, Consumer<Object> action) {}
        List<Listener> listeners = new CopyOnWriteArrayList<>();
        return new IEventBus() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
                listeners.add(new Listener(eventType, e -> listener.accept((T) e)));
            }

            @Override
            public void register(Object target) {
                boolean statics = target instanceof Class<?>;
                Class<?> type = statics ? (Class<?>) target : target.getClass();
                for (Method m : type.getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
                    if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                        throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
                    m.setAccessible(true);
                    listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                        try {
                            m.invoke(statics ? null : target, e);
                        } catch (InvocationTargetException ex) {
                            throw ex.getCause() instanceof RuntimeException re ? re : new RuntimeException(ex.getCause());
                        } catch (IllegalAccessException ex) {
                            throw new IllegalStateException(ex);
                        }
                    }));
                }
            }

            @Override
            public <T extends Event> T post(T event) {
                // Calls every matching listener in registration order, even after one cancels the
                // event; NeoForge orders listeners by priority and skips canceled events for
                // listeners not set to receive them.
                for (Listener l : listeners) if (l.type().isInstance(event)) l.action().accept(event);
                return event;
            }
        };
    }
}
