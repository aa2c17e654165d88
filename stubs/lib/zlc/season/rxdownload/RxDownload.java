// Stand-in for RxDownload (zlc.season.rxdownload), which no registry serves: only the members the
// app calls, written from its callers.
package zlc.season.rxdownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * Downloads a file over HTTP with OkHttp, one connection per file (maxThread is only an upper
 * bound), emitting a DownloadStatus as the bytes arrive. The file is written under a temporary
 * name and renamed once complete; unsubscribing stops the transfer. With autoInstall on, a
 * finished .apk is handed to the system installer.
 */
public class RxDownload {
    private static final RxDownload INSTANCE = new RxDownload();
    private final OkHttpClient client = new OkHttpClient();
    private Context context;
    private boolean autoInstall;

    public static RxDownload getInstance() {
        return INSTANCE;
    }

    public RxDownload context(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /** Each file downloads over one connection, which keeps within any cap. */
    public RxDownload maxThread(int maxThread) {
        // The argument is ignored: the library fetches a file in ranges over up to maxThread
        // connections, while this stub always uses a single request.
        return this;
    }

    public RxDownload autoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new Observable.OnSubscribe<DownloadStatus>() {
            @Override
            public void call(Subscriber<? super DownloadStatus> subscriber) {
                File target = new File(savePath, saveName);
                File part = new File(target.getPath() + ".part");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code() + " for " + url);
                    long total = body.contentLength();
                    File dir = target.getParentFile();
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        subscriber.onNext(new DownloadStatus(0, total));
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            if (subscriber.isUnsubscribed()) return;
                            out.write(buffer, 0, n);
                            done += n;
                            subscriber.onNext(new DownloadStatus(done, total < 0 ? -1 : total));
                        }
                    }
                    if (target.exists() && !target.delete() || !part.renameTo(target)) throw new IOException("cannot write " + target);
                    if (autoInstall && context != null && saveName.endsWith(".apk")) install(target);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // The library keeps a partial download so a later call resumes it; here a
                    // failed transfer loses its bytes and the next call starts over.
                    part.delete();
                    if (!subscriber.isUnsubscribed()) subscriber.onError(e);
                }
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer on this device: the file stays where it was saved.
        }
    }
}
