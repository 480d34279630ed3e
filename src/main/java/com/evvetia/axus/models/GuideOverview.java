/*
 * Copies four columns of the cursor's current row into strings by index, so the query must select
 * them in id, name, type, poi id order.
 */
package com.evvetia.axus.models;

import android.database.Cursor;

/** One menu entry of a guide database: columns 0-3 of GuideRepository's overview queries. */
public class GuideOverview {
  public String id;
  public String name;
  public String type;
  public String poiid;

  public GuideOverview(Cursor cursor) {
    id = cursor.getString(0);
    name = cursor.getString(1);
    type = cursor.getString(2);
    poiid = cursor.getString(3);
  }

  /** The list rows show the name. */
  @Override
  public String toString() {
    return name;
  }
}
