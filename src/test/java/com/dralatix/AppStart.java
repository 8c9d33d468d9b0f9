/*
 * Starts the app under Robolectric and follows its chain of activities to the main drawer screen.
 * It then writes that screen's class name and visible texts to target/start-screen.txt and a
 * drawing of its view tree to target/start-screen.png.
 */
package com.dralatix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dralatix.conference.start.MainDrawerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric (README: the start command) and leaves the screen it reaches
 * in target/start-screen.png and its visible text in target/start-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // Running the test class through JUnitCore lets this run as a plain program, outside a
        // test runner.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed, so a calling script can branch on it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity screen = StartChain.startUntil(MainDrawerActivity.class);
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        StartChain.visibleText(root, texts);
        // The first line is the screen's simple class name, then one line per visible text, e.g.
        // "MainDrawerActivity\nHome\n".
        String text = screen.getClass().getSimpleName() + "\n" + String.join("\n", texts) + "\n";
        System.out.println("Screen reached: " + text);
        // FileOutputStream does not create the target directory, so it must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.txt"))) {
            out.write(text.getBytes("UTF-8"));
        }
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either size
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes draw put real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
