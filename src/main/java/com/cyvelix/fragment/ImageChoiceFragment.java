/*
 * Shows two options, camera and image, and reports which one was tapped to a listener. The
 * listener is found in onAttach, from the host activity or, failing that, the parent fragment.
 */
package com.cyvelix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class ImageChoiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Callback receiving the chosen source as the int code set in onClick.
     */
    public interface OnChoiceListener {
        void onChoice(int type);
    }

    private TextView imageChoiceView;

    private TextView cameraChoiceView;


    /**
     * Null when neither the activity nor the parent fragment implements OnChoiceListener; clicks
     * are then dropped.
     */
    private OnChoiceListener listener;

    /**
     * Android recreates fragments through a public no-argument constructor, so this constructor
     * has to remain.
     */
    @SuppressLint("ValidFragment")
    public ImageChoiceFragment() {
    }

    public static ImageChoiceFragment newInstance() {
        return new ImageChoiceFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity takes precedence; the parent fragment is only consulted when the activity does not
        // implement the listener. If neither does, clicks are ignored.
        try {
            if (activity instanceof OnChoiceListener) {
                listener = (OnChoiceListener) activity;
            } else if (getParentFragment() instanceof OnChoiceListener) {
                listener = (OnChoiceListener) getParentFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews(View rootView) {
        try {
            // Both views register this fragment as their click listener, and onClick tells them
            // apart by identity.
            cameraChoiceView = findViewByName("kf5_textview_choice_from_camera");
            cameraChoiceView.setOnClickListener(this);
            imageChoiceView = findViewByName("kf5_textview_choice_from_image");
            imageChoiceView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getLayoutName() {
        return "kf5_layout_chat_by_other";
    }

    // Reports 1 for the camera choice and 2 for the image choice
    @Override
    public void onClick(View v) {
        try {
            if (v == cameraChoiceView) {
                if (null != listener) {
                    listener.onChoice(1);
                }
            } else if (v == imageChoiceView) {
                if (null != listener) {
                    listener.onChoice(2);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
