package com.smaato.sdk.core;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.diinjection.Inject;

import java.lang.reflect.Field;

/**
 * Fills the @Inject fields of objects that Android creates (views, activities) from the container
 * that SmaatoSdk.init built.
 */
public final class AndroidsInjector {
    private AndroidsInjector() {
    }

    /**
     * Sets each @Inject field of the target's class and its superclasses to the container's
     * binding of the field's type; throws IllegalStateException before SmaatoSdk.init.
     */
    public static void inject(@NonNull Object target) {
        DiConstructor diConstructor = SmaatoSdk.getDiConstructor();
        // Checked before any field is touched, so a failure leaves the target unchanged.
        if (diConstructor == null) {
            throw new IllegalStateException("SmaatoSdk is not initialised");
        }
        // Walks up to Object, because getDeclaredFields gives only one class's own fields;
        // inherited @Inject fields are filled too.
        for (Class<?> type = Objects.requireNonNull(target).getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    // Needed for private fields, which getDeclaredFields includes.
                    field.setAccessible(true);
                    try {
                        // The field's declared type is the lookup key, so its generic arguments
                        // play no part.
                        field.set(target, diConstructor.get(field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
