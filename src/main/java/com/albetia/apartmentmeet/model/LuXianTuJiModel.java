/*
 * Describes one route gallery item and adapts it to CommonAdvertImageImp, so image and video items
 * can be handled by code that takes that interface. The interface getters map straight onto
 * fields: image to big_img, id to route_gallery_id, link to video_url, while both type and title
 * return type. source_img is reachable only through its own getter.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

public class LuXianTuJiModel implements CommonAdvertImageImp{
	private String type;
	private String source_img;
	private String big_img;
	private String route_gallery_id;
    private String video_url;


    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * The interface image is big_img; changing it here changes what every interface-based view
     * loads.
     */
    @Override
    public String getImage() {
        return big_img;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getId() {
        return route_gallery_id;
    }

    /**
     * The link is the video address, so for an item whose video_url was never set this returns
     * null.
     */
    @Override
    public String getLinkUrl() {
        return video_url;
    }

    /**
     * Title reuses type, so for gallery items the interface's title and type always hold the same
     * string.
     */
    @Override
    public String getTitle() {
        return type;
    }

    public void setType(String type) {
		this.type = type;
	}
	public String getSource_img() {
		return source_img;
	}
	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}
	public String getBig_img() {
		return big_img;
	}
	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}
	public String getRoute_gallery_id() {
		return route_gallery_id;
	}
	public void setRoute_gallery_id(String route_gallery_id) {
		this.route_gallery_id = route_gallery_id;
	}
}
