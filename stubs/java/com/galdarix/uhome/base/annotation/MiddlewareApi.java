// Replacement for the uSDK base layer (com.galdarix.uhome.base): marks methods of the API kept for middleware callers.
package com.galdarix.uhome.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface MiddlewareApi {
}
