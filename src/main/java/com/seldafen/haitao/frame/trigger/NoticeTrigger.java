/*
 * Plain mutable holder that NoticeTrigger_MGR.notifyTopicbserver hands to each registered
 * listener; the id tells listeners which notice it is, and all three fields stay null until their
 * setters are called.
 */
package com.seldafen.haitao.frame.trigger;

/**
 * A notice with its id and two string parameters, sent through {@link NoticeTrigger_MGR}.
 */
public class NoticeTrigger {
    /**
     * The bus passes one instance to every listener in turn, so a listener that calls a setter
     * changes what later listeners read.
     */
    private NoticeTriggerID triggerID;
    private String strParam1;
    private String strParam2;

    public NoticeTriggerID getTriggerID() {
        return triggerID;
    }

    public void setTriggerID(NoticeTriggerID triggerID) {
        this.triggerID = triggerID;
    }

    public String getStrParam1() {
        return strParam1;
    }

    public void setStrParam1(String strParam1) {
        this.strParam1 = strParam1;
    }

    public String getStrParam2() {
        return strParam2;
    }

    public void setStrParam2(String strParam2) {
        this.strParam2 = strParam2;
    }
}
