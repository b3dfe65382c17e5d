/*
 * Discovers and runs androidx.startup Initializer classes listed in a metadata Bundle, in
 * dependency order, with one instance per process. discoverInitializers collects each key whose
 * value equals the androidx_startup string and that names an Initializer class, then initializes
 * every discovered class. initializeComponent creates an initializer, initializes its dependencies
 * first by recursion, then stores the result of create in the initialized map for reuse. A set
 * passed down the recursion tracks the current chain, which is how cycles are caught.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import app.tracing.TracingState;

import com.lanratix.brirora.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupManager {
    public final Context context;
    public final HashMap initialized;
    public final HashSet discovered;

    /**
     * A null bundle does nothing. A key naming a class that cannot be loaded ends discovery with
     * StartupException, while classes found before it stay in discovered.
     */
    public void discoverInitializers(Bundle bundle) {
        String string = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // One set is shared by the whole run. Entries leave it as soon as they finish, so
                // at any moment it holds only the chain now being built.
                HashSet hashSet = new HashSet();
                // Metadata keys whose value matches the startup marker name initializer classes
                Iterator it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    if (string.equals(bundle.getString(key, null))) {
                        Class<?> clazz = Class.forName(key);
                        // A key whose class does not implement Initializer is skipped without
                        // error.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            this.discovered.add(clazz);
                        }
                    }
                }
                // This loop walks everything discovered so far, including classes from earlier
                // calls. Those already initialized just return their cached result.
                Iterator it2 = this.discovered.iterator();
                while (it2.hasNext()) {
                    Class clazz2 = (Class) it2.next();
                    initializeComponent(clazz2, hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * Returns the cached result when one exists. For example, if A depends on B and B on A, then
     * initializing A marks A and recurses into B, and B recurses into A. A is already in
     * initializing, so that inner call throws IllegalStateException. The outer catch wraps it in
     * StartupException.
     */
    public Object initializeComponent(Class componentClass, HashSet initializing) {
        Object obj;
        boolean tracing = TracingState.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(componentClass.getSimpleName());
            }
            if (!initializing.contains(componentClass)) {
                if (!this.initialized.containsKey(componentClass)) {
                    initializing.add(componentClass);
                    try {
                        Initializer initializer = (Initializer) componentClass.getDeclaredConstructor().newInstance();
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator it = dependencies.iterator();
                            while (it.hasNext()) {
                                Class clazz = (Class) it.next();
                                // Dependencies that already have a result are skipped. Their
                                // results are not passed on, since create receives only the
                                // context.
                                if (!this.initialized.containsKey(clazz)) {
                                    initializeComponent(clazz, initializing);
                                }
                            }
                        }
                        obj = initializer.create(this.context);
                        // A class leaves initializing and is cached only when create succeeds. On
                        // failure nothing is cached, and the exception propagates as
                        // StartupException.
                        initializing.remove(componentClass);
                        this.initialized.put(componentClass, obj);
                    } catch (Throwable th) {
                        throw new StartupException(th);
                    }
                } else {
                    obj = this.initialized.get(componentClass);
                }
                return obj;
            }
            throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", componentClass.getName()));
        } finally {
            Trace.endSection();
        }
    }

    public StartupManager(Context context) {
        // The application context is kept so that this long-lived singleton holds no shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    /**
     * Double-checked locking creates at most one instance. Only the first caller's context is
     * used; contexts passed to later calls are ignored.
     */
    public static StartupManager getInstance(Context context) {
        if (instance == null) {
            Object obj = lock;
            synchronized (obj) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Marking the field volatile lets threads that skip the lock see a fully built instance.
     */
    public static volatile StartupManager instance = null;
    public static final Object lock = new Object();
}
