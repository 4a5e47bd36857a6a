/*
 * Walks through the app's start-up under Robolectric as one scripted run. It builds the launch
 * activity, agrees to the consent dialog, and follows each activity the current one starts. It
 * pages through and taps the guide when it appears, then taps each of the main screen's four tabs.
 * At every stop show() prints the visible texts and renders the screen to a numbered PNG.
 */
package com.rallevel.homeplus;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.homeplus.ui.activity.others.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from its launcher against the stand-in server, taps through
 * consent, splash and guide, prints each screen it reaches with its visible texts and saves a picture of
 * it under target/screens. Not a test of its own: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("SplashActivity with the privacy consent", consent.getWindow().getDecorView());
        tap(consent.findViewById(R.id.tv_agree));
        // Four seconds of looper time let delayed work posted by the splash screen run, so its
        // next started activity is recorded before follow() reads it.
        runFor(4000);
        Activity next = follow(splash);
        show(next.getClass().getSimpleName(), next.getWindow().getDecorView());
        // A screen with splash_btn_go is handled as the guide: its pager is moved to item 3 and
        // pictured before that button is tapped.
        if (next.findViewById(R.id.splash_btn_go) != null) {
            ((android.support.v4.view.ViewPager) next.findViewById(R.id.viewpager_guide)).setCurrentItem(3);
            show(next.getClass().getSimpleName() + " last page", next.getWindow().getDecorView());
            tap(next.findViewById(R.id.splash_btn_go));
            next = follow(next);
        }
        // The condition never holds, so this idles the looper for waitFor's full limit of about
        // fifteen seconds, giving the screen's requests time to be answered.
        waitFor(() -> false);
        show(next.getClass().getSimpleName(), next.getWindow().getDecorView());
        // The home tab is tapped last, after the other three, and each tab gets the same full wait
        // before its picture.
        for (int tab : new int[]{R.id.tv_find_house, R.id.tv_life, R.id.tv_mine, R.id.tv_home}) {
            tap(next.findViewById(tab));
            waitFor(() -> false);
            show(next.getClass().getSimpleName() + " tab " + ((TextView) next.findViewById(tab)).getText(), next.getWindow().getDecorView());
        }
    }

    /**
     * Builds the activity that the given one last started, using the class named in its intent,
     * then runs the looper 100 ms so its posted start-up work happens.
     */
    private static Activity follow(Activity from) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        runFor(100);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(android.content.Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts pictures across the run, so file names sort in the order the screens were reached.
     */
    private static int shot;

    private static void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen: " + name);
        System.out.println("   texts: " + texts);
        // Rendered at a fixed 720 x 1280 so pictures don't depend on the emulated display; measure
        // and layout must come before draw.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Runs of non-word characters become underscores: the first picture is
        // 1-SplashActivity_with_the_privacy_consent.png.
        File file = new File(dir, (++shot) + "-" + name.replaceAll("\\W+", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void collect(View v, List<String> texts) {
        // Skips invisible and gone views together with their subtrees, and skips empty texts;
        // texts are listed depth-first in child order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
