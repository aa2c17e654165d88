package com.cyvelix.request;

/**
 * What Downloader reports a request to; ApiRequest is the one the request classes use.
 */
public interface RequestListener extends PagedCallback {
}
