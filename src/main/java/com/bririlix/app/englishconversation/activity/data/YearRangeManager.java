/*
 * Parses the year setting JSON from AppSettings into a map from each entry's id to its list of
 * years, then answers lookups by id. Parsing happens once, when the singleton is built. A year
 * that does not parse becomes 2015. A JSON error stops parsing but keeps the entries read so far.
 */
package com.bririlix.app.englishconversation.activity.data;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class YearRangeManager {

    private static YearRangeManager instance;
    private Map<Integer, ArrayList<Integer>> yearsById = new HashMap<>();

    public static YearRangeManager getInstance(Context context) {
        if (instance == null) {
            instance = new YearRangeManager(context);
        }
        return instance;
    }


    private YearRangeManager(Context context) {
        String strYearJson = AppSettings.getInstance().getYearSetting(context);
        try {
            Log.i("data year setting", strYearJson);
            JSONArray yearArray = new JSONArray(strYearJson);
            int length = yearArray.length();

            for (int i = 0; i < length; i++) {

                JSONObject obj = yearArray.getJSONObject(i);

                int id = obj.getInt("id");
                // For example, "2016,2015" gives [2016, 2015], while a part with a space such as "
                // 2014" fails parseInt and is stored as 2015.
                String[] years = obj.getString("year").split(",");
                ArrayList<Integer> yearList = new ArrayList<>();
                for (String year : years) {
                    try {
                        yearList.add(Integer.parseInt(year));
                    } catch (NumberFormatException e) {
                        yearList.add(2015);
                    }
                }

                // A repeated id overwrites the list stored for it earlier.
                yearsById.put(id, yearList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * return the list of years set for the given id, or a list holding only 2015 if none is set
     *
     * @param id the id of the entry in the year setting
     */
    public ArrayList<Integer> getYearsForId(int id) {
        if (yearsById.containsKey(id)) {
            return yearsById.get(id);
        }
        // Unknown ids get a new list on each call, so changing it does not touch the map; lists
        // for known ids are returned directly.
        ArrayList<Integer> defaultYears = new ArrayList<>();
        defaultYears.add(2015);
        return defaultYears;
    }
}
