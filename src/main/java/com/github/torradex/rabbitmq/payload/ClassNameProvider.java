/*
 * Maps a message's raw type name to a local class name.
 */
package com.github.torradex.rabbitmq.payload;

public interface ClassNameProvider {

    String provide(String rawName);

}
