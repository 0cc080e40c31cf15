package com.seldafen.haitao.common;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

/**
 * The target of a ForwardModule built in the app: its JSON param.
 */
public class ForwardData extends MHomeForwardEntity {
    private static final long serialVersionUID = 1L;

    public ForwardData() {
    }

    public ForwardData(JSONObject param) {
        setParam(param);
    }
}
