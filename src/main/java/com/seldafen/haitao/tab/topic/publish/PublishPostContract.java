/*
 * Declares the two-way contract for publishing a post: the view opens the image and topic pickers
 * and reports success, while the presenter owns the image list, checks the post and uploads it.
 */
package com.seldafen.haitao.tab.topic.publish;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.topic.ImageBean;

/**
 * PublishPostContract
 * <p>
 * 发帖
 */

public interface PublishPostContract {

    interface IView extends BaseView {
        void jumpImageSelect(int count);

        void jumpImageSign(ImageBean bean);

        void publishSuccess();
    }

    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView view);

        void setImageData(String json);

        void updateImageData(ImageBean bean);

        void publish(String topicId, String content);

        boolean hasImage();
    }
}
