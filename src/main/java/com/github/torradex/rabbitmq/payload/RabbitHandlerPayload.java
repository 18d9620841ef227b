/*
 * Declares a member-less annotation for classes, kept at runtime so reflection can find it.
 */
package com.github.torradex.rabbitmq.payload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RabbitHandlerPayload {
}
