/*
 * Coroutine exception handler that passes uncaught coroutine exceptions to the thread pre-handler,
 * and does so only on API levels 26 and 27. On the first call it looks up a public static Thread
 * method by reflection and caches the result in one volatile field. It uses the instance itself as
 * a sentinel meaning "not yet looked up". On other API levels, or when the lookup or its result
 * fails, it does nothing.
 */
package ai.dordevik.anurasdk.output.coroutine2;

import ai.dordevik.anurasdk.output.coroutinecore.ExceptionHandlerElement;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements ExceptionHandlerElement {

    // Holds this instance until the reflective lookup has run
    private volatile Object cachedPreHandler;

    public PreHandlerExceptionHandler() {
        super(ExceptionHandlerElement.Key);
        // Using this instead of null as the sentinel lets a failed lookup, cached as null, be told
        // apart from a lookup that has not run yet, so the reflection runs at most once per
        // successful publish.
        this.cachedPreHandler = this;
    }

    private final Method preHandler() {
        Object cached = this.cachedPreHandler;
        // Any value other than the sentinel is the cached outcome: either a Method or null.
        if (cached != this) {
            return (Method)cached;
        }
        Method method = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // A method that exists but is not both public and static is treated as absent, because
            // it is later invoked with no receiver.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            }
        } catch (Throwable ignored) {
        }

        // Concurrent first calls may each run the lookup. The volatile write publishes whatever
        // result was found.
        this.cachedPreHandler = method;
        return method;
    }

    // Forwards the exception to the platform pre-handler on API 26 and 27
    @Override
    public void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdkInt = Build.VERSION.SDK_INT;
        if (26 <= sdkInt && sdkInt < 28) {
            Method preHandler = this.preHandler();
            Thread.UncaughtExceptionHandler preHandler2 = null;
            // The null receiver works because only a static method is ever cached.
            Object result = preHandler != null ? preHandler.invoke((Object)null) : null;
            if (result instanceof Thread.UncaughtExceptionHandler) {
                preHandler2 = (Thread.UncaughtExceptionHandler)result;
            }

            // No pre-handler, or a result of another type, means the exception is not forwarded at
            // all.
            if (preHandler2 != null) {
                preHandler2.uncaughtException(Thread.currentThread(), exception);
            }
        }

    }
}
