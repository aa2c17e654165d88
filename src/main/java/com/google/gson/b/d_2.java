/*
 * Decides which classes and fields are left out of JSON conversion, and serves as a type adapter
 * factory that stands in for excluded classes. Settings change only through copy methods, which
 * clone the instance and alter the copy, so the instance they are called on, including the shared
 * default, keeps its settings. create runs the class check once for each direction and returns
 * null when neither excludes the class. Otherwise it returns an adapter that skips the excluded
 * direction and hands the other to the next adapter in line. The field check runs modifier,
 * version, synthetic, exposure, inner-class, anonymous/local and strategy tests in that order and
 * stops at the first match.
 */
package com.google.gson.b;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class d_2 implements TypeAdapterFactory, Cloneable {

    // marks that no version limit is set
    private static final double b = -1D;

    /**
     * Shared default: no version limit, transient and static fields skipped, inner classes kept,
     * no exposure rule and no strategies.
     */
    public static final d_2 a = new d_2();

    // version limit checked against the version annotations
    private double c = b;
    // modifiers whose fields are skipped
    private int d = Modifier.TRANSIENT | Modifier.STATIC;
    // whether non-static member classes are handled
    private boolean e = true;
    // whether only exposed fields are handled
    private boolean f;
    // strategies for serialization
    private List<ExclusionStrategy> g
            = Collections.emptyList();
    // strategies for deserialization
    private List<ExclusionStrategy> h
            = Collections.emptyList();

    @Override protected Object clone() throws CloneNotSupportedException {
        return a();
    }

    /**
     * Shallow copy, so both strategy lists are shared with the source. The strategy method copies
     * a list before adding to it for that reason. The exception cannot occur because the class
     * implements Cloneable.
     */
    protected d_2 a() {
        try {
            return (d_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * With 1.5, a Since of 1.0 is kept and a Since of 2.0 is skipped. An Until of 1.5 is also
     * skipped, because the Until test is strict.
     */
    public d_2 a(double ignoreVersionsAfter) {
        d_2 result = a();
        result.c = ignoreVersionsAfter;
        return result;
    }

    /**
     * Replaces the mask instead of adding to it. Passing no modifiers gives 0, so no field is
     * skipped for its modifiers.
     */
    public d_2 a(int... modifiers) {
        d_2 result = a();
        result.d = 0;
        for (int modifier : modifiers) {
            result.d |= modifier;
        }
        return result;
    }

    public d_2 b() {
        d_2 result = a();
        result.e = false;
        return result;
    }

    public d_2 c() {
        d_2 result = a();
        result.f = true;
        return result;
    }

    /**
     * If both flags are false, the result is a plain copy with unchanged lists.
     */
    public d_2 a(ExclusionStrategy exclusionStrategy,
                 boolean serialization, boolean deserialization) {
        d_2 result = a();
        if (serialization) {
            result.g = new ArrayList<ExclusionStrategy>(g);
            result.g.add(exclusionStrategy);
        }
        if (deserialization) {
            result.h = new ArrayList<ExclusionStrategy>(h);
            result.h.add(exclusionStrategy);
        }
        return result;
    }

    @Override public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        Class<?> rawType = type.getRawType();

        final boolean skipSerialize = a(rawType, true);
        final boolean skipDeserialize = a(rawType, false);

        // Null tells Gson that this factory does not handle the type, so the next factory is
        // asked.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }

        return new TypeAdapter<T>() {
            // Filled on first use by the lookup method below.
            private TypeAdapter<T> f;


            @Override
            public T read(JsonReader in) throws IOException {
                if (skipDeserialize) {
                    // skipValue consumes the whole value, nested content included, so the reader
                    // stays at the next token.
                    in.skipValue();
                    return null;
                }
                return b().read(in);
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (skipSerialize) {
                    out.nullValue();
                    return;
                }
                b().write(out, value);
            }

            // looks up the next adapter for this type once and keeps it
            private TypeAdapter<T> b() {
                TypeAdapter<T> delegate = f;
                // Passing this factory makes Gson skip it and return the next adapter. The lookup
                // waits until a direction that is not skipped is actually used.
                return delegate != null ? delegate : (f = gson.getDelegateAdapter(d_2.this, type));
            }
        };
    }

    public boolean a(Field field, boolean serialize) {
        // Any shared bit excludes the field. With the default mask, a transient or static field is
        // skipped.
        if ((d & field.getModifiers()) != 0) {
            return true;
        }

        // Version annotations count only once a limit has been set.
        if (c != b
                && !a(field.getAnnotation(Since.class), field.getAnnotation(Until.class))) {
            return true;
        }

        if (field.isSynthetic()) {
            return true;
        }

        if (f) {
            Expose annotation = field.getAnnotation(Expose.class);
            // With the exposure rule on, a field needs Expose, and its flag for the current
            // direction must be true.
            if (annotation == null || (serialize ? !annotation.serialize() : !annotation.deserialize())) {
                return true;
            }
        }

        if (!e && b(field.getType())) {
            return true;
        }

        if (a(field.getType())) {
            return true;
        }

        List<ExclusionStrategy> list = serialize ? g : h;
        // FieldAttributes is built only when there is a strategy to ask.
        if (!list.isEmpty()) {
            FieldAttributes fieldAttributes = new FieldAttributes(field);
            for (ExclusionStrategy exclusionStrategy : list) {
                if (exclusionStrategy.shouldSkipField(fieldAttributes)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same checks as for fields, without the modifier, synthetic and exposure tests. Any true
     * result makes create return a skipping adapter.
     */
    public boolean a(Class<?> clazz, boolean serialize) {
        if (c != b
                && !a(clazz.getAnnotation(Since.class), clazz.getAnnotation(Until.class))) {
            return true;
        }

        if (!e && b(clazz)) {
            return true;
        }

        if (a(clazz)) {
            return true;
        }

        List<ExclusionStrategy> list = serialize ? g : h;
        for (ExclusionStrategy exclusionStrategy : list) {
            if (exclusionStrategy.shouldSkipClass(clazz)) {
                return true;
            }
        }

        return false;
    }

    // anonymous or local class that is not an enum
    private boolean a(Class<?> clazz) {
        // Enum constants with bodies are anonymous classes, so enums are excluded from this test
        // to keep them convertible.
        return !Enum.class.isAssignableFrom(clazz)
                && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    // non-static member class
    private boolean b(Class<?> clazz) {
        return clazz.isMemberClass() && !c(clazz);
    }

    private boolean c(Class<?> clazz) {
        return (clazz.getModifiers() & Modifier.STATIC) != 0;
    }

    private boolean a(Since since, Until until) {
        return a(since) && a(until);
    }

    private boolean a(Since since) {
        return since == null || since.value() <= c;
    }

    private boolean a(Until until) {
        return until == null || until.value() > c;
    }
}
