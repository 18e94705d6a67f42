package location;

import com.jalsatra.forum.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The location records collected on this device, oldest first. They are kept in the app's files
 * as location_records.txt, one record a line: time in ms, latitude, longitude, split by spaces.
 */
public class LocationRecordStore {

    public static final String FILE_NAME = "location_records.txt";

    public static class Record {
        public long time;
        public double latitude;
        public double longitude;
    }

    /**
     * Every readable record in file order; an empty list when there is no file. A malformed line
     * is passed over.
     */
    public static List<Record> getRecords() {
        List<Record> records = new ArrayList<>();
        File file = new File(MyApplication.getContext().getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return records;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length < 3) {
                    continue;
                }
                try {
                    Record record = new Record();
                    record.time = Long.parseLong(parts[0]);
                    record.latitude = Double.parseDouble(parts[1]);
                    record.longitude = Double.parseDouble(parts[2]);
                    records.add(record);
                } catch (NumberFormatException ignored) {
                }
            }
        } catch (IOException ignored) {
        }
        return records;
    }
}
