/*
 * Builds a guide page from the cursor's current row; getType returns that row's type column rather
 * than a fixed value.
 */
package com.evvetia.axus.models;

import android.database.Cursor;

/** A non-POI guide page: ClassId, ClassName, RowType, Content. */
public class GuideDetailOther extends GuideDetail {
  public String id;
  public String type;
  public String content;

  public GuideDetailOther(Cursor cursor) {
    id = cursor.getString(0);
    name = cursor.getString(1);
    type = cursor.getString(2);
    content = cursor.getString(3);
  }

  @Override
  public String getType() {
    return type;
  }
}
