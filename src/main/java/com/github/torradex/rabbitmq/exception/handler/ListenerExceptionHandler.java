/*
 * Pairs a Throwable type with a callback for exceptions of that type.
 */
package com.github.torradex.rabbitmq.exception.handler;

public interface ListenerExceptionHandler {

    void handle(Throwable e);

    Class<? extends Throwable> getType();

}
