/*
 * Drives the app's first screens under Robolectric and prints what each one shows. It resolves the
 * package's launch intent to an activity class, builds that activity, and idles the main looper
 * for 1.5 s so that posted work lands. It then prints the visible view tree and clicks yindao_btn.
 * It follows whatever activity that click started, and stops after two screens, when the button is
 * absent, or when nothing was started. print walks the tree depth-first and indents each nesting
 * level by two more spaces.
 */
package com.gardetix.shequ.taizhou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CommunityServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does a phone's part: starts the manifest's launcher activity and prints what its screen shows,
 * then taps whatever the screen offers to go on (the guide's button) and prints the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CommunityServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop also ends when the last click started nothing, because getNextStartedActivity
        // returns null in that case.
        for (int screen = 0; intent != null && screen < 2; screen++) {
            // The class name is resolved by reflection, so the same loop can build whichever
            // activity the intent names. asSubclass throws if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestSupport.idleFor(1500);
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView(), "");
            View next = activity.findViewById(R.id.yindao_btn);
            if (next == null) {
                break;
            }
            next.performClick();
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText prints its hint in brackets, so that blank input fields still
            // appear. A null hint prints as [null] through string concatenation.
            if (text.length() == 0 && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            // Views with neither text nor hint print nothing, but their children are still visited
            // below.
            if (text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
