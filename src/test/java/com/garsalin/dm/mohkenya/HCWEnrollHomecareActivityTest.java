/*
 * Drives the home-care enrollment screen, opened from MainActivity, against the test server, and
 * checks what reaches that server. It covers the records posted for a Kenyan and for a Ugandan. It
 * checks that a failed check, or an area list that did not load, posts nothing. It also covers how
 * a refused enrollment, an unreachable server, a failed lookup and a phone number typed as 0 are
 * shown to the user. Each test opens a fresh screen and lets the lookups finish before it chooses
 * anything.
 */
package com.garsalin.dm.mohkenya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garsalin.dm.mohkenya.dependencies.Constants;

import appserver.AppServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HCWEnrollHomecareActivityTest extends FormTestSupport {

    /**
     * settle waits until the first lookups have been answered, so later picks find their lists
     * filled.
     */
    private HCWEnrollHomecareActivity open() {
        HCWEnrollHomecareActivity screen = openFromMain(R.id.btn_homecare, HCWEnrollHomecareActivity.class);
        settle();
        return screen;
    }

    private static Spinner spinner(HCWEnrollHomecareActivity screen, int id) {
        return screen.findViewById(id);
    }

    /** Fills every required field for a person from Uganda. */
    private void fillFromUganda(HCWEnrollHomecareActivity screen, String passport) {
        // The country goes first, so the nationality and the other fields are filled with the
        // origin already set.
        pick(spinner(screen, R.id.countrySpinner), "UGANDA");
        fillPerson(screen, "UGANDA", passport);
    }

    /** Fills every required field but the country and its areas. */
    private void fillPerson(HCWEnrollHomecareActivity screen, String nationality, String passport) {
        pick(spinner(screen, R.id.nationalitySpinner), nationality);
        type(screen, R.id.first_name, "Okello");
        type(screen, R.id.last_name, "Mukasa");
        type(screen, R.id.passport_number, passport);
        type(screen, R.id.phone_number, "772123456");
        type(screen, R.id.physical_address, "Eastleigh, Nairobi");
        type(screen, R.id.place_of_diagnosis, "Mbagathi Hospital");
        // Months count from 0, so 4 is May.
        pickDate(screen, R.id.date_of_contact, 2020, 4, 2);
    }

    @Test
    public void enrollsAKenyanIntoHomeCareAndReturnsToMain() throws Exception {
        HCWEnrollHomecareActivity screen = open();
        pick(spinner(screen, R.id.countrySpinner), "KENYA");
        pick(spinner(screen, R.id.countySpinner), "Nairobi");
        pick(spinner(screen, R.id.subCountySpinner), "Westlands");
        pick(spinner(screen, R.id.wardSpinner), "Kangemi");
        pick(spinner(screen, R.id.nationalitySpinner), "KENYA");
        pick(spinner(screen, R.id.languageSpinner), "Kiswahili");
        pick(spinner(screen, R.id.genderSpinner), "Female");
        type(screen, R.id.first_name, "Achieng");
        type(screen, R.id.last_name, "Odhiambo");
        type(screen, R.id.passport_number, "A1234567");
        type(screen, R.id.phone_number, "712345678");
        type(screen, R.id.physical_address, "Kangemi, Nairobi");
        type(screen, R.id.place_of_diagnosis, "Kenyatta Hospital");
        // Months count from 0, so (1990, 2, 5) is 5 March 1990, which is posted below as
        // 1990-03-05. Likewise (2020, 3, 14) becomes 2020-04-14.
        pickDate(screen, R.id.date_of_birth, 1990, 2, 5);
        pickDate(screen, R.id.date_of_contact, 2020, 3, 14);

        screen.findViewById(R.id.btn_signup).performClick();

        waitFor("the enrollment", screen::isFinishing);
        // The first record the server accepted on the home-care path.
        JSONObject record = server.enrolled(Constants.ENROLL_TO_HOMECARE).get(0);
        assertEquals("Achieng", record.getString("first_name"));
        assertEquals("Female", record.getString("sex"));
        assertEquals("1990-03-05", record.getString("dob"));
        assertEquals("2020-04-14", record.getString("date_of_contact"));
        // The number was typed as 712345678 without a leading zero and is posted with +254 in
        // front.
        assertEquals("+254712345678", record.getString("phone_number"));
        assertEquals("KENYA", record.getString("origin_country"));
        assertEquals("KENYA", record.getString("nationality"));
        // These ids must follow the Nairobi, Westlands and Kangemi entries that were picked from
        // the server's lists.
        assertEquals(47, record.getInt("county_id"));
        assertEquals(101, record.getInt("subcounty_id"));
        assertEquals(1002, record.getInt("ward_id"));
        assertEquals(2, record.getInt("communication_language_id"));
        // 7 is the hcw_id expected from the user signed in before each test.
        assertEquals(7, record.getInt("hcw_id"));
        assertEquals("Achieng Odhiambo was enrolled into home care", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The passport number must not appear in anything the app wrote to the device log.
        assertNotLogged("A1234567");
    }

    @Test
    public void kenyaShowsItsAreasAndAnotherCountryHidesThemAndResetsTheirIds() throws Exception {
        HCWEnrollHomecareActivity screen = open();
        Spinner countries = spinner(screen, R.id.countrySpinner);
        // Before any choice, each spinner shows its placeholder text as the selected item.
        assertEquals("--select your country--", countries.getSelectedItem());
        assertEquals("--select nationality--", spinner(screen, R.id.nationalitySpinner).getSelectedItem());
        // The area spinners stay hidden until KENYA is chosen.
        assertShown(screen, R.id.countySpinner, false);

        pick(countries, "KENYA");
        assertShown(screen, R.id.countySpinner, true);
        assertShown(screen, R.id.subCountySpinner, true);
        assertShown(screen, R.id.wardSpinner, true);
        assertEquals("--select your county--", spinner(screen, R.id.countySpinner).getSelectedItem());
        pick(spinner(screen, R.id.countySpinner), "Mombasa");
        // After Mombasa, the sub-county list holds exactly two entries.
        assertEquals(2, spinner(screen, R.id.subCountySpinner).getCount());
        pick(spinner(screen, R.id.subCountySpinner), "Mvita");
        pick(spinner(screen, R.id.wardSpinner), "Majengo");

        // Switching to UGANDA after full Kenyan choices must hide the three area spinners again.
        fillFromUganda(screen, "U7654321");
        assertShown(screen, R.id.countySpinner, false);
        assertShown(screen, R.id.subCountySpinner, false);
        assertShown(screen, R.id.wardSpinner, false);
        screen.findViewById(R.id.btn_signup).performClick();

        waitFor("the enrollment", screen::isFinishing);
        JSONObject record = server.enrolled(Constants.ENROLL_TO_HOMECARE).get(0);
        assertEquals("UGANDA", record.getString("origin_country"));
        // All three ids come out as 2620 although Mombasa, Mvita and Majengo were chosen earlier.
        // This shows that leaving KENYA resets them.
        assertEquals(2620, record.getInt("county_id"));
        assertEquals(2620, record.getInt("subcounty_id"));
        assertEquals(2620, record.getInt("ward_id"));
        // No language was picked in this test, and 1 is the value expected in its place.
        assertEquals(1, record.getInt("communication_language_id"));
    }

    @Test
    public void aFailingCheckShowsItsMessageAndPostsNothing() {
        HCWEnrollHomecareActivity screen = open();
        // With nothing filled, the country check is the first to fail.
        clickPostsNothing(screen, R.id.btn_signup);
        assertEquals("Please select country of origin", snackbar(screen));

        pick(spinner(screen, R.id.countrySpinner), "KENYA");
        // Once KENYA is picked, the county becomes the first missing field.
        clickPostsNothing(screen, R.id.btn_signup);
        assertEquals("Please select your county", snackbar(screen));

        fillFromUganda(screen, "U1111111");
        // Clearing only the address after filling everything else isolates that one check. Its
        // message appears as the field's error rather than in a Snackbar.
        type(screen, R.id.physical_address, "");
        clickPostsNothing(screen, R.id.btn_signup);
        assertEquals("Physical address is required", ((EditText) screen.findViewById(R.id.physical_address)).getError());
        assertFalse(screen.isFinishing());
    }

    /** Picks text while the server is down, so the list that the pick loads fails to come. */
    private void pickWhileDown(Spinner spinner, String text) throws Exception {
        // The server is replaced after the pick, so later request counts are taken on the new
        // instance.
        server.stop();
        pick(spinner, text);
        server = AppServer.start();
    }

    @Test
    public void anAreaWhoseListFailedToLoadKeepsNoEarlierChoice() throws Exception {
        HCWEnrollHomecareActivity screen = open();
        fillPerson(screen, "KENYA", "K4444444");
        pick(spinner(screen, R.id.countrySpinner), "KENYA");
        pick(spinner(screen, R.id.countySpinner), "Nairobi");
        pick(spinner(screen, R.id.subCountySpinner), "Westlands");
        pick(spinner(screen, R.id.wardSpinner), "Kangemi");
        // Picking Mombasa with the server down leaves its sub-county list unloaded. The earlier
        // Westlands and Kangemi must not be submitted, so pressing enroll posts nothing.
        pickWhileDown(spinner(screen, R.id.countySpinner), "Mombasa");
        clickPostsNothing(screen, R.id.btn_signup);

        pick(spinner(screen, R.id.countySpinner), "Nairobi");
        pick(spinner(screen, R.id.subCountySpinner), "Westlands");
        pick(spinner(screen, R.id.wardSpinner), "Kangemi");
        // The same happens one level down: Langata's ward list fails, so the earlier Kangemi must
        // not remain.
        pickWhileDown(spinner(screen, R.id.subCountySpinner), "Langata");
        clickPostsNothing(screen, R.id.btn_signup);

        pick(spinner(screen, R.id.countrySpinner), "UGANDA");
        // Going through UGANDA and back to KENYA while the server is down leaves the county list
        // unloaded, so no earlier Nairobi choice may be posted.
        pickWhileDown(spinner(screen, R.id.countrySpinner), "KENYA");
        clickPostsNothing(screen, R.id.btn_signup);
    }

    @Test
    public void aRefusalShowsTheFailedDialogWithTheServersMessage() throws Exception {
        // A record with this passport is seeded before the screen opens, so the server refuses the
        // second enrollment of that passport.
        server.enrolled(Constants.ENROLL_TO_HOMECARE).add(new JSONObject().put("passport_number", "U2222222"));
        HCWEnrollHomecareActivity screen = open();
        fillFromUganda(screen, "U2222222");

        screen.findViewById(R.id.btn_signup).performClick();

        // The refusal shows in an androidx AlertDialog, which is what InfoMessage builds.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Failed", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog's text is the "message" from the server's JSON body.
        assertEquals("Passport number U2222222 is already enrolled",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK closes the dialog, and the screen stays open for the user to change the
        // form.
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnreachableServerShowsVolleyErrorsMessage() throws Exception {
        HCWEnrollHomecareActivity screen = open();
        fillFromUganda(screen, "U3333333");
        // The server is stopped only after filling, so every lookup has loaded and only the
        // enrollment post fails.
        server.stop();

        screen.findViewById(R.id.btn_signup).performClick();

        assertEquals(string(R.string.error_no_connection), snackbar(screen));
        // The progress layout must be hidden again once the post has failed.
        assertShown(screen, R.id.lyt_progress, false);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFailedLookupOffersRetry() throws Exception {
        // With the server down before the screen opens, its first lookup fails and a Snackbar with
        // Retry is shown.
        server.stop();
        HCWEnrollHomecareActivity screen = openFromMain(R.id.btn_homecare, HCWEnrollHomecareActivity.class);
        assertEquals(string(R.string.error_no_connection), snackbar(screen));
        TextView retry = screen.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Retry", retry.getText().toString());

        server = AppServer.start();
        retry.performClick();
        settle();
        // Retry sends just the one failed lookup again, so the freshly started server counts
        // exactly one request.
        assertEquals(1, server.requests());
    }

    @Test
    public void aPhoneNumberStartingWithALoneZeroIsCleared() {
        HCWEnrollHomecareActivity screen = open();
        // A lone 0 is cleared from the field at once and explained in a toast.
        type(screen, R.id.phone_number, "0");
        assertEquals("", ((EditText) screen.findViewById(R.id.phone_number)).getText().toString());
        assertEquals("Please don't start with 0", ShadowToast.getTextOfLatestToast());
    }
}
