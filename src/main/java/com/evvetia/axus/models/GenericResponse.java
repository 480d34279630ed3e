package com.evvetia.axus.models;

import N2.b_2;

public class GenericResponse {
  public String message;

  /**
   * Success means b_2.d holds between message and "Success".
   */
  public boolean isSuccessful() {
    return b_2.d(message, "Success");
  }
}
