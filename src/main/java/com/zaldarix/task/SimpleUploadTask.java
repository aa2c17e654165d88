/*
 * Sends a file with the user's email and appid as a multipart/form-data POST. The server's JSON
 * reply, tagged with upload_tag, is published on the EventBus as a ResultWrapper with code 2100.
 * The body is built part by part: text fields in key order, the optional file part, then the
 * closing delimiter. upload returns error -100 with no network, error -200 for any exception, and
 * an empty string only if even that object cannot be built. No post-processing is applied to the
 * reply before posting.
 */
package com.zaldarix.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zaldarix.protocol.ResultWrapper;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.util.UserInfoProvider;

import de.greenrobot.event.EventBus;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

public class SimpleUploadTask extends AsyncTask<String, Integer, String> {
    String boundary = UUID.randomUUID().toString();
    String dashes = "--";
    String newline = "\r\n";
    String contentType = "multipart/form-data";
    String charset = "UTF-8";
    private WeakReference<Context> contextRef;
    private File file;
    private String uploadTag;
    /**
     * A strong reference kept alongside contextRef. The network check uses this one, the user-info
     * lookups use the weak one, so the context stays reachable for the task's lifetime.
     */
    private Context context;

    public SimpleUploadTask(Context context, File file, String uploadTag) {
        contextRef = new WeakReference<Context>(context);
        this.file = file;
        this.uploadTag = uploadTag;
        this.context = context;
    }


    @Override
    protected String doInBackground(String... uploadUrl) {
        return upload(uploadUrl);
    }

    protected String upload(String... uploadUrls) {
        // The network check sits inside the same try as the upload, so a JSONException while
        // building the -100 object also ends in the -200 path.
        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                JSONObject json = new JSONObject("{\"error\":-100, \"message\":\"网络不可用\"}");
                json.put("upload_tag", uploadTag);
                return json.toString();
            }
            DataOutputStream ds = null;
            URL url = new URL(uploadUrls[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            // Every delimiter below is "--" + this boundary, and "--" + boundary + "--" ends the
            // body.
            conn.setRequestProperty("Content-Type", contentType + ";boundary=" + boundary);
            StringBuffer sb = new StringBuffer();

            // TreeMap order puts appid before email. getUserInfo gets the weakly held context,
            // which may be null.
            Map<String, String> extraArgs = new TreeMap<>();
            extraArgs.put("email", UserInfoProvider.getUserInfo(contextRef.get()).getEmail());
            extraArgs.put("appid", UserInfoProvider.getUserInfo(contextRef.get()).getAppId());

            Set<Map.Entry<String, String>> entrySet = extraArgs.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                sb.append(dashes);
                sb.append(boundary);
                sb.append(newline);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + newline);
                sb.append("Content-Type: text/plain; charset=" + charset + newline);
                sb.append("Content-Transfer-Encoding: 8bit" + newline);
                sb.append(newline);
                sb.append(entry.getValue());
                sb.append(newline);
            }
            ds = new DataOutputStream(conn.getOutputStream());
            ds.write(sb.toString().getBytes());
            // With a null file only the two text fields and the closing delimiter are sent.
            if (file != null) {
                ds.write((dashes + boundary + newline +
                        "Content-Disposition: form-data; name=\"filename\";  filename=\"" + file.getName() + "\"" + newline + "Content-Type: application/octet-stream; charset=" + charset + newline + newline).getBytes());
                InputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    ds.write(buffer, 0, len);
                }
                fis.close();
                // This CRLF separates the file bytes from the closing delimiter.
                ds.write(newline.getBytes());
            }
            ds.write((dashes + boundary + dashes + newline).getBytes());
            ds.flush();
            StringBuilder builder = new StringBuilder();
            // getResponseCode completes the request. Error statuses throw from getInputStream and
            // end in the catch.
            int res = conn.getResponseCode();
            InputStream is = conn.getInputStream();
            // Any other success status leaves the builder empty. For example, 204 makes new
            // JSONObject("") throw, producing the -200 object.
            if (res == 200 || res == 201) {
                int ch;
                // Decoded with the charset field (UTF-8), one char at a time.
                InputStreamReader reader = new InputStreamReader(is, charset);
                while ((ch = reader.read()) != -1) {
                    builder.append((char) ch);
                }
            }
            ds.close();
            conn.disconnect();
            JSONObject json = new JSONObject(builder.toString());
            // Adding upload_tag lets the posted result be matched to this upload.
            json.put("upload_tag", uploadTag);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject("{\"error\":-200, \"message\":\"非代码异常 \"}");
                json.put("upload_tag", uploadTag);
                return json.toString();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Reached only when building the -200 object fails.
        return "";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onUploadProgress(values);
    }

    @Override
    protected void onPostExecute(String s) {
        deliverResult(s);
    }

    /**
     * Posts on every outcome, including the error objects and an empty string, always under code
     * 2100.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        try {
            ResultWrapper rw = new ResultWrapper();
            rw.setCode(2100);
            rw.setData(result);
            EventBus.getDefault().post(rw);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to AsyncTask's empty default; nothing in this class calls publishProgress.
     */
    protected void onUploadProgress(Integer... values) {
        super.onProgressUpdate(values);
    }
}
