/*
 * Runs one form for both adding and editing a shipping address. initData reads the optional
 * address, titles the page by mode and prefills the fields, and save validates the input, builds
 * the request and posts it. The mode is fixed by whether editing is null, which picks the title,
 * whether an id is sent and which endpoint is called. On success the server's copy of the address,
 * not the form contents, is handed back to the caller.
 */
package com.seldafen.haitao.act.shippingAddr;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.Map;

/**
 * Form to add a shipping address, or edit the one passed as "addrInfo"; saving returns the saved
 * address as "addrInfo" with RESULT_OK.
 */
public class ActAddOrEditShippingAddr extends BaseActivity<EmptyPresenter> {
    /**
     * Address passed in to edit, or null when adding; set once in initData and read by save.
     */
    private MOrderAddressEntity editing;
    private EditText etName;
    private EditText etMobile;
    private EditText etProvince;
    private EditText etCity;
    private EditText etDistrict;
    private EditText etAddress;
    private CheckBox cbDefault;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_shipping_addr;
    }

    @Override
    protected void initData() {
        super.initData();
        editing = getIntent().getParcelableExtra("addrInfo");
        initTitleBar(editing == null ? R.string.STR_SHIPPING_ADDR_MANAGER_02 : R.string.STR_SHIPPING_ADDR_MANAGER_03,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActManager.instance().popActivity();
                    }
                });
        showTitleBar();
        etName = (EditText) findViewById(R.id.et_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etProvince = (EditText) findViewById(R.id.et_province);
        etCity = (EditText) findViewById(R.id.et_city);
        etDistrict = (EditText) findViewById(R.id.et_district);
        etAddress = (EditText) findViewById(R.id.et_address);
        cbDefault = (CheckBox) findViewById(R.id.cb_default);
        // Only edit mode prefills; in add mode every field starts empty and the box starts
        // unchecked.
        if (editing != null) {
            etName.setText(editing.getUserName());
            etMobile.setText(editing.getMobile());
            etProvince.setText(editing.getProvince());
            etCity.setText(editing.getCity());
            etDistrict.setText(editing.getDistrict());
            etAddress.setText(editing.getAddress());
            cbDefault.setChecked(editing.isDefaultAddr());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Only name, mobile and street address are required; province, city and district may be
        // sent empty. Text is trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(address)) {
            CustomToast.toastShort(getString(R.string.STR_SHIPPING_ADDR_MANAGER_04));
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        // The id tells the update endpoint which address to change; it is left out when adding.
        if (editing != null) {
            params.put("id", editing.getId());
        }
        params.put("userName", name);
        params.put("mobile", mobile);
        params.put("province", etProvince.getText().toString().trim());
        params.put("city", etCity.getText().toString().trim());
        params.put("district", etDistrict.getText().toString().trim());
        params.put("address", address);
        // The default flag goes as "1" or "0", e.g. a checked box sends defaultAddr=1.
        params.put("defaultAddr", cbDefault.isChecked() ? "1" : "0");
        HttpUtil.post(editing == null ? IDs.M_ADD_SHIPPING_ADDR : IDs.M_UPDATE_SHIPPING_ADDR, params,
                new BaseResponse<MOrderAddressEntity>() {
                    @Override
                    public void success(MOrderAddressEntity saved) {
                        // The saved address comes back under the same key it arrived by, so a
                        // caller such as the address list can read it as "addrInfo".
                        Intent data = new Intent();
                        data.putExtra("addrInfo", saved);
                        setResult(RESULT_OK, data);
                        ActAddOrEditShippingAddr.this.finish();
                    }
                });
    }
}
