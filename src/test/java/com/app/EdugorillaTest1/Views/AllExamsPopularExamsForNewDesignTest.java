/*
 * Robolectric tests for the exams screen. Its two tabs and pager stay in step, with the selected
 * tab bold. On resume, a stored flag decides whether the screen opens CoiView, finishes or does
 * nothing. The Play in-app update check only logs when Play is absent, and starts an immediate
 * update when a fake reports one.
 */
package com.app.EdugorillaTest1.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AllExamsPopularExamsForNewDesignTest {

    /**
     * setup drives the activity through create, start, post-create, resume and visible; idling the
     * main looper then runs anything posted during that.
     */
    private static AllExamsPopularExamsForNewDesign start() {
        AllExamsPopularExamsForNewDesign activity =
                Robolectric.buildActivity(AllExamsPopularExamsForNewDesign.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Relies on TabLayout's internal views: child 0 is the strip holding the tab views, and child
     * 1 of a tab view is taken as its label.
     */
    private static Typeface tabTypeface(AllExamsPopularExamsForNewDesign activity, int tab) {
        return ((TextView) ((ViewGroup) ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(tab))
                .getChildAt(1)).getTypeface();
    }

    private static void assertSelected(AllExamsPopularExamsForNewDesign activity, int tab) {
        assertEquals(tab, activity.tabLayout.getSelectedTabPosition());
        assertEquals(tab, activity.viewPager.getCurrentItem());
        assertEquals(Typeface.BOLD, tabTypeface(activity, tab).getStyle());
        // 1 - tab names the other tab, which holds only because there are exactly two.
        assertEquals(Typeface.NORMAL, tabTypeface(activity, 1 - tab).getStyle());
    }

    @Test
    public void tabsAndPagesMoveTogether() {
        AllExamsPopularExamsForNewDesign activity = start();
        assertSame(activity.toolbar, activity.findViewById(com.app.EdugorillaTest1.R.id.toolbar));
        assertEquals("Popular Exams", activity.tabLayout.getTabAt(0).getText());
        assertEquals("All Exams Category", activity.tabLayout.getTabAt(1).getText());
        assertSelected(activity, 0);

        // Selecting a tab must move the pager; the reverse direction is checked next.
        activity.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertSelected(activity, 1);

        activity.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSelected(activity, 0);
    }

    @Test
    public void resumeRoutesByActivityKillingPref() {
        Context app = RuntimeEnvironment.getApplication();
        // Written to the activity_killing preferences file before start so the resume logic sees
        // it; commit writes synchronously.
        app.getSharedPreferences("activity_killing", 0).edit().putString("activity_killing", "CoiNotOpen").commit();
        AllExamsPopularExamsForNewDesign activity = start();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoiView.class.getName(), started.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a 1 proves the extra was actually set.
        assertEquals(1, started.getIntExtra("flagForMainAppClientApp", 0));
        assertFalse(activity.isFinishing());

        app.getSharedPreferences("activity_killing", 0).edit().putString("activity_killing", "CoiOpen").commit();
        // A fresh activity re-reads the changed flag; CoiOpen makes it finish without starting
        // anything.
        activity = start();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Any other value leaves the activity open and launches nothing.
        app.getSharedPreferences("activity_killing", 0).edit().putString("activity_killing", "other").commit();
        activity = start();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updateCheckWithoutPlayStoreIsOnlyLogged() {
        AllExamsPopularExamsForNewDesign activity = start();
        assertFalse(activity.isFinishing());
        // Under Robolectric there is no Play Store, and the failed update check is only logged,
        // with a message starting with this text.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("*****In Catch2")));
    }

    /**
     * Replaces AppUpdateManagerFactory.create so the activity receives the static fake, which must
     * be assigned before start.
     */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        static FakeAppUpdateManager fake;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            return fake;
        }
    }

    /**
     * instrumentedPackages lets Robolectric apply the shadow to the Play core update package.
     */
    @Test
    @Config(shadows = ShadowAppUpdateManagerFactory.class,
            instrumentedPackages = "com.google.android.play.core.appupdate")
    public void availableUpdateStartsImmediateFlow() {
        ShadowAppUpdateManagerFactory.fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // Marks an update as available before the activity runs its check.
        ShadowAppUpdateManagerFactory.fake.setUpdateAvailable(2);
        start();
        assertTrue(ShadowAppUpdateManagerFactory.fake.isImmediateFlowVisible());
    }
}
