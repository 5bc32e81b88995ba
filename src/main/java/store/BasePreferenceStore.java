package store;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.store.PreferenceField;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Base of the SharedPreferences-backed stores: loads the named file off the caller's thread and
 * reads or writes one field at a time by key code.
 */
public abstract class BasePreferenceStore {
    /**
     * One loader for all stores is enough: PreferenceField.update blocks on the future anyway.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();
    public final FutureTask preferencesFuture;

    public BasePreferenceStore(final Context context, final String name) {
        FutureTask futureTask = new FutureTask(new Callable() {
            @Override
            public Object call() {
                return context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        });
        // The constructor returns without waiting; the file loads on the shared thread.
        executor.execute(futureTask);
        this.preferencesFuture = futureTask;
        // Runs inside this constructor, before the subclass's own field initializers and
        // constructor body have run.
        createFields(context);
    }

    public abstract void createFields(Context context);

    public abstract PreferenceField getField(int code);

    public final Object getValue(int code) {
        PreferenceField field = getField(code);
        // A code this store has no field for reads as null.
        if (field == null) {
            return null;
        }
        // Loads only while the value is null, so a field whose load leaves null is loaded again on
        // every read.
        if (field.value == null) {
            // Same lock as PreferenceField.update, so a load does not interleave with a write.
            synchronized (this.preferencesFuture) {
                try {
                    // Blocks until the shared thread has opened the file.
                    field.loadValue((SharedPreferences) this.preferencesFuture.get());
                } catch (InterruptedException | ExecutionException e) {
                    // On failure the field stays unloaded and its current value, null, is
                    // returned.
                    e.printStackTrace();
                }
            }
        }
        return field.value;
    }

    public final void setValue(int code, Object value) {
        PreferenceField field = getField(code);
        // A code with no field is ignored and nothing is written.
        if (field != null) {
            field.update(value);
        }
    }
}
