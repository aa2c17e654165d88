/*
 * A CommonDialog variant that inflates dialog_image and also shows a drawable resource. The
 * drawable id comes from the arguments or from setImageResId, and updateViews applies it after the
 * base content.
 */
package com.branolia.android.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branolia.android.R;

/**
 * 描述: 带图片的通用Dialog
 */

public class ImageDialog extends CommonDialog {

    /**
     * Boxed so that null means not set yet; onPrepareContent then takes the id from the arguments.
     */
    private Integer imageResId;
    private ImageView imageView;

    private static final String IMAGE_RES_KEY = "KEY_IMG";

    /**
     * Creates a default-type dialog that shows the given image.
     */
    public static ImageDialog createWithMessage(int imageResId){
        return createWithImage(CommonDialog.TYPE_DEFAULT,imageResId);
    }

    public static ImageDialog createWithImage(int type,int imageResId){
        ImageDialog imageDialog = new ImageDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(CommonDialog.KEY_TYPE,type);
        bundle.putInt(IMAGE_RES_KEY,imageResId);
        imageDialog.setArguments(bundle);
        return imageDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_image;
    }

    @Override
    protected void onPrepareContent() {
        // A value given to setImageResId before the view is created wins over the argument; if the
        // key is absent, getInt returns 0.
        if(imageResId == null){
            imageResId = getArguments().getInt(IMAGE_RES_KEY);
        }
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        imageView = (ImageView) view.findViewById(R.id.dialog_message_img);
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        // Runs after onPrepareContent in onViewCreated, so imageResId has been resolved by now.
        imageView.setImageResource(imageResId);
    }

    /**
     * Only stores the id; the image changes when updateViews next runs, not immediately.
     */
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
