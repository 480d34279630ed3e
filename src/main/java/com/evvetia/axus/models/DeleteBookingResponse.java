package com.evvetia.axus.models;

import java.io.Serializable;

/** Reply to a booking deletion; no field is read. */
public class DeleteBookingResponse implements Serializable {
}
