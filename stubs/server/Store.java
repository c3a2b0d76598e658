// Stand-in for the app's cloud (see CloudServer): what the app sent, and the car-side data file.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory store: named tables of rows (users, cars, records...) kept from what the app sends,
 * uploaded files, and the data file read at start, which holds what the real cloud would get
 * from the cars (positions, trips, data streams, reports). Nothing is written back to disk.
 */
public final class Store {

    private final JSONObject data;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Call.Upload> files = new HashMap<>();
    private long lastId;

    Store(String dataFile) throws IOException {
        if (dataFile == null) {
            data = new JSONObject();
        } else {
            String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            data = JSON.parseObject(text);
        }
    }

    /** The data file's content. */
    public JSONObject data() {
        return data;
    }

    /** A new id, unique within this run. */
    public synchronized long nextId() {
        return ++lastId;
    }

    /** Adds a row to a table and returns it. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
        return row;
    }

    /** The rows whose field, as text, equals value (all rows when field is null). */
    public synchronized List<JSONObject> find(String table, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : tables.getOrDefault(table, new ArrayList<>())) {
            if (field == null || (value != null && value.equals(row.getString(field)))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose field equals value, or null. */
    public synchronized JSONObject first(String table, String field, String value) {
        List<JSONObject> found = find(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Removes the rows whose field equals value; returns how many. */
    public synchronized int delete(String table, String field, String value) {
        List<JSONObject> rows = tables.getOrDefault(table, new ArrayList<>());
        int before = rows.size();
        rows.removeIf(row -> value != null && value.equals(row.getString(field)));
        return before - rows.size();
    }

    /** Keeps an uploaded file and returns the path it is served at ("/files/<id>/<name>"). */
    public synchronized String putFile(Call.Upload upload) {
        String path = "/files/" + nextId() + "/" + upload.fileName;
        files.put(path, upload);
        return path;
    }

    /** The file kept at path, or null. */
    public synchronized Call.Upload file(String path) {
        return files.get(path);
    }
}
