/*
 * Scans DCIM and Pictures synchronously inside initViews, before the list is shown, and displays
 * full absolute paths using the platform's one-line row layout.
 */
package com.cyvelix.image;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvelix.util.CommonUtils;
import com.cyvelix.util.NetworkUtils;
import com.valvavia.cyvelix.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery: lists the images under DCIM and Pictures; a tap returns that one as
 * "select_result".
 */
public class ImageSelectorActivity extends BaseActivity {

    private final List<String> images = new ArrayList<>();

    @Override
    protected String getLayoutName() {
        return "kf5_activity_image_list";
    }

    @Override
    protected void initViews() {
        // A depth of 2 finds files up to three levels down: DCIM/a/b/x.jpg is listed, but
        // DCIM/a/b/c/x.jpg is not.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 2);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 2);
        ListView list = findViewByName("kf5_image_list");
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, images));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<>();
                result.add(images.get(position));
                // The list always holds exactly one path.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
                finish();
            }
        });
    }

    private void collect(File dir, int depth) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing or unreadable folder, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // At depth 0 a folder is no longer entered; it goes through the extension check like a
            // file instead.
            if (file.isDirectory() && depth > 0) {
                collect(file, depth - 1);
            } else if (NetworkUtils.isImage(CommonUtils.getFileExtension(file.getName()))) {
                images.add(file.getAbsolutePath());
            }
        }
    }
}
