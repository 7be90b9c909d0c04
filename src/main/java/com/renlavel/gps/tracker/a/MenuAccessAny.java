/*
 * Kept at runtime for AnalyticsHelper.applyToMenu. An empty authorities array leaves the item
 * visible, because then no authority can be held. MenuAccess takes precedence on a field that
 * carries both annotations.
 */
package com.renlavel.gps.tracker.a;

import com.renlavel.gps.tracker.enums.Authorities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The item is hidden when the user holds any listed authority.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MenuAccessAny {
    Authorities[] authorities();

    int id();
}
