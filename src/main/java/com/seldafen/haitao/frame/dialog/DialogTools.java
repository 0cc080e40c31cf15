package com.seldafen.haitao.frame.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.shippingAddr.view.CVShippingAddr;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.tab.home.model.MPopEntity;

/**
 * Builds the app's dialogs, and shows and hides the shared waiting dialog on the current
 * activity.
 */
public class DialogTools {
    private static final DialogTools instance = new DialogTools();

    private AlertDialog progressDialog;

    public static DialogTools instance() {
        return instance;
    }

    private DialogTools() {
    }

    /**
     * Shows the waiting dialog on the current activity of ActManager; does nothing when there is
     * none or it is finishing.
     */
    public void showProgressDialog() {
        Activity activity = ActManager.instance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
            hideProgressDialog();
            progressDialog = new DialogProgress(activity, R.style.ProgressDialog);
            progressDialog.setOwnerActivity(activity);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window of a destroyed activity is already gone
                e.printStackTrace();
            }
        }
    }

    /**
     * A dialog with a title, a message and two buttons, from string resources; 0 leaves the
     * title or message out. A null listener just closes the dialog.
     */
    public static CustomDialog getDialogForTwoButtons(Context context, int titleRes, int messageRes,
                                                      int leftRes, DialogInterface.OnClickListener leftListener,
                                                      int rightRes, DialogInterface.OnClickListener rightListener) {
        return getDialogForTwoButtons(context,
                titleRes == 0 ? null : context.getString(titleRes),
                messageRes == 0 ? null : context.getString(messageRes),
                leftRes == 0 ? null : context.getString(leftRes), leftListener,
                rightRes == 0 ? null : context.getString(rightRes), rightListener);
    }

    /**
     * A dialog with a title, a message and two buttons; a null button text gives "取消" on the
     * left and "确定" on the right. A null listener just closes the dialog.
     */
    public static CustomDialog getDialogForTwoButtons(Context context, String title, String message,
                                                      String leftText, DialogInterface.OnClickListener leftListener,
                                                      String rightText, DialogInterface.OnClickListener rightListener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setLeftButton(leftText == null ? context.getString(R.string.frame_dialog_cancel) : leftText, leftListener);
        dialog.setRightButton(rightText == null ? context.getString(R.string.frame_dialog_ok) : rightText, rightListener);
        return dialog;
    }

    /**
     * A dialog with one blue button; a null button text gives "确定", a null listener just closes
     * the dialog.
     */
    public static CustomDialog getBlueDialogForSingleButton(Context context, String title, String message,
                                                            String buttonText, DialogInterface.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setLeftButton(null, null);
        dialog.setRightButton(buttonText == null ? context.getString(R.string.frame_dialog_ok) : buttonText, listener);
        ((TextView) dialog.findViewById(R.id.btn_dialog_right))
                .setTextColor(ContextCompat.getColor(context, R.color.frame_dialog_blue));
        return dialog;
    }

    /**
     * Shows the new-version dialog: "update" opens the download url in the browser. A forced
     * update has no "later" button and can't be cancelled.
     */
    public Dialog showUpdateDialog(final Activity activity, final String url, String content, boolean force) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle(activity.getString(R.string.frame_dialog_update_title));
        dialog.setMessage(content);
        dialog.setLeftButton(force ? null : activity.getString(R.string.frame_dialog_update_later), null);
        dialog.setRightButton(activity.getString(R.string.frame_dialog_update_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the pop-up image of the home page; a tap on the image calls the listener, the close
     * icon closes it.
     */
    public Dialog showAdverstDialog(Context context, MPopEntity pop, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.frame_dialog_adverst);
        ImageView ivImage = dialog.findViewById(R.id.iv_adverst);
        if (!TextUtils.isEmpty(pop.getImage())) {
            Glide.with(context).load(pop.getImage()).into(ivImage);
        }
        ivImage.setOnClickListener(listener);
        dialog.findViewById(R.id.iv_adverst_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows the server's forced address prompt with "cancel" and a button that calls the
     * listener (which closes the dialog and opens the address pages).
     */
    public Dialog showAddressOrderDialog(Activity activity, CVShippingAddr.VerifyAddressEntity entity,
                                         View.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle(null);
        dialog.setMessage(entity.getForcedPrompt());
        dialog.setLeftButton(activity.getString(R.string.frame_dialog_cancel), null);
        dialog.setRightButton(activity.getString(R.string.frame_dialog_address_go), null);
        dialog.findViewById(R.id.btn_dialog_right).setOnClickListener(listener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
