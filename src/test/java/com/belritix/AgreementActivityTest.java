/*
 * Drives AgreementActivity through open, which creates the activity, tolerates onCreate failing
 * partway, and installs a session that appends "close" or "stop" to flow. Actions arrive through
 * onClick with a bare View whose integer tag selects the action. Tag 2 agrees, which releases the
 * AgreementSession gate, closes the flow and finishes the activity. Tag 1 with AgreementManager
 * status 4 refuses, so the gate stays held, the flow stops and the activity finishes.
 */
package com.belritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.agreement.AgreementSession;
import app.core.base.common.agreement.AgreementManager;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    /**
     * The session calls in order; JUnit builds a new test instance for each test, so each test
     * starts with an empty list.
     */
    private final List<String> flow = new ArrayList<>();

    private AgreementActivity open() {
        ActivityController<AgreementActivity> controller = Robolectric.buildActivity(AgreementActivity.class);
        try {
            controller.create();
        } catch (RuntimeException hiddenColour) {
            // the link colours are hidden strings: onCreate stops at the first Color.parseColor
        }
        AgreementActivity activity = controller.get();
        // The recorder is installed after create, so only calls made by later clicks are recorded.
        AgreementSession.key(activity).session = new AgreementSession.Session() {
            public void close() {
                flow.add("close");
            }

            public void stop() {
                flow.add("stop");
            }
        };
        return activity;
    }

    /**
     * onClick chooses its action from the view's tag, so a plain View carrying that tag is enough.
     */
    private static View tagged(AgreementActivity activity, int tag) {
        View view = new View(activity);
        view.setTag(tag);
        return view;
    }

    @Test
    public void screenShowsThePrivacyLineWhenNoPagesAreConfigured() {
        AgreementActivity activity = open();
        TextView privacy = activity.findViewById(R.id.privacy_version);
        assertEquals(View.VISIBLE, privacy.getVisibility());
        // With no pages configured, the privacy line shows this fixed text and the version row is
        // hidden.
        assertEquals("Privacy policy (please read)", privacy.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.app_version).getVisibility());
    }

    @Test
    public void agreeingReleasesTheGateAndClosesTheFlow() {
        AgreementActivity activity = open();
        // Starting from reset means that a released gate afterwards can only come from the click.
        AgreementSession.key(activity).reset();
        activity.onClick(tagged(activity, 2));
        assertTrue(AgreementSession.key(activity).isReleased());
        assertEquals("close", flow.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingInAModeWithoutCancelDialogRefusesAndStops() {
        AgreementActivity activity = open();
        // The gate is released first, so finding it unreleased afterwards shows that the refusal
        // took the release back.
        AgreementSession.key(activity).release();
        AgreementManager.getInstance().status = 4;
        try {
            activity.onClick(tagged(activity, 1));
        } finally {
            // status lives on the manager singleton, so it is put back in finally even if onClick
            // throws; later tests then never see mode 4.
            AgreementManager.getInstance().status = -1;
        }
        assertFalse(AgreementSession.key(activity).isReleased());
        assertEquals("stop", flow.get(0));
        assertTrue(activity.isFinishing());
    }
}
