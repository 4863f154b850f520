/*
 * Stand-in for savestateobserver (com.pnuema.android), which is not served: only the member the
 * app calls. It watches the bundles that activities and their fragments save and reports those
 * too large to be passed between processes safely.
 */
package com.pnuema.android.savestateobserver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OversizeBundleRegistrar {

    public static final OversizeBundleRegistrar INSTANCE = new OversizeBundleRegistrar();

    /** Bundles above this many bytes are reported (the binder buffer of a process is 1 MiB). */
    public static final int LIMIT_BYTES = 500 * 1024;

    private final List<Function1<String, Unit>> listeners = new CopyOnWriteArrayList<>();
    private boolean watching;

    private OversizeBundleRegistrar() {
    }

    /**
     * Registers a listener that gets a message for every saved bundle above LIMIT_BYTES; the
     * watching of the running application starts with the first listener.
     */
    public synchronized void registerListener(Function1<String, Unit> listener) {
        listeners.add(listener);
        if (!watching) {
            Application application = currentApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(new Watcher());
                watching = true;
            }
        }
    }

    /** The running application, taken from the framework's ActivityThread. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    void check(String owner, Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        int size;
        try {
            parcel.writeBundle(bundle);
            size = parcel.dataSize();
        } finally {
            parcel.recycle();
        }
        if (size > LIMIT_BYTES) {
            String message = String.format(Locale.ROOT, "%s saved a bundle of %d bytes (limit %d)",
                    owner, size, LIMIT_BYTES);
            for (Function1<String, Unit> listener : listeners) {
                listener.invoke(message);
            }
        }
    }

    private final class Watcher implements Application.ActivityLifecycleCallbacks {

        private final FragmentManager.FragmentLifecycleCallbacks fragmentWatcher =
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                            @NonNull Bundle outState) {
                        check(f.getClass().getSimpleName(), outState);
                    }
                };

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(fragmentWatcher, true);
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            check(activity.getClass().getSimpleName(), outState);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
