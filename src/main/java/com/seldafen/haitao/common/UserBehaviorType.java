package com.seldafen.haitao.common;

/**
 * The user's actions on a community post or comment.
 */
public enum UserBehaviorType {
    LIKE, COLLECTION, COMMENT, SHARE
}
