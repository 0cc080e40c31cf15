/*
 * Callback that receives committed selections as lists of strings grouped by key.
 */
package com.seldafen.haitao.tab.discovery.listener;

import java.util.List;
import java.util.Map;

public interface OnCommitListener {

    void onCommit(Map<String, List<String>> stringListMap);
}
