package com.huahansoft.huahansoftcustomviewutils.banner.holder;

/**
 * Makes a new holder for each banner page.
 */
public interface BannerHolderCreator<VH extends BannerViewHolder> {
    /**
     * setPages calls this once per item, so no two pages share a holder.
     */
    VH createViewHolder();
}
