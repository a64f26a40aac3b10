// Stand-in for ARouter (com.alibaba.android.arouter): the served arouter-api needs the route tables
// that its annotation processor generates and an ARouter.init() that this code never calls.
// Marks an activity as the target of a route path.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();

    String group() default "";

    String name() default "";
}
