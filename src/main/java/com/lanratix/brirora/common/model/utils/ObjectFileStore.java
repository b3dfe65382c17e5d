/*
 * Stores objects in the app's data directory using Java serialization and reads them back, and
 * builds Gson instances that accept loose boolean values in JSON. load and save only delegate to
 * readObject and writeObject, which resolve the filename inside the directory from WTFileUtils.
 * Failures go through AppUtils.logException, which stops debuggable builds. In release builds a
 * failed read returns null and a failed write is skipped without notice.
 */
package com.lanratix.brirora.common.model.utils;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Path;
import java.nio.file.Paths;
public final class ObjectFileStore {
    public static final String TAG = ObjectFileStore.class.getSimpleName();

    /**
     * Shared by every Gson from createGson; the adapter keeps no fields, so one instance serves
     * all of them.
     */
    public static final BooleanTypeAdapter booleanAdapter = new BooleanTypeAdapter();

    @NonNull
    public static Gson createGson() {
        final GsonBuilder builder = new GsonBuilder();
        // Registered for both the wrapper and the primitive, so plain boolean fields also accept
        // numbers and strings.
        builder.registerTypeAdapter(Boolean.class, booleanAdapter);
        builder.registerTypeAdapter(boolean.class, booleanAdapter);
        return builder.create();
    }

    @Nullable
    public static Object readObject(@NonNull String filename) {
        try {
            ObjectInputStream oin = null;
            FileInputStream fin = null;
            // A missing file raises FileNotFoundException, which the outer handler treats as
            // nothing stored and answers with null without logging.
            final Path path = Paths.get(WTFileUtils.getDirectory(WTFileUtils.WTDirType.WTDirTypeData).toString(), filename);
            fin = new FileInputStream(path.toFile());
            try {
                // The constructor reads the stream header. If that fails, for example on an empty
                // file, the file stream is closed and the error goes to the outer handler and
                // logException.
                oin = new ObjectInputStream(fin);
            } catch (IOException e) {
                fin.close();
                throw e;
            }
            Object object = null;
            try {
                object = oin.readObject();
            } catch (EOFException e) {
                Log.w(TAG, "EOFException");
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            if (null != oin) {
                oin.close();
            }
            if (null != fin) {
                fin.close();
            }
            return object;
        } catch (FileNotFoundException e) {
            // nothing saved under this name
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return null;
    }

    @Nullable
    public static Object fromJson(@NonNull Class cls, @NonNull String json) {
        try {
            // A fresh Gson with the lenient boolean adapter is built on each call; malformed JSON
            // or a mismatched type is logged and gives null.
            final Gson gson = createGson();
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return null;
    }

    public static void writeObject(@NonNull Serializable serializable, @NonNull String filename) {
        try {
            final Path path = Paths.get(WTFileUtils.getDirectory(WTFileUtils.WTDirType.WTDirTypeData).toString(), filename);
            final FileOutputStream fos = new FileOutputStream(path.toFile());
            try {
                // Closing the object stream flushes the serialized bytes; the finally block still
                // closes the file stream if serialization throws.
                final ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(serializable);
                oos.close();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Nullable
    public static Object load(@NonNull String filename) {
        return readObject(filename);
    }

    public static void save(@NonNull Serializable serializable, @NonNull String filename) {
        writeObject(serializable, filename);
    }

    public static class BooleanTypeAdapter extends TypeAdapter<Boolean> {
        @Override
        public Boolean read(JsonReader in) throws IOException {
            // Accepts booleans, null, numbers and strings. For example, 0 gives false and 2 gives
            // true. "TRUE" gives true, but "yes" or "1" give false, since parseBoolean matches
            // only "true", ignoring case.
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    return in.nextInt() != 0;
                case STRING:
                    return Boolean.parseBoolean(in.nextString());
                default:
                    // Arrays and objects are rejected; fromJson catches and logs whatever Gson
                    // raises from this.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            // Writes a JSON boolean, or JSON null for a null value, so numbers or strings that
            // were read in are written back as true or false.
            out.value(value);
        }
    }
}
