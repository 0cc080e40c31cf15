package com.seldafen.haitao.util;

/**
 * The string events posted on EventBus.
 */
public class EventBusEvents {
    /** The search history changed: the search pages reload it. */
    public static final String REFRESH_SEARCH_RECORD = "refresh_search_record";
}
