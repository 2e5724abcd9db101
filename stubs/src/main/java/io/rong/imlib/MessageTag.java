// Stand-in for RongCloud IMLib's MessageTag: names a message content type (objectName) and its store flag (1 = stored, 2 = counted as unread).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /**
     * IMLib's MessageTag also has a messageHandler and flag constants; this stub has neither.
     */
    String value();

    int flag();
}
