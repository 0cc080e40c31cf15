/*
 * A validation-code input with a button that asks the server to send a code to a mobile number.
 * The button reads the number from another TextView on the screen, whose id setData supplies,
 * checks it, starts a 60-second countdown on the button and sends the request through a reused
 * MGetValidateCode. A successful response only shows a toast and lets the countdown run on. A
 * failed one cancels the countdown at once so the user can retry. Detaching the view stops a
 * running timer.
 */
package com.seldafen.haitao.frame.view.getvalidcode;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.model.MGetValidateCode;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.request.IResponseListener;

/**
 * Validation-code field with a "get code" button: the button reads the mobile number from the
 * screen's phone field, asks the server to send a code, and counts down 60 seconds before it
 * can be pressed again (at once again if the request fails).
 */
public class GetValidCodeView extends LinearLayout implements IResponseListener {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private EditText etValidCode;
    private TextView tvGetValidCode;
    private CountDownTimer countDownTimer;
    private MGetValidateCode.ValidateCodeType codeType;
    private int phoneViewId;
    private MGetValidateCode validateCode;

    public GetValidCodeView(Context context) {
        this(context, null);
    }

    public GetValidCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // With attachToRoot set to true, the inflated views become children of this LinearLayout,
        // so findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_get_valid_code, this, true);
        etValidCode = (EditText) findViewById(R.id.et_valid_code);
        tvGetValidCode = (TextView) findViewById(R.id.tv_get_valid_code);
        tvGetValidCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
    }

    /**
     * @param type        what the code is for, sent with the request
     * @param phoneViewId id of the TextView on the same screen holding the mobile number
     */
    public void setData(MGetValidateCode.ValidateCodeType type, int phoneViewId) {
        // Call this before the button is tapped: until then the phone id is 0 and the code type is
        // null.
        this.codeType = type;
        this.phoneViewId = phoneViewId;
    }

    /**
     * The code the user typed, trimmed.
     */
    public String getCodeText() {
        return etValidCode.getText().toString().trim();
    }

    private void requestCode() {
        // The search starts from the window's root, so the phone field may be anywhere on the
        // screen; a missing view or a view that is not a TextView gives an empty number.
        View phoneView = getRootView().findViewById(phoneViewId);
        String phone = phoneView instanceof TextView ? ((TextView) phoneView).getText().toString().trim() : "";
        boolean valid = false;
        // Only CHECK_SUCCESS counts as valid; every other result shows the phone error toast and
        // sends nothing.
        switch (DataCheckUtil.checkPhoneNumber(phone)) {
            case CHECK_SUCCESS:
                valid = true;
                break;
            default:
                break;
        }
        if (!valid) {
            CustomToast.toastShort(R.string.valid_code_phone_error);
            return;
        }
        // The countdown starts before the request, so the button is disabled while the request is
        // still running; onFailed undoes this.
        startCountDown();
        // One request object is created on the first tap and reused, with this view as its
        // listener.
        if (validateCode == null) {
            validateCode = new MGetValidateCode();
            validateCode.setListener(this);
        }
        validateCode.request(phone, codeType);
    }

    private void startCountDown() {
        tvGetValidCode.setEnabled(false);
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up shows whole seconds left; a first tick at 59,950 ms gives (59950 +
                // 999) / 1000 = 60 instead of 59.
                tvGetValidCode.setText(getContext().getString(R.string.valid_code_count_down,
                        (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                resetButton();
            }
        }.start();
    }

    private void resetButton() {
        // Cancelling here matters when this is called from onFailed or on detach, while the timer
        // is still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        tvGetValidCode.setEnabled(true);
        tvGetValidCode.setText(R.string.valid_code_get);
    }

    @Override
    public void onSuccess(boolean state, Object obj) {
        CustomToast.toastShort(R.string.valid_code_sent);
    }

    @Override
    public void onFailed(String msg) {
        resetButton();
        CustomToast.toastShort(msg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the timer would keep ticking and updating the text of a view that has left
        // the window.
        if (countDownTimer != null) {
            resetButton();
        }
    }
}
