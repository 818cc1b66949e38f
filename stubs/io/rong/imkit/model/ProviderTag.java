// Stand-in for the RongCloud IM kit (io.rong.*, not served by any registry): names the message
// content class a message template shows.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();
}
