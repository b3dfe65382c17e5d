package app.glue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Log;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.lanratix.brirora.wxapi.WXEntryActivity;

import tasks.AppInfo;
import tasks.TaskDependency;
import tasks.TaskManager;
import tasks.TaskRegistry;
import storage.MetricsStore;
import metrics.MetricsCollector;
import components.ComponentContainer;
import components.ComponentFactory;
import components.ComponentProvider;
import events.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Dispatcher implements NestedScrollHelper.ScrollCallback, Event.Notifier, MetricsCollector.Transform,
        AppInfo.InstallerSource, com.android.volley.d_2.b_2, ComponentFactory {
    public final int kind;

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                return  ExecutorsRegistrar.c.get();
            case 1:
            default:
                Set<TaskDependency> dependencies = container.getSet(ComponentProvider.of(TaskDependency.class));
                // Lazily creates the shared registry with double-checked locking
                TaskRegistry registry = TaskRegistry.instance;
                if (registry == null) {
                    synchronized (TaskRegistry.class) {
                        registry = TaskRegistry.instance;
                        if (registry == null) {
                            registry = new TaskRegistry();
                            TaskRegistry.instance = registry;
                        }
                    }
                }
                return new TaskManager(dependencies, registry);
        }
    }

    // Concatenates the blobs of the first column of all rows into one array
    @Override
    public Object apply(Object source) {
        Cursor cursor = (Cursor) source;
        MetricsStore store = MetricsCollector.store;
        List<byte[]> blobs = new ArrayList<>();
        int totalLength = 0;
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);

            blobs.add(blob);
            totalLength += blob.length;
        }

        byte[] result = new byte[totalLength];
        int pos = 0;
        for (int i = 0; i < blobs.size(); i++) {
            byte[] b = blobs.get(i);
            System.arraycopy(b, 0, result, pos, b.length);
            pos += b.length;
        }

        return result;
    }

    @Override
    public void b(Object response) {
        String jsonStr = (String) response;
        int status = WXEntryActivity.status;
        Log.e("aaaa:", "success");
    }

    @Override
    public void dispatch(Event.Builder builder, Event event) {
        switch (kind) {
            case 1:
                builder.handle(event);
                return;
            default:
                builder.reset();
                return;
        }
    }

    @Override
    public String extract(Context context) {
        switch (kind) {
            case 0:
            case 1:
            default:
                String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installer != null ? FirebaseCommonRegistrar.a(installer) : "";
            case 6:
                ApplicationInfo appInfo = context.getApplicationInfo();
                return appInfo != null ? String.valueOf(appInfo.targetSdkVersion) : "";
        }
    }
}
