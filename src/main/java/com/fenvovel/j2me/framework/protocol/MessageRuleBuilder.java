/*
 * Collects message and rule for MessageRule.parseField; build() passes this builder to the
 * MessageRule constructor, which copies the two values and their flags.
 */
package com.fenvovel.j2me.framework.protocol;

public final class MessageRuleBuilder {

    InfoElements message;
    boolean hasMessage;
    ElementListProto rule;
    boolean hasRule;

    MessageRuleBuilder() {
        super();
        this.hasMessage = false;
        this.hasRule = false;
    }

    public final MessageRule build() {
        return new MessageRule(this);
    }
}
