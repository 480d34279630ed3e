package com.evvetia.axus.models;

import org.apache.commons.lang3.StringUtils;

public class GenericResponse {
  public String message;

  /**
   * Success means StringUtils.equalsIgnoreCase holds between message and "Success".
   */
  public boolean isSuccessful() {
    return StringUtils.equalsIgnoreCase(message, "Success");
  }
}
