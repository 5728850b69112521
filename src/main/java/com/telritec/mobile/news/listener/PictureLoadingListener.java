/*
 * Image loader callback that manages a picture's visibility while it loads. It hides the image
 * when loading starts, and on success shows the image, its parent container and an optional
 * caption, then posts the bitmap height on the default EventBus. A null URI on completion and any
 * load failure both go to a shared LayoutHelper routine that applies the configured hide and
 * container flags.
 */
package com.telritec.mobile.news.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telritec.mobile.news.eventbus.ImageLoadedMessageEvent;
import com.telritec.mobile.news.helper.ui.LayoutHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Image loading Listener
 */
public class PictureLoadingListener implements ImageLoadingListener {

    private ImageView mImageViewPicture;
    private TextView mTextViewPictureTitle;
    private String mPictureTitle;
    /**
     * Passed unchanged to LayoutHelper when loading fails.
     */
    private boolean mHidePictureOnFailed;
    /**
     * Passed unchanged to LayoutHelper when loading fails.
     */
    private boolean mHasContainerPicture;


    /**
     * Chains to the three-argument constructor, then adds the caption view and its text; with the
     * other constructor both stay null.
     */
    public PictureLoadingListener(ImageView imageViewPicture, TextView pictureTitleText, String pictureTitle, boolean hidePictureOnFailed, boolean hasContainerPicture) {
        this(imageViewPicture, hidePictureOnFailed, hasContainerPicture);
        mTextViewPictureTitle = pictureTitleText;
        mPictureTitle = pictureTitle;
    }

    public PictureLoadingListener(ImageView imageViewPicture, boolean hidePictureOnFailed, boolean hasContainerPicture) {
        mImageViewPicture = imageViewPicture;
        mHidePictureOnFailed = hidePictureOnFailed;
        mHasContainerPicture = hasContainerPicture;
    }


    /**
     * INVISIBLE keeps the image's layout space while it loads, unlike GONE.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // hide picture during loading
        mImageViewPicture.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completion with a null URI is treated exactly like a failure.
        if (imageUri != null) {

            // set image visible
            mImageViewPicture.setVisibility(View.VISIBLE);

            // show the picture container
            if (mImageViewPicture.getParent() != null) {
                ((View) mImageViewPicture.getParent()).setVisibility(View.VISIBLE);
            }
            // Set picture title text
            if (mTextViewPictureTitle != null) {
                // An empty or null caption hides the caption view entirely, so no blank line shows
                // under the image.
                if (!TextUtils.isEmpty(mPictureTitle)) {
                    mTextViewPictureTitle.setText(mPictureTitle);
                    mTextViewPictureTitle.setVisibility(View.VISIBLE);
                } else {
                    mTextViewPictureTitle.setVisibility(View.GONE);
                }
            }
            // notice image has been loaded
            EventBus.getDefault().post(new ImageLoadedMessageEvent(loadedImage.getHeight()));
        } else {
            // Passes nulls because the failure path reads only the listener's own fields.
            onLoadingFailed(null, view, null);
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        // The caption view may be null here when the three-argument constructor was used.
        LayoutHelper.onPictureLoadingFailed(mImageViewPicture, mTextViewPictureTitle, mHidePictureOnFailed, mHasContainerPicture);
    }

    /**
     * Cancellation does nothing, so the image stays INVISIBLE from onLoadingStarted.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
