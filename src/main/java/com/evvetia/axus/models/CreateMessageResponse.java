package com.evvetia.axus.models;

/** Body of the create-message call; the caller reloads the itinerary instead of reading it. */
public class CreateMessageResponse {
}
