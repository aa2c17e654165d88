/*
 * Handlers UploadRequest implements; onSuccessFile parses an upload reply together with the
 * uploaded File.
 */
package com.cyvelix.i.callback;

import java.io.File;

public interface FileCallback {

    void onSuccess(String response);

    void onSuccessFile(String response, File file);

    void onFailure(String response);

}
