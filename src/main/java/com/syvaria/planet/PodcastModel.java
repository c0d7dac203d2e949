package com.syvaria.planet;

/**
 * A podcast: its title, the url that plays it and an image url, held as a stream's label, url and
 * image.
 */
public class PodcastModel extends StreamModel {

    public PodcastModel(String title, String podcastUrl, String image) {
        super(title, podcastUrl, image);
    }

    public String getTitle() {
        return getLabelToShow();
    }

    public String getPodcastUrl() {
        return getUrlStream();
    }
}
