/*
 * Holds a ground-transport booking: locations, times, train and coach data, vehicle, passengers,
 * seats, service class, payment, policy and contact details, most beside a label field. Every
 * field has a plain getter; none computes, converts or checks a value.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

/**
 * Ground transportation (car, train, transfer) booking detail. Gson fills the fields from the JSON
 * keys of the same name.
 */
public class Transportation extends BookingDetail {
    /**
     * Price is text; nothing here parses it, and it is read through getBookingPrice.
     */
    public String price;
    public String address;
    /**
     * The alternate address and phone number sit beside the main address and phoneNumber; which
     * one a caller shows is the caller's choice.
     */
    public String alternateAddress;
    public String alternatePhoneNumber;
    public String arrivalLocation;
    /**
     * Cancellation policy is one free-text string.
     */
    public String cancellationPolicy;
    /**
     * Coach number, train number and train type are strings, so leading zeros or letters are kept.
     */
    public String coachNumber;
    public String confirmationNumber;
    public String departureLocation;
    /**
     * Times are strings as sent; nothing here combines them with the date headers.
     */
    public String departureTime;
    public String dropOffLocation;
    public String dropOffTime;
    /**
     * Duration is text; no unit is fixed here.
     */
    public String duration;
    /**
     * endDateHeader and startDateHeader are plain strings kept apart from the time fields.
     */
    public String endDateHeader;
    /**
     * Label fields are filled like the others; a label whose JSON key is absent stays null.
     */
    public String labelAddress;
    public String labelArrivalLocation;
    public String labelArrivalTime;
    public String labelCancellationPolicy;
    public String labelCoachNumber;
    public String labelConfirmationNumber;
    public String labelDepartureLocation;
    public String labelDepartureTime;
    public String labelDropOffAddress;
    public String labelDropOffLocation;
    public String labelDropOffPhoneNumber;
    public String labelDuration;
    public String labelNotes;
    public String labelPassengers;
    public String labelPayment;
    public String labelPickUpLocation;
    public String labelPrice;
    public String labelSeatAssignments;
    public String labelServiceClass;
    public String labelTrainNumber;
    public String labelTrainType;
    public String labelVehicle;
    /**
     * passengers is one string, not a list of Passenger objects.
     */
    public String passengers;
    /**
     * Payment is free text with no structure checked here.
     */
    public String payment;
    public String phoneNumber;
    /**
     * Pick-up and drop-off locations have their own fields beside the departure and arrival
     * locations.
     */
    public String pickUpLocation;
    /**
     * All seat assignments share this one string.
     */
    public String seatAssignments;
    public String serviceClass;
    public String startDateHeader;
    public String trainNumber;
    public String trainType;
    public String vehicle;
    public String website;

    /**
     * Named getBookingPrice like the price getters of Insurance and OtherBooking, so callers can
     * read price under one method name.
     */
    public String getBookingPrice() {
        return price;
    }

    public String getAddress() {
        return address;
    }

    public String getAlternateAddress() {
        return alternateAddress;
    }

    public String getAlternatePhoneNumber() {
        return alternatePhoneNumber;
    }

    public String getArrivalLocation() {
        return arrivalLocation;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getCoachNumber() {
        return coachNumber;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getDepartureLocation() {
        return departureLocation;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getDropOffLocation() {
        return dropOffLocation;
    }

    public String getDropOffTime() {
        return dropOffTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndDateHeader() {
        return endDateHeader;
    }

    /**
     * From here the label getters follow; each returns its field unchanged.
     */
    public String getLabelAddress() {
        return labelAddress;
    }

    public String getLabelArrivalLocation() {
        return labelArrivalLocation;
    }

    public String getLabelArrivalTime() {
        return labelArrivalTime;
    }

    public String getLabelCancellationPolicy() {
        return labelCancellationPolicy;
    }

    public String getLabelCoachNumber() {
        return labelCoachNumber;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelDepartureLocation() {
        return labelDepartureLocation;
    }

    public String getLabelDepartureTime() {
        return labelDepartureTime;
    }

    public String getLabelDropOffAddress() {
        return labelDropOffAddress;
    }

    public String getLabelDropOffLocation() {
        return labelDropOffLocation;
    }

    public String getLabelDropOffPhoneNumber() {
        return labelDropOffPhoneNumber;
    }

    public String getLabelDuration() {
        return labelDuration;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelPassengers() {
        return labelPassengers;
    }

    public String getLabelPayment() {
        return labelPayment;
    }

    public String getLabelPickUpLocation() {
        return labelPickUpLocation;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getLabelSeatAssignments() {
        return labelSeatAssignments;
    }

    public String getLabelServiceClass() {
        return labelServiceClass;
    }

    public String getLabelTrainNumber() {
        return labelTrainNumber;
    }

    public String getLabelTrainType() {
        return labelTrainType;
    }

    public String getLabelVehicle() {
        return labelVehicle;
    }

    /**
     * Returns the whole passengers string; splitting it, if needed, falls to the caller.
     */
    public String getPassengers() {
        return passengers;
    }

    public String getPayment() {
        return payment;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPickUpLocation() {
        return pickUpLocation;
    }

    public String getSeatAssignments() {
        return seatAssignments;
    }

    public String getServiceClass() {
        return serviceClass;
    }

    public String getStartDateHeader() {
        return startDateHeader;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getTrainType() {
        return trainType;
    }

    public String getVehicle() {
        return vehicle;
    }

    /**
     * The website is returned as stored, not checked as a URL.
     */
    public String getWebsite() {
        return website;
    }
}
