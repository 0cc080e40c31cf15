/*
 * Runs two independent profile requests. requestUploadAvatar posts a local file and returns its
 * hosted url. requestUpdateUserInfo posts the changed fields and returns the updated MUserInfo.
 * Both report through one optional IUserEditListener and tag each result with a UserEditType, so a
 * single listener can tell them apart. Failures carry the server code and message, or
 * IDs.ARGS_INVALID when the avatar file cannot be read.
 */
package com.seldafen.haitao.act.user.model;

import android.support.v4.util.ArrayMap;

import com.loopj.android.http.RequestParams;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Profile edits: uploads an avatar (its url comes back) and updates avatar, nickname, gender or
 * name (the updated MUserInfo comes back).
 */
public class MUserEdit {

    /**
     * Which request a result belongs to.
     */
    public enum UserEditType {
        UploadAvatar,
        UpdateUserInfo
    }

    /**
     * The genders as the server codes them, with their labels.
     */
    public enum UserGender {
        Man(1, "男"),
        Women(2, "女");

        /**
         * The code sent to the server as gender, 1 for Man and 2 for Women.
         */
        private final int type;
        /**
         * The label to display, not sent to the server.
         */
        private final String name;

        UserGender(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Results of the edit requests.
     */
    public interface IUserEditListener {
        /**
         * data is the url String for UploadAvatar and an MUserInfo for UpdateUserInfo.
         */
        void onSuccess(UserEditType type, Object data);

        /**
         * errorCode is the server code, or IDs.ARGS_INVALID when the avatar file fails before any
         * request is made.
         */
        void onFailed(UserEditType type, int errorCode, String message);
    }

    /**
     * Optional; each callback is skipped while it is null.
     */
    private IUserEditListener listener;

    public void setListener(IUserEditListener listener) {
        this.listener = listener;
    }

    public void requestUploadAvatar(String filePath) {
        RequestParams params = new RequestParams();
        try {
            // RequestParams.put with a File throws FileNotFoundException when the file does not
            // exist, so a bad path fails here without a network call.
            params.put("file", new File(filePath));
        } catch (FileNotFoundException e) {
            if (listener != null) {
                listener.onFailed(UserEditType.UploadAvatar, IDs.ARGS_INVALID, "图片不存在");
            }
            // Returning here keeps the upload from being posted without its file.
            return;
        }
        HttpUtil.post(IDs.M_UPLOAD_USER_AVATAR, params, new BaseResponse<String>() {
            @Override
            public void success(String url) {
                if (listener != null) {
                    listener.onSuccess(UserEditType.UploadAvatar, url);
                }
            }

            @Override
            public void failure(int code, String message, Throwable error) {
                super.failure(code, message, error);
                if (listener != null) {
                    listener.onFailed(UserEditType.UploadAvatar, code, message);
                }
            }
        });
    }

    /**
     * Sends only the values given (null ones are left as they are).
     */
    public void requestUpdateUserInfo(String avatar, String nickName, UserGender gender, String name) {
        // Object values because gender goes as an Integer and the other fields as strings.
        Map<String, Object> params = new ArrayMap<>();
        params.put("avatar", avatar);
        params.put("nickName", nickName);
        // The gender is sent as its code, for example Women sends 2; a null gender stays null
        // instead of failing on getType.
        params.put("gender", gender == null ? null : gender.getType());
        params.put("userName", name);
        HttpUtil.post(IDs.M_UPDATE_USER_INFO, params, new BaseResponse<MUserInfo>() {
            @Override
            public void success(MUserInfo userInfo) {
                if (listener != null) {
                    listener.onSuccess(UserEditType.UpdateUserInfo, userInfo);
                }
            }

            @Override
            public void failure(int code, String message, Throwable error) {
                super.failure(code, message, error);
                if (listener != null) {
                    listener.onFailed(UserEditType.UpdateUserInfo, code, message);
                }
            }
        });
    }
}
