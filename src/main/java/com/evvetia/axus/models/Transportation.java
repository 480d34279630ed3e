package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

/** Ground transportation (car, train, transfer) booking detail. Gson fills the fields from the JSON keys of the same name. */
public class Transportation extends BookingDetail {
    public String price; public String getBookingPrice() { return price; }
    public String address; public String getAddress() { return address; }
    public String alternateAddress; public String getAlternateAddress() { return alternateAddress; }
    public String alternatePhoneNumber; public String getAlternatePhoneNumber() { return alternatePhoneNumber; }
    public String arrivalLocation; public String getArrivalLocation() { return arrivalLocation; }
    public String cancellationPolicy; public String getCancellationPolicy() { return cancellationPolicy; }
    public String coachNumber; public String getCoachNumber() { return coachNumber; }
    public String confirmationNumber; public String getConfirmationNumber() { return confirmationNumber; }
    public String departureLocation; public String getDepartureLocation() { return departureLocation; }
    public String departureTime; public String getDepartureTime() { return departureTime; }
    public String dropOffLocation; public String getDropOffLocation() { return dropOffLocation; }
    public String dropOffTime; public String getDropOffTime() { return dropOffTime; }
    public String duration; public String getDuration() { return duration; }
    public String endDateHeader; public String getEndDateHeader() { return endDateHeader; }
    public String labelAddress; public String getLabelAddress() { return labelAddress; }
    public String labelArrivalLocation; public String getLabelArrivalLocation() { return labelArrivalLocation; }
    public String labelArrivalTime; public String getLabelArrivalTime() { return labelArrivalTime; }
    public String labelCancellationPolicy; public String getLabelCancellationPolicy() { return labelCancellationPolicy; }
    public String labelCoachNumber; public String getLabelCoachNumber() { return labelCoachNumber; }
    public String labelConfirmationNumber; public String getLabelConfirmationNumber() { return labelConfirmationNumber; }
    public String labelDepartureLocation; public String getLabelDepartureLocation() { return labelDepartureLocation; }
    public String labelDepartureTime; public String getLabelDepartureTime() { return labelDepartureTime; }
    public String labelDropOffAddress; public String getLabelDropOffAddress() { return labelDropOffAddress; }
    public String labelDropOffLocation; public String getLabelDropOffLocation() { return labelDropOffLocation; }
    public String labelDropOffPhoneNumber; public String getLabelDropOffPhoneNumber() { return labelDropOffPhoneNumber; }
    public String labelDuration; public String getLabelDuration() { return labelDuration; }
    public String labelNotes; public String getLabelNotes() { return labelNotes; }
    public String labelPassengers; public String getLabelPassengers() { return labelPassengers; }
    public String labelPayment; public String getLabelPayment() { return labelPayment; }
    public String labelPickUpLocation; public String getLabelPickUpLocation() { return labelPickUpLocation; }
    public String labelPrice; public String getLabelPrice() { return labelPrice; }
    public String labelSeatAssignments; public String getLabelSeatAssignments() { return labelSeatAssignments; }
    public String labelServiceClass; public String getLabelServiceClass() { return labelServiceClass; }
    public String labelTrainNumber; public String getLabelTrainNumber() { return labelTrainNumber; }
    public String labelTrainType; public String getLabelTrainType() { return labelTrainType; }
    public String labelVehicle; public String getLabelVehicle() { return labelVehicle; }
    public String passengers; public String getPassengers() { return passengers; }
    public String payment; public String getPayment() { return payment; }
    public String phoneNumber; public String getPhoneNumber() { return phoneNumber; }
    public String pickUpLocation; public String getPickUpLocation() { return pickUpLocation; }
    public String seatAssignments; public String getSeatAssignments() { return seatAssignments; }
    public String serviceClass; public String getServiceClass() { return serviceClass; }
    public String startDateHeader; public String getStartDateHeader() { return startDateHeader; }
    public String trainNumber; public String getTrainNumber() { return trainNumber; }
    public String trainType; public String getTrainType() { return trainType; }
    public String vehicle; public String getVehicle() { return vehicle; }
    public String website; public String getWebsite() { return website; }
}
