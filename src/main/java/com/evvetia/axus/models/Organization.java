/*
 * Holds an agency's profile and branding as the server sends it. It turns the accent color string
 * into an Android color int and picks black or white to draw on it. The two Boolean flags have
 * getters that read null as false.
 */
package com.evvetia.axus.models;

import org.apache.commons.lang3.StringUtils;

import android.graphics.Color;

import java.io.Serializable;
import java.util.Date;

public class Organization implements Serializable {
    public static final String SERIALIZABLE_ID = "organization";

    public String address;

    public String agencyName;

    public String accentColor;

    public int getAccentColor() {
        // An empty or null accent falls back to the hex color #200000. A non-empty string that
        // Color.parseColor cannot parse makes it throw.
        return Color.parseColor(StringUtils.isEmpty(accentColor) ? "#200000" : accentColor);
    }

    public int getColorOnAccent() {
        int color = getAccentColor();

        // Weighted perceived brightness on a 0–255 scale. For the fallback #200000, red is 32, so
        // sqrt(0.299 × 1024) ≈ 17.5, which is under 160 and gives white.
        double luminance = Math.sqrt(
                0.299 * Math.pow(Color.red(color), 2) +
                0.587 * Math.pow(Color.green(color), 2) +
                0.114 * Math.pow(Color.blue(color), 2)
        );

        return (luminance < 160) ? Color.WHITE : Color.BLACK;
    }

    public Boolean disableTravelerLite;

    public Boolean isDisableTravelerLite() {
        return disableTravelerLite == null ? Boolean.FALSE : disableTravelerLite;
    }

    public Boolean staff;

    public Boolean isStaff() {
        return staff == null ? Boolean.FALSE : staff;
    }

    public Date expirationDate;

    public Boolean mobileCountdown;

    public String consortia;

    public String iataNumber;

    public String logoUrl = "";

    public String labelViewPastTrips;

    public String labelPastTrips;

    public int key;

    public int statusKey;
}
