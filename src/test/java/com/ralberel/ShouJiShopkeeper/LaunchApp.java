/*
 * Starts the app the way the launcher would and records what the first screen shows. The activity
 * class comes from the package's launch intent. The test then pumps the main looper until the
 * price text is filled, which needs the test server's answer. It prints every visible non-empty
 * text, found by walking the view tree, and renders the decor view into a bitmap saved as
 * home.png.
 */
package com.ralberel.ShouJiShopkeeper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the API's stand-in, then the app as Android starts it (the manifest's
 * Application, then its LAUNCHER activity); prints what the first screen shows and saves a PNG of it.
 * Run with: mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = launch(intent, launcher);
        final TextView price = activity.findViewById(R.id.tvPrice);
        // waitUntil keeps pumping the looper so the network answer can be delivered, and fails
        // after ten seconds.
        waitUntil("the home page's price", () -> price.getText().length() > 0);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + launcher.getSimpleName() + " shows:" + texts);
        // The bitmap takes the decor view's laid-out size; the class's NATIVE graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The directory comes from the build.dir system property, and defaults to target.
        String png = System.getProperty("build.dir", "target") + "/home.png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png);
    }

    private void collect(View view, StringBuilder texts) {
        // A view that is hidden or fully clipped is skipped along with all of its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only TextViews with non-empty text are listed, each on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
