package com.seldafen.haitao.indexbar;

/**
 * An entry of an index-bar list: entries with the same tag form one section under a suspended
 * header showing that tag.
 */
public interface SuspensionHelper {
    String getTag();
}
