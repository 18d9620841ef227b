/*
 * Immutable payload holding one text value, marked with RabbitHandlerPayload.
 */
package com.github.torradex.rabbitmq.payload;

@RabbitHandlerPayload
public record Greeting(String text) {
}
