package com.evvetia.axus.models;

/** Body of the add-guides call; nothing in it is read. */
public class AddGeocodesResponse {
}
