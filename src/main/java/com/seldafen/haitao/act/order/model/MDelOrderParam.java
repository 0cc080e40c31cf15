/*
 * Holds one cancel request for an order group: the group's id, a reason whose number comes from
 * the Reason constants, and free text to go with it.
 */
package com.seldafen.haitao.act.order.model;

/**
 * Cancel (delete) of an unpaid order group, with the reason chosen.
 */
public class MDelOrderParam {
    /**
     * Why the order is cancelled.
     */
    public enum Reason {
        /**
         * Each constant keeps a fixed int code read through getType, so anything that sends the
         * reason as a number relies on 1, 2 and 3 staying as they are. A new reason needs a new
         * code, not a reordering.
         */
        NoLongerWanted(1), WrongInfo(2), Other(3);

        private final int type;

        Reason(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private String groupUuid;
    /**
     * Starts as NoLongerWanted with an empty description, so a request that only sets groupUuid
     * still has a reason and text unless a setter stores null.
     */
    private Reason reason = Reason.NoLongerWanted;
    private String reasonDescr = "";

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public Reason getReason() {
        return reason;
    }

    public void setReason(Reason reason) {
        this.reason = reason;
    }

    public String getReasonDescr() {
        return reasonDescr;
    }

    public void setReasonDescr(String reasonDescr) {
        this.reasonDescr = reasonDescr;
    }
}
