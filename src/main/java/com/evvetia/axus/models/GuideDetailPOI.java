/*
 * Builds a point-of-interest guide entry from one database cursor row, reading fixed column
 * positions 0 to 23 into public string fields. A comma-joined display address is computed once in
 * the constructor. Coordinates are kept as text and parsed on each call, and hasAddress needs a
 * street line plus non-zero coordinates.
 */
package com.evvetia.axus.models;

import org.apache.commons.lang3.StringUtils;

import util.AppUtils;

import android.database.Cursor;

import java.util.ArrayList;

public class GuideDetailPOI extends GuideDetail {
    public String content;
    public String Address1;
    public String Address2;
    public String ZipCode;
    public String Phone;
    public String Fax;
    public String Latitude;
    public String Longitude;
    public String Tollfree;
    public String Website;
    public String DressCode;
    public String ResvPolicy;
    public String ResvDetail;
    public String ShortDesc;
    public String HrsOper;
    public String CostRate1;
    public String CostRate2;
    public String FeesDetail;
    public String PmtAccept;
    public String PmtAcceptDetail;
    public String Comments;
    public String GeoDisplay;

    public final String type;
    public final String formattedAddress;

    public GuideDetailPOI(Cursor cursor) {
        // When column 23 holds exactly "#DG-SEEDO#", Phone, Tollfree, Fax and Website stay null; a
        // null in that column makes equals throw.
        if(!cursor.getString(23).equals("#DG-SEEDO#")){
            Phone = cursor.getString(7);
            Tollfree = cursor.getString(8);
            Fax = cursor.getString(9);
            Website = cursor.getString(10);
        }
        content = cursor.getString(0);
        name = cursor.getString(1);
        Address1 = cursor.getString(2);
        Address2 = cursor.getString(3);
        ZipCode =  cursor.getString(4);
        Latitude = cursor.getString(5);
        Longitude = cursor.getString(6);
        ShortDesc = cursor.getString(11);
        HrsOper = cursor.getString(12);
        CostRate1 = cursor.getString(13);
        CostRate2 = cursor.getString(14);
        FeesDetail = cursor.getString(15);
        PmtAccept = cursor.getString(16);
        PmtAcceptDetail = cursor.getString(17);
        ResvPolicy = cursor.getString(18);
        ResvDetail = cursor.getString(19);
        DressCode = cursor.getString(20);
        Comments = cursor.getString(21);
        GeoDisplay = cursor.getString(22);
        // Computed once, after every address field is set; later changes to those fields do not
        // update it.
        formattedAddress = formatAddress();
        type = "POI";
    }

    @Override
    public String getType() {
        return "POI";
    }

    @Override
    public boolean hasAddress() {
        // Both coordinates must parse to non-zero values: a Latitude of "0" or an empty Longitude
        // makes this false even when Address1 is set.
        return StringUtils.isNotEmpty(Address1) && Math.abs(getLatitude()) > 0 && Math.abs(getLongitude()) > 0;
    }

    public double getLatitude() {
        if (StringUtils.isNotEmpty(Latitude)) {
            // Non-numeric text that passes StringUtils.isNotEmpty makes parseDouble throw
            // NumberFormatException.
            return Double.parseDouble(Latitude);
        }

        return 0;
    }

    public double getLongitude() {
        if (StringUtils.isNotEmpty(Longitude)) {
            return Double.parseDouble(Longitude);
        }

        return 0;
    }

    private String formatAddress() {
        // Parts go in the order Address1, Address2, ZipCode, GeoDisplay; only those passing
        // StringUtils.isNotEmpty are joined with ", ".
        final ArrayList<String> parts = new ArrayList<>();

        if (StringUtils.isNotEmpty(Address1)) {
            parts.add(Address1);
        }

        if (StringUtils.isNotEmpty(Address2)) {
            parts.add(Address2);
        }

        if (StringUtils.isNotEmpty(ZipCode)) {
            parts.add(ZipCode);
        }

        if (StringUtils.isNotEmpty(GeoDisplay)) {
            parts.add(GeoDisplay);
        }

        // Example: Address1 "A", empty Address2, ZipCode "Z" and GeoDisplay "G" give "A, Z, G".
        return AppUtils.join(", ", parts);
    }
}
