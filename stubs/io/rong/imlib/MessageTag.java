// Stand-in for the RongCloud IM library (io.rong.*, not served by any registry): the object name
// a message content type is registered under, and whether it is stored and counted.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default NONE;
}
