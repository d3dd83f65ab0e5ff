/*
 * Drives the arriving-traveller registration screen, opened from MainActivity, against the test
 * server. It covers a full registration and the posted record, including the nested ObjProp that
 * holds the flight and answer fields. It also covers the first and the last required check, a
 * county list that failed to load, a refused registration and a token the server does not know.
 * The fill helpers build up the form in the same order that the screen's checks follow.
 */
package com.garsalin.dm.mohkenya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fxn.stash.Stash;
import com.garsalin.dm.mohkenya.dependencies.Constants;
import com.garsalin.dm.mohkenya.models.User;

import appserver.AppServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HCWEnrollTravellerActivityTest extends FormTestSupport {

    private HCWEnrollTravellerActivity open() {
        HCWEnrollTravellerActivity screen = openFromMain(R.id.btn_traveller, HCWEnrollTravellerActivity.class);
        settle();
        return screen;
    }

    /**
     * Checking the button inside its RadioGroup is how each yes/no question is answered.
     */
    private static void answer(HCWEnrollTravellerActivity screen, int group, int button) {
        ((RadioGroup) screen.findViewById(group)).check(button);
    }

    /** Fills every field that checkNulls requires, but the last radio group. */
    private void fillAllButTheLastAnswer(HCWEnrollTravellerActivity screen, String passport) {
        fillUpToTheCounty(screen, passport);
        pick((Spinner) screen.findViewById(R.id.countySpinner), "Kisumu");
        answer(screen, R.id.released, R.id.released_yes);
        answer(screen, R.id.referred_for_risk, R.id.referred_for_risk_no);
    }

    /** Fills the fields that checkNulls looks at before the county. */
    private void fillUpToTheCounty(HCWEnrollTravellerActivity screen, String passport) {
        type(screen, R.id.first_name, "Wanjiku");
        type(screen, R.id.last_name, "Kamau");
        type(screen, R.id.passport_number, passport);
        pick((Spinner) screen.findViewById(R.id.countrySpinner), "ETHIOPIA");
        // Months count from 0, so 11 is December, which is posted as 1985-12-24.
        pickDate(screen, R.id.date_of_birth, 1985, 11, 24);
        type(screen, R.id.airline, "Kenya Airways");
        type(screen, R.id.flight_number, "KQ 101");
        // Posted with +254 in front, as +254722000111.
        type(screen, R.id.phone_number, "722000111");
        answer(screen, R.id.fever, R.id.fever_yes);
        answer(screen, R.id.feverish, R.id.feverish_no);
        answer(screen, R.id.chills, R.id.chills_no);
        answer(screen, R.id.cough, R.id.cough_yes);
        answer(screen, R.id.breathing, R.id.breathing_no);
    }

    @Test
    public void registersAnArrivingTravellerAndReturnsToMain() throws Exception {
        HCWEnrollTravellerActivity screen = open();
        // The date of arrival starts as today's date in yyyy-MM-dd form, and that same text is
        // posted as date_of_contact.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("Date of arrival: " + today, ((TextView) screen.findViewById(R.id.date_of_arrival)).getText().toString());
        fillAllButTheLastAnswer(screen, "E9876543");
        type(screen, R.id.seat_number, "14C");
        answer(screen, R.id.referred_to_hospital, R.id.referred_to_hospital_no);

        screen.findViewById(R.id.btn_enroll).performClick();

        waitFor("the registration", screen::isFinishing);
        JSONObject record = server.enrolled(Constants.REGISTER_AIR_TRAVELLER).get(0);
        assertEquals("Wanjiku", record.getString("first_name"));
        assertEquals("1985-12-24", record.getString("dob"));
        assertEquals(today, record.getString("date_of_contact"));
        assertEquals("ETHIOPIA", record.getString("nationality"));
        assertEquals("+254722000111", record.getString("phone_number"));
        // 42 is the id expected for Kisumu from the server's county list.
        assertEquals(42, record.getInt("county_id"));
        assertEquals(7, record.getInt("hcw_id"));
        // The flight details and the yes/no answers are nested under ObjProp rather than placed at
        // the top level of the record.
        JSONObject travel = record.getJSONObject("ObjProp");
        assertEquals("KQ 101", travel.getString("flight_number"));
        assertEquals("14C", travel.getString("seat_number"));
        // The fever question is posted as temperature and the feverish one as fever. So fever_yes
        // gives temperature true, and feverish_no gives fever false.
        assertTrue(travel.getBoolean("temperature"));
        assertFalse(travel.getBoolean("fever"));
        assertFalse(travel.getBoolean("chills"));
        assertTrue(travel.getBoolean("cough"));
        assertFalse(travel.getBoolean("breathing_difficulty"));
        assertTrue(travel.getBoolean("released"));
        // referred_for_risk is posted as risk_assessment_referal, and referred_to_hospital as
        // designated_hospital_refferal.
        assertFalse(travel.getBoolean("risk_assessment_referal"));
        assertFalse(travel.getBoolean("designated_hospital_refferal"));
        assertEquals("Wanjiku Kamau was registered as an arriving traveller", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNotLogged("E9876543");
    }

    @Test
    public void aFailingCheckShowsItsMessageAndPostsNothing() {
        HCWEnrollTravellerActivity screen = open();
        // With nothing filled, the first name is the first check to fail, and its message is shown
        // as the field's error.
        clickPostsNothing(screen, R.id.btn_enroll);
        assertEquals("First name is required", ((EditText) screen.findViewById(R.id.first_name)).getError());

        fillAllButTheLastAnswer(screen, "E1111111");
        clickPostsNothing(screen, R.id.btn_enroll);
        // Only the hospital referral question is unanswered, and its check reports through a
        // Snackbar.
        assertEquals("Please answer if traveller was referred to a hospital", snackbar(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCountyListThatFailedToLoadLeavesNoCountyToSubmit() throws Exception {
        // The server stand-in loses its counties, so that list fails to load.
        Field data = AppServer.class.getDeclaredField("data");
        // The server's data field is private, so reflection is used to reach it and drop the
        // county list.
        data.setAccessible(true);
        ((JSONObject) data.get(server)).remove(Constants.COUNTIES);
        HCWEnrollTravellerActivity screen = open();
        fillUpToTheCounty(screen, "E4444444");
        // Every answer but the county is given. With no county list loaded, no county can be
        // chosen, so nothing may be posted.
        answer(screen, R.id.released, R.id.released_no);
        answer(screen, R.id.referred_for_risk, R.id.referred_for_risk_no);
        answer(screen, R.id.referred_to_hospital, R.id.referred_to_hospital_no);
        clickPostsNothing(screen, R.id.btn_enroll);
    }

    @Test
    public void aRefusalShowsTheFailedDialog() throws Exception {
        // A record with this passport is seeded so that the server refuses the registration.
        server.enrolled(Constants.REGISTER_AIR_TRAVELLER).add(new JSONObject().put("passport_number", "E2222222"));
        HCWEnrollTravellerActivity screen = open();
        fillAllButTheLastAnswer(screen, "E2222222");
        answer(screen, R.id.referred_to_hospital, R.id.referred_to_hospital_yes);

        screen.findViewById(R.id.btn_enroll).performClick();

        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Passport number E2222222 is already enrolled",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnknownTokenShowsTheServersMessage() {
        // Replaces the stored user with one whose token the server does not know, keeping client
        // id 7.
        Stash.put(Constants.LOGGED_IN_USER, new User(7, "expired-token"));
        HCWEnrollTravellerActivity screen = open();
        fillAllButTheLastAnswer(screen, "E3333333");
        answer(screen, R.id.referred_to_hospital, R.id.referred_to_hospital_no);

        screen.findViewById(R.id.btn_enroll).performClick();

        // This refusal's message from the server's body appears in a Snackbar, not in the Failed
        // dialog.
        assertEquals("Sign in again: the token is missing or unknown", snackbar(screen));
        // The server must have recorded nothing for the traveller path.
        assertTrue(server.enrolled(Constants.REGISTER_AIR_TRAVELLER).isEmpty());
        assertShown(screen, R.id.lyt_progress, false);
    }
}
