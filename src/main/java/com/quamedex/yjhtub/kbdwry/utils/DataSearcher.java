/*
 * Filters the bundled JSON list of DataModel entries by a keyword. search trims and lower-cases
 * the keyword once, loadAll reads and parses the whole asset on every call, and contains compares
 * each entry's title and type against the keyword. Matches keep the asset's order, and a read
 * failure or an empty file yields no matches.
 */
package com.quamedex.yjhtub.kbdwry.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the pictures that ship with the app (assets/search_data.json): an entry matches when
 * its title or type contains the keyword, ignoring case.
 */
public class DataSearcher {

    private static final String DATA_FILE = "search_data.json";

    public static List<DataModel> search(String keyword) {
        List<DataModel> result = new ArrayList<>();
        // A blank or null keyword returns an empty list, not every entry, and the asset is not
        // read at all.
        if (keyword == null || keyword.trim().isEmpty()) {
            return result;
        }
        // The keyword is lower-cased once here, so contains only lower-cases the entry text; "
        // Cat " becomes "cat".
        String key = keyword.trim().toLowerCase();
        for (DataModel model : loadAll()) {
            if (contains(model.getTitle(), key) || contains(model.getType(), key)) {
                result.add(model);
            }
        }
        return result;
    }

    private static boolean contains(String text, String key) {
        // A null title or type never matches.
        return text != null && text.toLowerCase().contains(key);
    }

    private static List<DataModel> loadAll() {
        try (Reader reader = new InputStreamReader(App.getInstance().getAssets().open(DATA_FILE), StandardCharsets.UTF_8)) {
            List<DataModel> list = new Gson().fromJson(reader, new TypeToken<List<DataModel>>() {
            }.getType());
            // Gson returns null for an empty document, so that case also becomes an empty list.
            return list == null ? new ArrayList<>() : list;
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
