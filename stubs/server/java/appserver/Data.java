/*
 * The server replacement's data (see AppServer.java): tables of records (field name to text), and settings, read
 * from the seed files stubs/server/data/*.json (a table in several files gets the rows of each). A value "{today+5d-40y}" or "{now-2h}" in the seed is a date ("yyyy-MM-dd") or a time
 * ("yyyy-MM-dd HH:mm:ss") counted from the moment the data is loaded.
 */
package appserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Data {

    private static final Pattern DATE = Pattern.compile("\\{(today|now)((?:[+-]\\d+[ymdh])*)\\}");
    private static final Pattern STEP = Pattern.compile("([+-]\\d+)([ymdh])");

    private final Map<String, String> settings;
    private final Map<String, List<Map<String, String>>> tables;

    private Data(Map<String, String> settings, Map<String, List<Map<String, String>>> tables) {
        this.settings = settings;
        this.tables = tables;
    }

    static Data load() throws IOException {
        Map<String, String> settings = new LinkedHashMap<>();
        Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
        Path dir = Paths.get(System.getProperty("appserver.data", "stubs/server/data"));
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(dir, "*.json")) {
            seeds.forEach(files::add);
        }
        Collections.sort(files);
        for (Path file : files) {
            Map<String, Object> seed = AppServer.GSON.fromJson(Files.readString(file),
                    new TypeToken<Map<String, Object>>() {
                    }.getType());
            for (Map.Entry<String, Object> entry : seed.entrySet()) {
                if (entry.getValue() instanceof List) {
                    List<Map<String, String>> rows = tables.computeIfAbsent(entry.getKey(), key -> new ArrayList<>());
                    for (Object row : (List<?>) entry.getValue()) {
                        Map<String, String> record = new LinkedHashMap<>();
                        for (Map.Entry<?, ?> field : ((Map<?, ?>) row).entrySet()) {
                            record.put((String) field.getKey(), expand(String.valueOf(field.getValue())));
                        }
                        rows.add(record);
                    }
                } else {
                    settings.put(entry.getKey(), expand(String.valueOf(entry.getValue())));
                }
            }
        }
        return new Data(settings, tables);
    }

    static String expand(String value) {
        Matcher matcher = DATE.matcher(value);
        if (!matcher.matches()) {
            return value;
        }
        Calendar calendar = Calendar.getInstance();
        Matcher step = STEP.matcher(matcher.group(2));
        while (step.find()) {
            int amount = Integer.parseInt(step.group(1));
            switch (step.group(2)) {
                case "y": calendar.add(Calendar.YEAR, amount); break;
                case "m": calendar.add(Calendar.MONTH, amount); break;
                case "d": calendar.add(Calendar.DAY_OF_MONTH, amount); break;
                default: calendar.add(Calendar.HOUR_OF_DAY, amount);
            }
        }
        String format = matcher.group(1).equals("today") ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
    }

    public String setting(String name) {
        return settings.get(name);
    }

    public void setSetting(String name, String value) {
        settings.put(name, value);
    }

    /** The table's records, in order; changes to the list change the data. */
    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The records of the table for which the test holds. */
    public List<Map<String, String>> select(String table, Predicate<Map<String, String>> test) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> record : table(table)) {
            if (test.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The first record whose field has the value, or null. */
    public Map<String, String> find(String table, String field, String value) {
        for (Map<String, String> record : table(table)) {
            if (value != null && value.equals(record.get(field))) {
                return record;
            }
        }
        return null;
    }
}
