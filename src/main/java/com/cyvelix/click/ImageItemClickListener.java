/*
 * Item click handler for attachments. When the pressed attachment is an image, judged by the
 * extension of its name, it collects the content URLs of every image attachment in list order. It
 * then opens ImageActivity on that list, starting at the pressed image. Clicks on non-image items
 * do nothing.
 */
package com.cyvelix.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvavia.cyvelix.ImageActivity;
import com.cyvelix.base.BaseItemClickListener;
import com.cyvelix.model.Attachment;
import com.cyvelix.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageItemClickListener extends BaseItemClickListener {
    private List<Attachment> images;

    public ImageItemClickListener(List<Attachment> images, Context context) {
        super(context);
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Attachment attachment = images.get(position);
            // Takes the text after the last dot as the extension, so "a.b.png" yields "png".
            if (NetworkUtils.isImage(attachment.getName().substring(attachment.getName().lastIndexOf('.') + 1))) {
                List<String> urls = new ArrayList<>();
                // Non-image attachments are skipped, so positions in urls differ from positions in
                // images. For that reason the start index is looked up by URL rather than reused
                // from position.
                for (int i = 0; i < images.size(); i++) {
                    Attachment image = images.get(i);
                    if (NetworkUtils.isImage(image.getName().substring(image.getName().lastIndexOf('.') + 1))) {
                        urls.add(image.getContentUrl());
                    }

                }
                Intent intent = new Intent(context, ImageActivity.class);
                // indexOf returns the first match, so duplicate URLs open at the earliest copy.
                // For example, images [doc.pdf, a.png, b.jpg] clicked at position 2 give urls [a,
                // b] and index 1.
                intent.putExtra("image_index", urls.indexOf(images.get(position).getContentUrl()));
                // The cast holds because urls was created as an ArrayList above.
                intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urls);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
