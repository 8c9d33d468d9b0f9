package com.dralatix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Runs the backend stand-in (stubs/backend.py) on the port the event's configuration names, on a
 * copy of its data file.
 */
public final class Backend implements AutoCloseable {

    public static final int PORT = 8765;

    private final Process mProcess;
    private final File mData;

    /**
     * Waits up to a minute for the port, which another run may hold.
     */
    private Backend(File data) throws Exception {
        mData = data;
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            Process process = new ProcessBuilder("python3", "stubs/backend.py", "--port", String.valueOf(PORT), "--data", data.getPath())
                    .redirectErrorStream(true).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            if (line != null && line.startsWith("backend stand-in")) {
                mProcess = process;
                return;
            }
            process.destroy();
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("The stand-in did not start: " + line);
            }
            Thread.sleep(500);
        }
    }

    public static Backend start() throws Exception {
        File data = File.createTempFile("backend-data", ".json");
        Files.copy(new File("stubs/backend-data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return new Backend(data);
    }

    /**
     * The same data file, after a stop.
     */
    public Backend restart() throws Exception {
        close();
        return new Backend(mData);
    }

    public File getDataFile() {
        return mData;
    }

    /**
     * What the stand-in recorded: speak outs, flags, events sent and check-ins.
     */
    public JSONObject state() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/state").openConnection();
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    @Override
    public void close() throws Exception {
        mProcess.destroy();
        mProcess.waitFor();
    }

    /**
     * Runs the main looper until condition holds; fails after ten seconds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
