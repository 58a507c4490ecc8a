/*
 * Picks runtime-specific behaviour once, at class initialization. On Android, default interface
 * methods are enabled only from SDK 24, and callbacks run on the main thread. Elsewhere, default
 * methods are always enabled and there is no callback executor. The supportsDefault flag decides
 * which call adapters and converters are offered, and whether interface default methods are
 * invoked directly.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class Platform {
    /**
     * Built once when the class loads; getDefault always returns this same instance.
     */
    public static final Platform DEFAULT = createDefault();

    public static Platform getDefault() {
        return DEFAULT;
    }

    public static Platform createDefault() {
        try {
            Class.forName("android.os.Build");
            // The Build class can be present with SDK_INT equal to 0; that case falls through to
            // the non-Android platform.
            if (Build.VERSION.SDK_INT != 0) {
                return new Platform.AndroidPlatform();
            }
        } catch (ClassNotFoundException e) {
        }

        return new Platform(true);
    }

    public final boolean supportsDefault;

    public Platform(boolean supportsDefault) {
        this.supportsDefault = supportsDefault;
    }

    public int getDefaultMethodFlag() {
        return this.supportsDefault ? 1 : 0;
    }

    public List<? extends CallAdapter.Factory> createCallAdapters(@Nullable Executor executor) {
        ExecutorDelegate executorFactory = new ExecutorDelegate(executor);
        // With support for default methods, the result holds two factories with
        // ExecutorCallAdapterFactory first; without it, it holds only the executor-backed one. A
        // null executor is passed into ExecutorDelegate unchanged.
        return this.supportsDefault ? Arrays.asList(new CallAdapter.Factory[]{ExecutorCallAdapterFactory.INSTANCE, executorFactory}) : Collections.singletonList(executorFactory);
    }

    public List<? extends Converter.ConverterFactory> createConverters() {
        // The optional converter is offered only when supportsDefault is set; otherwise the list
        // is empty.
        return this.supportsDefault ? Collections.singletonList(OptionalConverterFactory.INSTANCE) : Collections.emptyList();
    }

    public boolean isDefaultMethod(Method method) {
        return this.supportsDefault && method.isDefault();
    }

    @Nullable
    public Object invokeDefault(Method method, Class<?> declaringClass, Object proxy, @Nullable Object... args) throws Throwable {
        // Opens the private Lookup constructor that takes a class and an int, so that
        // unreflectSpecial can call the interface's default body on the proxy instead of
        // re-entering the proxy handler.
        Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
        constructor.setAccessible(true);
        return constructor.newInstance(declaringClass, -1).unreflectSpecial(method, declaringClass).bindTo(proxy).invokeWithArguments(args);
    }

    @Nullable
    public Executor defaultCallbackExecutor() {
        return null;
    }

    public static final class AndroidPlatform extends Platform {
        public AndroidPlatform() {
            // For example, SDK 23 gives false and SDK 24 gives true.
            super(Build.VERSION.SDK_INT >= 24);
        }

        @Override
        public Executor defaultCallbackExecutor() {
            // Each call returns a new executor, but every one of them posts to the single main
            // Looper.
            return new Platform.AndroidPlatform.MainThreadExecutor();
        }

        public static class MainThreadExecutor implements Executor {
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                // Runs r later on the main thread, not inline, even when execute is called from
                // the main thread.
                this.handler.post(r);
            }
        }
    }
}
