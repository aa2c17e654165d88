/*
 * A button that, once startRecording is called, records microphone audio as AMR narrowband into a
 * new file with a unique name; on the next finger-up or cancel it stops the recorder and reports
 * the elapsed seconds and the file path. Its label switches between the hold and release texts.
 */
package com.cyvelix.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.zaldarix.protocol.StoragePaths;

import java.io.File;
import java.util.UUID;

/**
 * The hold-to-talk button: startRecording records AMR into RECORDER_DIR until the finger is
 * lifted, then hands the seconds and the file to the listener.
 */
public class AudioRecordButton extends Button {

    public interface OnAudioFinishListener {
        void onAudioRecorded(float seconds, String filePath);
    }

    private OnAudioFinishListener listener;
    /**
     * Not null exactly while a recording runs; onTouchEvent relies on this to know that a release
     * has to be reported.
     */
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(OnAudioFinishListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        try {
            // Any recording still running is stopped first, so only one recorder is open at a
            // time.
            release();
            // RECORDER_DIR is joined by plain string concatenation, so it has to end with a path
            // separator.
            file = new File(StoragePaths.RECORDER_DIR + UUID.randomUUID() + ".amr");
            file.getParentFile().mkdirs();
            file.createNewFile();
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // The clock starts only after start succeeds, so setup time is not counted.
            startTime = System.currentTimeMillis();
            setText("松开 结束");
        } catch (Exception e) {
            // On failure the recorder is released and the label reset, and no callback is made.
            e.printStackTrace();
            release();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        if (recorder != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // A hold of 2350 ms gives 2.35 seconds; the time is measured before release, so
            // stopping the recorder is not counted.
            float seconds = (System.currentTimeMillis() - startTime) / 1000f;
            String path = file.getAbsolutePath();
            release();
            if (listener != null) {
                listener.onAudioRecorded(seconds, path);
            }
        }
        return handled;
    }

    /**
     * Stops a recording in progress; its file stays.
     */
    public void release() {
        if (recorder != null) {
            try {
                // stop throws when no audio was captured, for example after a very short press;
                // catching it lets release still free the recorder.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        setText("按住 说话");
    }
}
