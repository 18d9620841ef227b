/*
 * Runs a Spring Boot consumer for JSON Greeting messages on the "consumer" queue, which it
 * declares at startup. Each listener container rewrites a message's type id into the payload
 * package before conversion. Failures go to the exception handlers whose type matches, and
 * rejected messages are not requeued.
 */
package com.github.torradex.rabbitmq;

import com.github.torradex.rabbitmq.exception.handler.ListenerExceptionHandler;
import com.github.torradex.rabbitmq.payload.Greeting;
import com.github.torradex.rabbitmq.payload.MessageConversionPostProcessor;
import java.util.List;
import lombok.extern.slf4j.Slf4j;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.rabbit.config.ContainerCustomizer;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.amqp.support.converter.MessageConversionException;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.util.ClassUtils;

@Slf4j
@SpringBootApplication
@RabbitListener(queuesToDeclare = @Queue("consumer"))
public class RabbitConsumerApplication implements ListenerExceptionHandler {
    private static final String PAYLOAD_PACKAGE = Greeting.class.getPackageName();

    public static void main(String[] args) {
        SpringApplication.run(RabbitConsumerApplication.class, args);
    }

    @Bean
    public Jackson2JsonMessageConverter messageConverter() {
        // Deserialization is limited to the payload package, which is why the post-processor moves
        // every type id into it.
        return new Jackson2JsonMessageConverter(PAYLOAD_PACKAGE);
    }

    @Bean
    public ContainerCustomizer<SimpleMessageListenerContainer> containerCustomizer(
            final List<ListenerExceptionHandler> exceptionHandlers) {
        return container -> {
            container.setAfterReceivePostProcessors(new MessageConversionPostProcessor(
                    rawName -> PAYLOAD_PACKAGE + "." + ClassUtils.getShortName(rawName)));
            // Matches on the cause because the container wraps listener failures; every matching
            // handler runs, and with no match none is called.
            container.setErrorHandler(e -> exceptionHandlers.stream()
                    .filter(handler -> handler.getType().isInstance(e.getCause()))
                    .forEach(handler -> handler.handle(e.getCause())));
            // A message that fails conversion is not put back on the queue, so it is not
            // redelivered again and again.
            container.setDefaultRequeueRejected(false);
        };
    }

    @RabbitHandler
    public void handle(final Greeting greeting) {
        log.info("Received {}", greeting);
    }

    @Override
    public void handle(final Throwable e) {
        log.warn("Rejected message: {}", e.getMessage());
    }

    @Override
    public Class<? extends Throwable> getType() {
        return MessageConversionException.class;
    }
}
