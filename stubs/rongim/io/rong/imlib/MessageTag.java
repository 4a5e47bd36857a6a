// Stand-in for the Rong IM SDK (not served by any registry): only the members this app calls.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    int flag() default 0;
}
