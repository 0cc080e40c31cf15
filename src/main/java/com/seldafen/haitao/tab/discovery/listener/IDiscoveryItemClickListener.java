/*
 * Callback that receives the position of a tapped discovery list item.
 */
package com.seldafen.haitao.tab.discovery.listener;

public interface IDiscoveryItemClickListener {
    void onItemClick(int position);
}
