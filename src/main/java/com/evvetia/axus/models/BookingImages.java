package com.evvetia.axus.models;

import java.io.Serializable;

/**
 * Serializable holder for a single booking image URL.
 */
public class BookingImages implements Serializable {

    // Image url of the booking image
    public String imageUrl;

    public String getImageUrl() { return imageUrl; }
}
