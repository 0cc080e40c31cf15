package com.seldafen.haitao.frame.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's global settings: screen sizes, dp conversion, drawables and colour lists built in
 * code, the config values from the server (set at start by ActSplash) and small shared actions.
 */
public class AppConfig {
    /**
     * The global-sites switch of the server config as it came.
     */
    public static String type = "0";
    /**
     * "1" shows the global sites tab instead of the cart tab; any other non-"0" value opens the
     * cart as its own page.
     */
    public static String globalSiteLinkShow = "0";
    /**
     * Indexes of the main tabs to hide, comma separated, or null.
     */
    public static String hiddenTabs;
    /**
     * For each site, whether its product details are uploaded (from the home reply).
     */
    public static final Map<String, Boolean> DETAIL_UPLOAD = new HashMap<>();

    private static int payType = -1;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static Resources res() {
        return AppGlobal.getInstance().getResources();
    }

    public static int getWidth() {
        return res().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return res().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        int id = res().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res().getDimensionPixelSize(id) : dp2px(24);
    }

    public static int dp2px(float dp) {
        return (int) (dp * res().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The pay way chosen by default, as an index into the pay ways, or -1 for the first.
     */
    public static int getPayType() {
        return payType;
    }

    /**
     * A filled circle (oval) of the colour.
     */
    public static GradientDrawable getCircleShape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A filled rectangle of the colour with corners of radiusDp.
     */
    public static GradientDrawable getRoundShape(float radiusDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp2px(radiusDp));
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A rectangle with corners of radiusDp, outlined 1dp in the colour and not filled.
     */
    public static GradientDrawable getRoundRimShape(float radiusDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp2px(radiusDp));
        drawable.setStroke(dp2px(1), color);
        return drawable;
    }

    /**
     * The checked drawable when selected or pressed, else the normal one.
     */
    public static StateListDrawable stateDrawable(int selectedRes, int normalRes) {
        Context context = AppGlobal.getInstance();
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, selectedRes));
        drawable.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, selectedRes));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalRes));
        return drawable;
    }

    /**
     * The first colour when selected or pressed, else the second.
     */
    public static ColorStateList colorSelect(int selectedColor, int normalColor) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{selectedColor, selectedColor, normalColor});
    }

    /**
     * Runs the task on a background thread.
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Opens the mail app to write to the address, with the subject when not null.
     */
    public static void sendMail(Context context, String address, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rows as a list at the bottom of the screen. A tap closes the dialog and then
     * passes the row's index to the listener.
     */
    public static Dialog showBottomDialog(Context context, List<BottomBean> beans,
                                          final BaseQuickAdapter.OnItemClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.frame_bottom_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_bottom);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<BottomBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<BottomBean, BaseViewHolder>(R.layout.frame_item_bottom_dialog) {
                    @Override
                    protected void convert(BaseViewHolder helper, BottomBean item) {
                        helper.setText(R.id.tv_bottom_title, item.getTitle());
                    }
                };
        adapter.setNewData(beans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(adapter, view, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }
}
