/*
 * Rewrites the Jackson type-id header on each received message through a ClassNameProvider, so the
 * converter resolves a class it accepts.
 */
package com.github.torradex.rabbitmq.payload;

import lombok.RequiredArgsConstructor;
import org.springframework.amqp.AmqpException;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessagePostProcessor;

@RequiredArgsConstructor
public class MessageConversionPostProcessor implements MessagePostProcessor {
    private static final String TYPE_ID_HEADER = "__TypeId__";
    private final ClassNameProvider classNameProvider;

    @Override
    public Message postProcessMessage(final Message message) throws AmqpException {
        // Every message must carry this header; when it is missing, toString throws a
        // NullPointerException.
        final String messageClassName = message.getMessageProperties().getHeader(TYPE_ID_HEADER).toString();
        final String finalClassName = classNameProvider.provide(messageClassName);
        // The same message object is changed in place and returned.
        message.getMessageProperties().setHeader(TYPE_ID_HEADER, finalClassName);

        return message;
    }
}
