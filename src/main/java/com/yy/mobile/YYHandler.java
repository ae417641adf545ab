package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.util.log.Logger2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A handler whose public methods, each marked with {@link MessageHandler}, are called with
 * {@code msg.obj} for the message id their annotation names. Where one id carries events of
 * several classes, only a method whose parameter takes msg.obj is called; a null goes to each.
 */
public class YYHandler extends Handler {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    public YYHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        for (Method method : getClass().getMethods()) {
            MessageHandler annotation = method.getAnnotation(MessageHandler.class);
            if (annotation == null || annotation.message() != msg.what || !takes(method, msg.obj)) {
                continue;
            }
            try {
                // Anonymous and package-private handler classes are not public.
                method.setAccessible(true);
                method.invoke(this, msg.obj);
            } catch (InvocationTargetException e) {
                Logger2.error(this, e.getCause());
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Logger2.error(this, e);
            }
        }
    }

    /**
     * A null is taken by every method; a primitive parameter takes its boxed class.
     */
    private static boolean takes(Method method, Object obj) {
        Class<?> type = MethodType.methodType(method.getParameterTypes()[0]).wrap().returnType();
        return obj == null || type.isInstance(obj);
    }
}
