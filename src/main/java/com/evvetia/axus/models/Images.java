/*
 * An image attached to a booking, holding its url and attribution text, and as a BookingDetail
 * subclass also carrying the base class fields.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

public class Images extends BookingDetail {

        // Image url of the booking image
        public String imageUrl;
        public String attribution;

        public Images(String imageUrl, String attribution) {
                this.imageUrl = imageUrl;
                this.attribution = attribution;
        }

        public String getAttribution() {return attribution;}
        public String getImageUrl() { return imageUrl; }
}
