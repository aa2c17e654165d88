/*
 * Builds absolute HTTPS endpoint URLs by formatting fixed templates with the help address, which
 * is read from UserInfo on every call. The positional specifier %1$s always takes the help
 * address, and later specifiers take ids and paging values in template order. Two builders append
 * the shared query string from QueryParams, and their templates end in ? to take it. Every other
 * builder returns the bare formatted template and leaves any further parameters to the caller.
 */
package com.cyvelix.request;

import android.content.Context;

import com.cyvelix.user.UserInfo;
import com.cyvelix.util.UserInfoProvider;

public class UrlBuilder {

	/**
	 * Unlike the templates, this constant already includes the scheme and names a fixed host
	 * instead of the user's help address.
	 */
	public static final String DEFAULT_CHAT_HOST = "https://sdk-chat.kf5.com";

	private static final String BASE_URL_TEMPLATE = "https://%1$s";
	
	/**
	 * Paged templates take page and then per_page. For example, page 2 and perPage 20 give the
	 * path /sdkmobile/requests/list?page=2&per_page=20.
	 */
	private static final String TICKET_LIST_URL = "https://%1$s/sdkmobile/requests/list?page=%2$s&per_page=%3$s";
	private static final String TICKET_CREATE_URL = "https://%1$s/sdkmobile/requests/create";
	private static final String TICKET_UPDATE_URL = "https://%1$s/sdkmobile/requests/update";
	/**
	 * Search text and ids are inserted verbatim because String.format does no URL encoding, so
	 * callers must encode a query that contains spaces, & or non-ASCII text.
	 */
	private static final String TICKET_SEARCH_URL = "https://%1$s/sdkmobile/requests/search?query=%2$s";
	private static final String TICKET_COMMENTS_URL = "https://%1$s/sdkmobile/requests/comments?ticket_id=%2$s&page=%3$s&per_page=%4$s";

	private static final String CATEGORY_LIST_URL = "https://%1$s/sdkmobile/categories/list?page=%2$s&per_page=%3$s";
	private static final String CATEGORY_FORUMS_URL = "https://%1$s/sdkmobile/categories/forums?page=%2$s&per_page=%3$s";
	private static final String CATEGORY_FORUMS_BY_ID_URL = "https://%1$s/sdkmobile/categories/forums?category_id=%2$s&page=%3$s&per_page=%4$s";
	private static final String FORUM_POSTS_URL = "https://%1$s/sdkmobile/forums/posts?forum_id=%2$s&page=%3$s&per_page=%4$s";
	private static final String POST_LIST_URL = "https://%1$s/sdkmobile/posts/list?page=%2$s&per_page=%3$s";
	private static final String POST_VIEW_URL = "https://%1$s/sdkmobile/posts/view?post_id=%2$s";


	private static final String ATTACHMENT_CREATE_URL = "https://%1$s/sdkmobile/attachments/create?version=2";
	private static final String POST_SEARCH_URL = "https://%1$s/sdkmobile/posts/search?query=%2$s";
	
	
	private static final String TOKEN_SAVE_URL = "https://%1$s/sdkmobile/init/EndUserSaveToken";
	/**
	 * Ends in ? because tokenDeleteUrl appends QueryParams.buildQueryString directly after it.
	 */
	private static final String TOKEN_DELETE_URL = "https://%1$s/sdkmobile/init/EndUserDelToken?";
	private static final String TICKET_FIELDS_URL = "https://%1$s/sdkmobile/ticketFields/active?";
	
	private static final String TICKET_VIEW_URL = "https://%1$s/sdkmobile/requests/view?ticket_id=%2$s";
	
	private static final String VERIFY_URL = "https://%1$s/sdkmobile/init/verify";
	private static final String IM_USER_URL = "https://%1$s/sdkmobile/init/ImUser";
	private static final String UPLOAD_URL = "https://%1$s/sdkmobile/kchat/upload?version=3";
	/**
	 * Ends in & so that more parameters can follow message_id; nothing in this class appends them.
	 */
	private static final String MESSAGE_COUNT_URL = "https://%1$s/sdkmobile/kchat/getmessagecount?visitor_id=%2$s&message_id=%3$s&";


	/**
	 * visitorId and messageId are formatted as decimal text. For example, 12 and 57 give
	 * visitor_id=12&message_id=57&.
	 */
	public static String messageCountUrl(Context context,int visitorId,int messageId){
		// A null help address would be formatted as the text null, since %s prints null references
		// that way.
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(MESSAGE_COUNT_URL, info.getHelpAddress(), visitorId, messageId);
	}

	public static String uploadUrl(Context context) {
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(UPLOAD_URL,info.getHelpAddress());
	}
	
	public static String verifyUrl(Context context) {
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(VERIFY_URL, info.getHelpAddress());
	}
	
	public static String imUserUrl(Context context) {
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(IM_USER_URL, info.getHelpAddress());
	}
	
	public static final String ticketViewUrl(Context context,String ticketId){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(TICKET_VIEW_URL, info.getHelpAddress() , ticketId );
	}
	
	public static final String ticketFieldsUrl(Context context) {
		UserInfo info=UserInfoProvider.getUserInfo(context);
		// UserInfo is read twice here: once for the host and again inside buildQueryString.
		String url = String.format(TICKET_FIELDS_URL, info.getHelpAddress());
		return url + QueryParams.buildQueryString(context);
	}
	
	public static String tokenSaveUrl(Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(TOKEN_SAVE_URL, info.getHelpAddress());
	}
	
	public static String tokenDeleteUrl(Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		String url = String.format(TOKEN_DELETE_URL, info.getHelpAddress());
		// If building the query string fails, only the part built so far is appended, so the URL
		// may carry fewer parameters but is still returned.
		return url + QueryParams.buildQueryString(context);
	}
	
	public static String postSearchUrl(String query,Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(POST_SEARCH_URL, info.getHelpAddress() , query );
	}
	
	public static String ticketListUrl(Context context,int page,int perPage){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(TICKET_LIST_URL, info.getHelpAddress() , page , perPage );
	}
	
	public static String ticketCreateUrl(Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(TICKET_CREATE_URL , info.getHelpAddress() );
	}
	public static String ticketUpdateUrl(Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(TICKET_UPDATE_URL , info.getHelpAddress() );
	}
	
	public static String ticketSearchUrl(String query,Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(TICKET_SEARCH_URL, info.getHelpAddress() , query);
	}
	
	/**
	 * The argument order differs from the template: ticketId fills %2$s, page fills %3$s and
	 * perPage fills %4$s, while the context comes last in the signature.
	 */
	public static String ticketCommentsUrl(String ticketId,int page,int perPage,Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(TICKET_COMMENTS_URL, info.getHelpAddress() , ticketId , page , perPage );
	}
	
	public static String categoryListUrl(Context context,int page,int perPage){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(CATEGORY_LIST_URL , info.getHelpAddress() , page , perPage) ;
	}
	
	public static String categoryForumsUrl(Context context,int page,int perPage){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(CATEGORY_FORUMS_URL ,info.getHelpAddress(), page , perPage);
	}
	
	public static String categoryForumsByIdUrl(String categoryId,int page,int perPage,Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(CATEGORY_FORUMS_BY_ID_URL , info.getHelpAddress() , categoryId ,page , perPage);
	}
	
	public static String forumPostsUrl(String forumId,int page,int perPage,Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(FORUM_POSTS_URL , info.getHelpAddress() , forumId ,page , perPage);
	}
	
	public static String postListUrl(Context context,int page,int perPage){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(POST_LIST_URL , info.getHelpAddress() ,page , perPage);
	}
	
	public static String postViewUrl(String postId,Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(POST_VIEW_URL , info.getHelpAddress() ,postId);
	}
	
	public static String attachmentCreateUrl(Context context){
		UserInfo info=UserInfoProvider.getUserInfo(context);
		return String.format(ATTACHMENT_CREATE_URL , info.getHelpAddress());
	}
}
