/*
 * Starts the full Spring Boot context and publishes two same-shaped map bodies to "consumer",
 * typed x.Greeting and x.Unknown. It then checks captured console output for one received greeting
 * and one rejection.
 */
package com.github.torradex.rabbitmq;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class RabbitConsumerApplicationTest {
    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Test
    void handsEachMessageToItsHandler(final CapturedOutput output) throws InterruptedException {
        for (final String type : new String[] {"x.Greeting", "x.Unknown"}) {
            rabbitTemplate.convertAndSend("consumer", Map.of("text", type), message -> {
                // Only this header differs between the two messages, so it alone decides how each
                // is handled.
                message.getMessageProperties().setHeader("__TypeId__", type);
                return message;
            });
        }
        // A fixed pause lets the asynchronous listener log before the assertions run.
        Thread.sleep(2000);
        assertThat(output).contains("Received Greeting[text=x.Greeting]");
        // Split yields two parts only when the text appears exactly once with output after it.
        assertThat(output.toString().split("Rejected message")).hasSize(2);
    }
}
