package com.seldafen.haitao.frame.trigger;

/**
 * Receives the notices sent through {@link NoticeTrigger_MGR}.
 */
public interface NoticeTriggerListener {
    void onTopicTrigger(NoticeTrigger trigger);
}
