package com.seldafen.haitao.frame.trigger;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple notice bus: registered listeners receive every notice sent.
 */
public class NoticeTrigger_MGR {
    private static final NoticeTrigger_MGR instance = new NoticeTrigger_MGR();

    private final List<NoticeTriggerListener> observers = new ArrayList<>();

    public static NoticeTrigger_MGR instance() {
        return instance;
    }

    private NoticeTrigger_MGR() {
    }

    public void registerTopicObserver(NoticeTriggerListener listener) {
        if (listener != null && !observers.contains(listener)) {
            observers.add(listener);
        }
    }

    public void removeTopicObserver(NoticeTriggerListener listener) {
        observers.remove(listener);
    }

    /**
     * Sends the notice to every registered listener (a copy of the list, so a listener may
     * unregister while it is notified).
     */
    public void notifyTopicbserver(NoticeTrigger trigger) {
        for (NoticeTriggerListener listener : new ArrayList<>(observers)) {
            listener.onTopicTrigger(trigger);
        }
    }
}
