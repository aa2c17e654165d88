// Stand-in for the youth banner library (com.youth.banner), which no registry serves.
package com.youth.banner.listener;

/** A tap on a banner page; position counts from 1. */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
