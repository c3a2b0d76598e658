// Stand-in for the app's cloud (see CloudServer): what the app sent, and the car-side data file.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
    /** The folder "files" beside the data file: the pictures and pages that the data file names. */
    private final Path shipped;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Call.Upload> files = new HashMap<>();
    private long lastId;

    Store(String dataFile) throws IOException {
        shipped = dataFile == null ? null : Paths.get(dataFile).toAbsolutePath().getParent().resolve("files");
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

    /**
     * The file kept at path, else the one shipped at that path under the folder "files", or null. A
     * thumbnail (the path with ".thumb" after the name) is the picture itself.
     */
    public synchronized Call.Upload file(String path) throws IOException {
        path = path.endsWith(".thumb") ? path.substring(0, path.length() - ".thumb".length()) : path;
        Path file = shipped == null ? null : shipped.resolve(path.substring(1));
        if (files.containsKey(path) || file == null || !Files.isRegularFile(file)) {
            return files.get(path);
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        return new Call.Upload(file.getFileName().toString(), type, Files.readAllBytes(file));
    }
}
