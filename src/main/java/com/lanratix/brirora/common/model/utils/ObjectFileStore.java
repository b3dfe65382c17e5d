package com.lanratix.brirora.common.model.utils;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.LongSerializationPolicy;
import com.google.gson.h_2;
import com.google.gson.i_2;
import com.google.gson.internal.o_2;
import com.google.gson.r_2;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.google.gson.t_2;

import i7.q_2;
import i7.s_2;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import l7.d_2;

import logging.LogTagSource;

public final class ObjectFileStore {
    public static final String TAG = LogTagSource.class.getSimpleName();

    public static final BooleanTypeAdapter booleanAdapter = new BooleanTypeAdapter();

    @NonNull
    public static h_2 createGson() {
        final i_2 builder = new i_2();
        builder.a(Boolean.class, booleanAdapter);
        builder.a(boolean.class, booleanAdapter);
        // builds the instance from the builder's settings, factories in reverse registration order
        ArrayList factories = builder.e;
        int factoryCount = factories.size();
        ArrayList hierarchyFactories = builder.f;
        int capacity = hierarchyFactories.size() + factoryCount + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        boolean sqlTypesSupported = d_2.a;
        i7.d_2.a_2 dateType = i7.d_2.a_2.b;
        int dateStyle = builder.g;
        if (dateStyle != 2) {
            int timeStyle = builder.h;
            if (timeStyle != 2) {
                i7.d_2 dateAdapter = new i7.d_2<>(dateType, dateStyle, timeStyle);
                s_2 typeAdapterFactory = q_2.a;
                s_2 dateFactory = new s_2(Date.class, dateAdapter);
                s_2 timestampFactory;
                s_2 sqlDateFactory;
                if (sqlTypesSupported) {
                    i7.d_2.a_2 timestampType = d_2.c;
                    i7.d_2 timestampAdapter = new i7.d_2<>(timestampType, dateStyle, timeStyle);
                    Class timestampClass = timestampType.a;
                    timestampFactory = new s_2(timestampClass, timestampAdapter);
                    i7.d_2.a_2 sqlDateType = d_2.b;
                    i7.d_2 sqlDateAdapter = new i7.d_2<>(sqlDateType, dateStyle, timeStyle);
                    Class sqlDateClass = sqlDateType.a;
                    sqlDateFactory = new s_2(sqlDateClass, sqlDateAdapter);
                } else {
                    timestampFactory = null;
                    sqlDateFactory = null;
                }
                allFactories.add(dateFactory);
                if (sqlTypesSupported) {
                    allFactories.add(timestampFactory);
                    allFactories.add(sqlDateFactory);
                }
            }
        }
        o_2 excluder = builder.a_5;
        com.google.gson.b_2 fieldNamingStrategy = builder.c;
        HashMap instanceCreators = builder.d;
        HashMap instanceCreatorsCopy = new HashMap<>(instanceCreators);
        boolean serializeNulls = builder.i;
        LongSerializationPolicy longSerializationPolicy = builder.b;
        ArrayList factoriesCopy = new ArrayList<>(factories);
        ArrayList hierarchyFactoriesCopy = new ArrayList<>(hierarchyFactories);
        r_2 objectToNumberStrategy = builder.j;
        r_2 numberToNumberStrategy = builder.k;
        LinkedList reflectionFilters = builder.l;
        ArrayList reflectionFiltersCopy = new ArrayList<>(reflectionFilters);
        return new h_2(excluder, fieldNamingStrategy, instanceCreatorsCopy, serializeNulls, longSerializationPolicy,
                factoriesCopy, hierarchyFactoriesCopy, allFactories, objectToNumberStrategy, numberToNumberStrategy,
                reflectionFiltersCopy);
    }

    @Nullable
    public static Object readObject(@NonNull String filename) {
        try {
            ObjectInputStream oin = null;
            FileInputStream fin = null;
            final Path path = Paths.get(WTFileUtils.getDirectory(WTFileUtils.WTDirType.WTDirTypeData).toString(), filename);
            fin = new FileInputStream(path.toFile());
            oin = new ObjectInputStream(fin);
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
    public static Object readJson(@NonNull Class cls, @NonNull String json) {
        try {
            final h_2 gson = createGson();
            return gson.a(cls, json);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return null;
    }

    public static void writeObject(@NonNull Serializable serializable, @NonNull String filename) {
        try {
            final Path path = Paths.get(WTFileUtils.getDirectory(WTFileUtils.WTDirType.WTDirTypeData).toString(), filename);
            final FileOutputStream fos = new FileOutputStream(path.toFile());
            final ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(serializable);
            oos.close();
            fos.close();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public static class BooleanTypeAdapter extends t_2 {
        @Override
        public Object a(n7.a_2 in) throws MalformedJsonException {
            JsonToken peek = in.b0();
            switch (peek) {
                case BOOLEAN:
                    return in.Q();
                case NULL:
                    in.X();
                    return null;
                case NUMBER:
                    return in.T() != 0;
                case STRING:
                    return Boolean.parseBoolean(in.Z());
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    }
}
