/*
 * Collects static helpers for the MVP base classes: reflective presenter creation and attachment,
 * choosing a progress dialog by DialogType, and calls into the customer service utility from
 * CSUtilFactory. It also provides a floating button that can be dragged within the screen. The
 * drag state lives in the anonymous touch listener, one set per button, and a touch that barely
 * moves starts a customer service chat.
 */
package com.seldafen.haitao.mvp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.seldafen.haitao.customService.CSUtil;
import com.seldafen.haitao.customService.CSUtilFactory;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogProgress;
import com.seldafen.haitao.frame.dialog.ThreePointDialog;

/**
 * 代理
 *
 */

public class BaseDelegate {

    /**
     * clz needs an accessible no-argument constructor; if instantiation fails, the stack trace is
     * printed and null is returned without attaching any view.
     */
    public static <P extends Presenter<V>, V extends BaseView> P initPresenter(Class<P> clz, V view) {
        try {
            P p = clz.newInstance();
            p.attachView(view);
            return p;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化AlertDialog
     *
     * @param type
     * @param context
     * @return
     */
    public static AlertDialog initAlertDialog(DialogType type, @NonNull Context context, int intResDialogStyle) {
        // intResDialogStyle is used only for the normal type; the three-point dialog is built from
        // the context alone.
        AlertDialog dialog = null;
        switch (type) {
            case EM_DIALOG_NORMAL:
                dialog = new DialogProgress(context, intResDialogStyle);
                break;
            case EM_DIALOG_THREE_POINT:
                dialog = new ThreePointDialog(context);
                break;
            default:
        }
        return dialog;
    }



    /**
     * 在线客服设置页面参数
     *
     * @param title          页面标题
     * @param id             页面id
     * @param csPageParams   页面属性参数
     */
    public static void CSSetPageParams(String title, String id, CSUtil.CSPageParams csPageParams){
        CSUtilFactory.getCSUtil().setPageParams(title , id , csPageParams);
    }

    /**
     * 在线客服开始对话
     * @param context 上下文
     */
    public static void CSStart(Context context){
        CSUtilFactory.getCSUtil().start(context);
    }


    /**
     * 浮点显示自定义客服按钮， 可拖动到屏幕任意位置
     * @param button
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showCustomService(ImageButton button){
        if (button != null){
            button.setVisibility(View.VISIBLE);
            // Screen size is read once when the listener is set and serves as the drag bounds.
            final int widthMax = AppConfig.getWidth();
            final int heightMax = AppConfig.getHeight();
            button.setOnTouchListener(new View.OnTouchListener() {

                // lastX/lastY hold the previous event so each move applies only its own delta, x/y
                // keep the press point for tap detection, and left, top, right and bottom keep the
                // last computed frame for use on release.
                int lastX, lastY;
                int left , bottom, right, top;
                int x, y;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            x = (int) event.getRawX();
                            y = (int) event.getRawY();
                            break;

                        case MotionEvent.ACTION_MOVE:

                            int dx = (int) event.getRawX() - lastX;//本次移动的距离
                            int dy = (int) event.getRawY() - lastY;
                            // Clamping example: with widthMax 1080, a 100 px wide button at left
                            // 1000 moved by dx 50 gives left 1050 and right 1150; right is clamped
                            // to 1080 and left becomes 980, keeping the width.
                            left = v.getLeft() + dx;
                            bottom = v.getBottom() + dy;
                            right = v.getRight() + dx;
                            top = v.getTop() + dy;
                            //下面判断移动是否超出屏幕
                            if (left < 0) {
                                left = 0;
                                right = left + v.getWidth();
                            }
                            if (top < 0) {
                                top = 0;
                                bottom = top + v.getHeight();
                            }
                            if (right > widthMax) {
                                right = widthMax;
                                left = right - v.getWidth();
                            }
                            if (bottom > heightMax) {
                                bottom = heightMax;
                                top = bottom - v.getHeight();
                            }
                            // layout() moves the view at once, but a later layout pass would put
                            // it back, which is why the position is written into margins on
                            // release.
                            v.layout(left, top, right, bottom);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            v.postInvalidate();
                            break;

                        case MotionEvent.ACTION_UP:
                            int ex = (int) event.getRawX();
                            int ey = (int) event.getRawY();
                            // A release within 5 px of the press point on both axes counts as a
                            // tap and starts the chat; a press at (200,300) released at (204,297)
                            // is a tap.
                            if (ex == x && ey == y || (Math.abs(ex - x) < 6 && Math.abs(ey - y) < 6)) {
                                CSUtilFactory.getCSUtil().start(v.getContext());
                            } else {
                                // The cast requires the button's parent to be a RelativeLayout.
                                // Right and bottom margins are measured from the screen edges,
                                // with the status bar height taken off the bottom one.
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                                params.setMargins(left, top, widthMax - right, heightMax-bottom - AppConfig.getStatusBarHeight());
                                params.width = v.getWidth();
                                params.height = v.getHeight();
                                v.setLayoutParams(params);
                                // Only a finished drag consumes the event; a tap and all other
                                // actions return false.
                                return true;
                            }
                    }
                    return false;
                }
            });
        }
    }


    /**
     * Only hides the button; its touch listener stays attached.
     */
    public static void hideCustomService(ImageButton button){
        if (button != null){
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Each constant stores an int exposed through getType; initAlertDialog switches on the
     * constant itself.
     */
    public enum DialogType {
        /**
         * 常规
         */
        EM_DIALOG_NORMAL(0),
        EM_DIALOG_THREE_POINT(1);

        // 成员变量
        private int type;

        public int getType() {
            return type;
        }

        // 构造方法
        DialogType(int type) {
            this.type = type;
        }
    }
}
