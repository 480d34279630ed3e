/*
 * Answers guide lookups from a local SQLite database, first reading a class id's RowType with
 * getRowType and then choosing the query by it. POI guides are read through utb_Poi, and every
 * other RowType is read through utb_GuideIndex. Nothing is queried until subscription, and then
 * the queries run synchronously inside call on the subscribing thread. Each path emits one value
 * and then onCompleted, or onError alone for an unknown id, and closes its cursor after emitting.
 * A null id in getGuideOverviews skips the RowType lookup and lists the top-level entries.
 */
package app.api;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvetia.axus.models.GuideDetail;
import com.evvetia.axus.models.GuideDetailOther;
import com.evvetia.axus.models.GuideDetailPOI;
import com.evvetia.axus.models.GuideOverview;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Observable;

/**
 * Reads guide content from a local SQLite database. Each public method returns an Observable whose
 * body runs the queries and reports through the callback.
 */
public class GuideRepository {
	/**
	 * Shared by every query here. The repository never opens or closes this database, so its owner
	 * must keep it open while subscriptions run.
	 */
	private final SQLiteDatabase db;

	public GuideRepository(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Returns the RowType of the first matching row, or null when none matches. The query has no
	 * ORDER BY, so if several rows share a classId, SQLite decides which one is read.
	 */
	private String getRowType(String classId) {
		Cursor cursor = db.rawQuery("SELECT RowType FROM utb_Guide WHERE classId = ?", new String[]{classId});
		String rowType = cursor.moveToNext() ? cursor.getString(0) : null;
		cursor.close();
		return rowType;
	}

	/**
	 * POI rows are looked up by poiPlaceKey and every other row type by classId. A matching guide
	 * with no detail row still gets onNext(null) followed by onCompleted.
	 */
	public Observable getGuideDetail(final String classId, final String poiPlaceKey) {
		return Observable.create(new Observable.OnSubscribe<GuideDetail>() {
			@Override
			public void call(Subscriber callback) {
				String rowType = getRowType(classId);

				// This check must stay before the switch, since switching on a null String throws
				// NullPointerException. An unknown id gets onError only, never onCompleted.
				if (rowType == null) {
					callback.onError(new Throwable("Guide with id: '" + classId + "' not found"));
					return;
				}

				Cursor cursor;
				GuideDetail guideDetail = null;
				switch (rowType) {
					case "POI":
						// Here the row is found by poiPlaceKey, so classId only picks this branch.
						// A poiPlaceKey that matches nothing emits null, not an error.
						cursor = db.rawQuery(
								"SELECT utb_Guide.Content, PoiName, Address1, Address2,ZipCode,Latitude," +
								"Longitude,Phone,Tollfree,Fax,Website,ShortDesc,HrsOper,CostRate1,CostRate2," +
								"FeesDetail,PmtAccept,PmtAcceptDetail,ResvPolicy,ResvDetail,DressCode,Comments," +
								"GeoDisplay, utb_Guide.TopClassId " +
								"FROM utb_Guide JOIN utb_Poi USING(PoiPlaceKey) WHERE PoiPlaceKey = ?",
								new String[]{poiPlaceKey});
						if (cursor.moveToNext())
							guideDetail = new GuideDetailPOI(cursor);
						callback.onNext(guideDetail);
						callback.onCompleted();
						cursor.close();
						// Without this return, execution would fall through into the GEO/default
						// case and emit a second value and a second onCompleted.
						return;
					// Any RowType other than "POI", GEO included, takes this branch.
					case "GEO":
					default:
						cursor = db.rawQuery(
								"SELECT utb_Guide.ClassId, ClassName, RowType, utb_Guide.Content " +
								"FROM utb_Guide JOIN utb_GuideIndex USING (ClassId) " +
								"WHERE utb_Guide.ClassId=?",
								new String[]{classId});
						if (cursor.moveToNext())
							guideDetail = new GuideDetailOther(cursor);
						callback.onNext(guideDetail);
						callback.onCompleted();
						cursor.close();
				}

			}
		});
	}

	public Observable getGuideOverviews(final String classId) {
		return Observable.create(new Observable.OnSubscribe<List<GuideOverview>>() {
			@Override
			public void call(Subscriber callback) {

				Cursor cursor;
				// A null id never reaches getRowType, so this path cannot call onError.
				if (classId == null)
					cursor = db.rawQuery(
							"SELECT DISTINCT ClassId, ClassName, RowType, '' PoiPlaceKey " +
							"FROM utb_Guide JOIN utb_GuideIndex USING (ClassId) " +
							" WHERE utb_Guide.LevelNbr = 1 " +
							"ORDER BY utb_Guide.sequenceNbr",
							new String[]{});
				else {
					String rowType = getRowType(classId);

					if (rowType == null) {
						callback.onError(new Throwable("Guide with id: '" + classId + "' not found"));
						return;
					}


					// A POI guide lists the utb_POI rows that share its ClassId. Any other guide
					// lists the rows whose RefClassId points at it, in sequenceNbr order.
					switch (rowType) {
						case "POI":
							cursor = db.rawQuery(
									"SELECT ClassId, PoiName, RowType, PoiPlaceKey  " +
									"FROM utb_POI JOIN utb_Guide USING (ClassId,PoiPlaceKey) " +
									"WHERE ClassId = ? " +
									"ORDER BY utb_Guide.sequenceNbr",
									new String[]{classId});
							break;
						case "GEO":
						default:
							cursor = db.rawQuery(
									"SELECT DISTINCT ClassId, ClassName, RowType, '' PoiPlaceKey " +
									"FROM utb_Guide JOIN utb_GuideIndex USING (ClassId) " +
									"WHERE utb_Guide.RefClassId=? " +
									"ORDER BY utb_Guide.sequenceNbr",
									new String[]{classId});
					}
				}

				// When no rows match, subscribers get an empty list, not null.
				List<GuideOverview> guideOverviewList = new ArrayList<>();
				while (cursor.moveToNext()) {
					guideOverviewList.add(new GuideOverview(cursor));
				}
				callback.onNext(guideOverviewList);
				callback.onCompleted();
				cursor.close();
			}
		});
	}
}
