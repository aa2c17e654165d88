/*
 * A lazily created singleton keeps the application context, a three-thread pool and a main-looper
 * handler. Each public request method builds its URL with UrlBuilder, adds the user's values from
 * QueryParams, and hands one Exchange to execute, which calls onStart, runs the exchange on the
 * pool and posts exactly one outcome back. GET, form POST and multipart upload share open for
 * timeouts and read for the body, while download and the two Activity uploads start their own
 * tasks.
 */
package com.cyvelix.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaldarix.callback.DownloadCallback;
import com.zaldarix.protocol.StoragePaths;
import com.zaldarix.protocol.UploadInfo;
import com.zaldarix.task.DownloadTask;
import com.zaldarix.task.FileUploadTask;
import com.zaldarix.task.NewApiDownloadTask;
import com.zaldarix.task.SimpleUploadTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's requests to https://{helpAddress}/sdkmobile/... on a background thread and reports
 * each outcome on the main thread: the response body, whatever its status, to onSuccess, and a
 * failed exchange to onFailure. Lists and views are GET with the user's query string; creations,
 * replies and the user checks are form POSTs carrying the same values.
 */
public class Downloader {

	/**
	 * This charset is used for URL encoding, for request bodies and for decoding responses.
	 */
	private static final String CHARSET = "UTF-8";
	/**
	 * The value is in milliseconds and applies to connecting and, separately, to each read.
	 */
	private static final int TIMEOUT = 15000;

	private static Downloader instance;

	/**
	 * This is always the application context, so the singleton never holds an activity.
	 */
	private final Context context;
	/**
	 * At most three exchanges run at once and later ones queue, so callbacks can arrive in a
	 * different order than the calls.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Every callback is posted here, so onSuccess and onFailure always run on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Downloader(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The method is synchronized so concurrent first calls create only one instance; the context
	 * passed on any later call is ignored.
	 */
	public static synchronized Downloader getInstance(Context context) {
		if (instance == null) {
			instance = new Downloader(context);
		}
		return instance;
	}

	public void verifyUser(Context context, PagedCallback callback) {
		// The user's values travel in the form body, not in the URL.
		post(UrlBuilder.verifyUrl(context), QueryParams.buildQueryMap(context), callback);
	}

	/**
	 * The query string is appended with no ? or &, unlike query(), so messageCountUrl must already
	 * end where a query can begin.
	 */
	public void fetchMessageCount(Context context, int visitorId, int messageId, PagedCallback callback) {
		get(UrlBuilder.messageCountUrl(context, visitorId, messageId) + QueryParams.buildQueryString(context), callback);
	}

	/**
	 * This sends the same POST to the same URL as loadChatUser; only the callback passed in
	 * differs.
	 */
	public void initChat(Context context, PagedCallback callback) {
		post(UrlBuilder.imUserUrl(context), QueryParams.buildQueryMap(context), callback);
	}

	public void loadChatUser(Context context, PagedCallback callback) {
		post(UrlBuilder.imUserUrl(context), QueryParams.buildQueryMap(context), callback);
	}

	/**
	 * datas is merged over the user's values, so any key in datas replaces the user's value for
	 * that key.
	 */
	public void updateUser(Context context, Map<String, String> datas, RequestListener listener) {
		post(UrlBuilder.imUserUrl(context), withQuery(context, datas), listener);
	}

	/**
	 * This is the only GET here that is sent without the user's query string.
	 */
	public void fetchTicketFields(Context context, PagedCallback callback) {
		get(UrlBuilder.ticketFieldsUrl(context), callback);
	}

	/**
	 * UrlBuilder puts page and pageSize into the URL, and query() then appends the user's values
	 * after ? or &.
	 */
	public void loadCategories(Context context, int page, int pageSize, RequestListener listener) {
		get(query(context, UrlBuilder.categoryListUrl(context, page, pageSize)), listener);
	}

	public void loadForums(Context context, int page, int pageSize, RequestListener listener) {
		get(query(context, UrlBuilder.categoryForumsUrl(context, page, pageSize)), listener);
	}

	public void loadForumsPage(Context context, String categoryId, int page, int pageSize, RequestListener listener) {
		get(query(context, UrlBuilder.categoryForumsByIdUrl(categoryId, page, pageSize, context)), listener);
	}

	public void loadPosts(Context context, int page, int pageSize, RequestListener listener) {
		get(query(context, UrlBuilder.postListUrl(context, page, pageSize)), listener);
	}

	public void loadPostsPage(Context context, String forumId, int page, int pageSize, RequestListener listener) {
		get(query(context, UrlBuilder.forumPostsUrl(forumId, page, pageSize, context)), listener);
	}

	/**
	 * Searches posts by title; the query is encoded here because UrlBuilder inserts it as given.
	 */
	public void loadPostsByForum(Context context, String query, RequestListener listener) {
		get(query(context, UrlBuilder.postSearchUrl(encode(query), context)), listener);
	}

	public void loadPostDetail(Context context, String postId, RequestListener listener) {
		get(query(context, UrlBuilder.postViewUrl(postId, context)), listener);
	}

	public void loadRequests(Context context, int page, int pageSize, RequestListener listener) {
		get(query(context, UrlBuilder.ticketListUrl(context, page, pageSize)), listener);
	}

	public void loadTicketFields(Context context, String ticketId, RequestListener listener) {
		get(query(context, UrlBuilder.ticketViewUrl(context, ticketId)), listener);
	}

	public void loadCommentPage(Context context, String ticketId, int page, int pageSize, RequestListener listener) {
		get(query(context, UrlBuilder.ticketCommentsUrl(ticketId, page, pageSize, context)), listener);
	}

	/**
	 * params win over the user's values on a clash (see withQuery), and a null map sends the
	 * user's values alone.
	 */
	public void submitForm(Context context, Map<String, String> params, RequestListener listener) {
		post(UrlBuilder.ticketCreateUrl(context), withQuery(context, params), listener);
	}

	/**
	 * Sends a reply to a ticket.
	 */
	public void fetchComments(Context context, Map<String, String> datas, RequestListener listener) {
		post(UrlBuilder.ticketUpdateUrl(context), withQuery(context, datas), listener);
	}

	public void uploadFile(Context context, File file, RequestListener listener) {
		// The file goes through the private multipart upload, so the result reaches listener on
		// the main thread like every other request.
		upload(UrlBuilder.attachmentCreateUrl(context), QueryParams.buildQueryMap(context), file, listener);
	}

	/**
	 * Saves the file at url as dir + name: voice recordings through NewApiDownloadTask, anything
	 * else through DownloadTask.
	 */
	public void download(String url, String dir, String name, DownloadCallback callback) {
		// The directory is compared with equals, so a recorder path spelled differently takes the
		// general branch.
		if (StoragePaths.RECORDER_DIR.equals(dir)) {
			new NewApiDownloadTask(context, callback).execute(url, name);
		} else {
			new DownloadTask(context, callback).execute(url, name, dir);
		}
	}

	/**
	 * Uploads a chat image; the task posts its outcome on the event bus under tag.
	 */
	public void upload(Activity activity, File file, UploadInfo info, String tag) {
		// This runs outside the executor, and no PagedCallback is involved.
		new FileUploadTask(activity, file, tag, info).execute(UrlBuilder.uploadUrl(activity));
	}

	/**
	 * Uploads a chat voice recording; the task posts its outcome on the event bus under tag.
	 */
	public void upload(Activity activity, File file, String tag) {
		new SimpleUploadTask(activity, file, tag).execute(UrlBuilder.uploadUrl(activity));
	}

	private static String query(Context context, String url) {
		// For example, "/list?page=1" gets "&" followed by the user's string, while "/view" gets
		// "?" followed by it.
		return url + (url.contains("?") ? "&" : "?") + QueryParams.buildQueryString(context);
	}

	private static Map<String, String> withQuery(Context context, Map<String, String> params) {
		// This builds a new map, so QueryParams' map is never changed. Because params are put
		// last, a user map {k: A} merged with params {k: B} sends k=B.
		Map<String, String> map = new HashMap<>(QueryParams.buildQueryMap(context));
		if (params != null) {
			map.putAll(params);
		}
		return map;
	}

	private static String encode(String value) {
		try {
			// A null value becomes an empty string, and form encoding turns "a b&c" into
			// "a+b%26c".
			return URLEncoder.encode(value == null ? "" : value, CHARSET);
		} catch (Exception e) {
			return value;
		}
	}

	private void get(final String url, final PagedCallback callback) {
		execute(callback, new Exchange() {
			@Override
			public String run() throws Exception {
				HttpURLConnection conn = open(url);
				conn.setRequestMethod("GET");
				return read(conn);
			}
		});
	}

	private void post(final String url, final Map<String, String> params, final PagedCallback callback) {
		execute(callback, new Exchange() {
			@Override
			public String run() throws Exception {
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// A null value drops the whole pair, key included.
					if (entry.getValue() == null) {
						continue;
					}
					// The & goes only between pairs. For example, {a: 1, b: null, c: 2} gives
					// a=1&c=2 or c=2&a=1, depending on the map's iteration order.
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
				}
				HttpURLConnection conn = open(url);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				// The body is written before read asks for the response code, which completes the
				// request.
				conn.getOutputStream().write(body.toString().getBytes(CHARSET));
				return read(conn);
			}
		});
	}

	/**
	 * A multipart POST: the user's values as text parts and the file as the part "filename".
	 */
	private void upload(final String url, final Map<String, String> params, final File file, final PagedCallback callback) {
		execute(callback, new Exchange() {
			@Override
			public String run() throws Exception {
				String boundary = UUID.randomUUID().toString();
				HttpURLConnection conn = open(url);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				// Values are written raw, without encoding, and a null value goes out as the text
				// null, whereas post skips it.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(CHARSET));
				}
				// The file part is always named filename and typed application/octet-stream,
				// whatever the file holds.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"filename\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
				// The file is copied in 4096-byte chunks, and finally closes it even when a write
				// throws.
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				out.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
				out.flush();
				return read(conn);
			}
		});
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws Exception {
		try {
			int code = conn.getResponseCode();
			// A status of 400 or above reads the error stream, so an error page's body still
			// reaches onSuccess.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The error stream can be null when the response has no body, in which case the result
			// is an empty string.
			if (in != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, len);
				}
				in.close();
			}
			return bytes.toString(CHARSET);
		} finally {
			// This runs even when reading throws, so disconnect is called on every path.
			conn.disconnect();
		}
	}

	private void execute(final PagedCallback callback, final Exchange exchange) {
		// onStart is called synchronously on the caller's thread before the work is queued, so a
		// dialog shown there needs a caller on the main thread.
		callback.onStart();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String result;
				boolean answered;
				try {
					// Any exception, including a timeout, becomes onFailure with its message; a
					// null message arrives as the text null.
					result = exchange.run();
					answered = true;
				} catch (Exception e) {
					e.printStackTrace();
					result = String.valueOf(e.getMessage());
					answered = false;
				}
				final String body = result;
				final boolean ok = answered;
				// Exactly one of onSuccess or onFailure is posted for each exchange.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							callback.onSuccess(body);
						} else {
							callback.onFailure(body);
						}
					}
				});
			}
		});
	}

	private interface Exchange {
		String run() throws Exception;
	}
}
