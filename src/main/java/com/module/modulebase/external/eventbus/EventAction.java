/*
 * EventBus event passed between screens: a message tag that names what happened, and an optional
 * Intent carrying extras for the receiver (null for most tags).
 */
package com.module.modulebase.external.eventbus;

import android.content.Intent;

public class EventAction {

    private final Intent intent;
    private final String messageTag;

    public EventAction(Intent intent, String messageTag) {
        this.intent = intent;
        this.messageTag = messageTag;
    }

    /**
     * May be null; only tags that carry extras (e.g. KEY_ALI_PAY_SUCCESS) come with an Intent.
     */
    public Intent getIntent() {
        return intent;
    }

    public String getMessageTag() {
        return messageTag;
    }
}
