/*
 * Reply handlers for CommentRequest, whose onSuccessPage and onSuccessFile also receive a page
 * number or a File.
 */
package com.cyvelix.i.callback;

import java.io.File;

public interface ResultCallback {

    void onSuccess(String response);

    void onSuccessPage(String response, int page);

    void onSuccessFile(String response, File file);

    void onFailure(String response);
}
