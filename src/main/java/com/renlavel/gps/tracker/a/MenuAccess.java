package com.renlavel.gps.tracker.a;

import com.renlavel.gps.tracker.enums.Authorities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The item is shown only when every listed authority allows it: a *_NO_ACCESS authority allows
 * it when the user lacks it, any other when the user has it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MenuAccess {
    Authorities[] authorities();

    int id();
}
