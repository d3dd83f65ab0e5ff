/*
 * Runs a form screen where a logged-in health worker enrols a person for home care and posts the
 * record to the server. onCreate binds the views and listeners, then starts two list loads. The
 * country list drives a chain: choosing KENYA loads counties, a county loads its sub counties, and
 * a sub county loads its wards. Each reply fills a searchable spinner and puts a placeholder entry
 * last. Selection listeners copy the chosen ids and names into fields, and the two date pickers
 * fill DOB and DOC. On submit, checkNulls gates doRegister, which builds the JSON body from those
 * fields and the text inputs; every request goes through the shared AppController queue.
 */
package com.garsalin.dm.mohkenya;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.fxn.stash.Stash;
import com.google.android.material.snackbar.Snackbar;
import com.hbb20.CountryCodePicker;
import com.garsalin.dm.mohkenya.dependencies.AppController;
import com.garsalin.dm.mohkenya.dependencies.Constants;
import com.garsalin.dm.mohkenya.dependencies.VolleyErrors;
import com.garsalin.dm.mohkenya.dialogs.InfoMessage;
import com.garsalin.dm.mohkenya.models.Country;
import com.garsalin.dm.mohkenya.models.County;
import com.garsalin.dm.mohkenya.models.SubCounty;
import com.garsalin.dm.mohkenya.models.User;
import com.garsalin.dm.mohkenya.models.Ward;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are state shared by the Volley callbacks and the submit path. Each list load
 * replaces its pair of lists and sets its id from the preselected placeholder. doRegister reads
 * whatever values are current when the button is pressed, so a pick made before a reload is lost
 * once the reload arrives.
 */
public class HCWEnrollHomecareActivity extends AppCompatActivity {

    /**
     * Each SearchableSpinner shows only the String list of its pair. The model list at the same
     * index supplies the id, and for the location levels the org unit id, behind that entry.
     */
    private SearchableSpinner countrySpinner;
    /**
     * Rebuilt on every successful country reply. The placeholder Country with id 0 is always the
     * last entry.
     */
    ArrayList<Country> countries;
    ArrayList<String> countriesList;

    /**
     * Shown only while KENYA is the chosen country; the other countries hide it together with the
     * sub county and ward spinners.
     */
    private SearchableSpinner countySpinner;
    /**
     * The placeholder County is last, with id 0 and org unit "2620". Picking it sets countyID to 0
     * and still starts a sub county load for that org unit.
     */
    ArrayList<County> counties;
    ArrayList<String> countiesList;

    /**
     * Filled only after a county pick, from that county's org unit id.
     */
    private SearchableSpinner subCountySpinner;
    ArrayList<SubCounty> subCounties;
    ArrayList<String> subCountiesList;

    /**
     * Filled only after a sub county pick; a ward pick starts no further load.
     */
    private SearchableSpinner wardSpinner;
    ArrayList<Ward> wards;
    ArrayList<String> wardsList;

    /**
     * The text of its selected item is sent unchanged as sex.
     */
    private Spinner genderSpinner;
    /**
     * Read only at submit. checkNulls requires the physical address, first and last name, passport
     * number, phone number and place of diagnosis. The email, comorbidity, drugs, nok and
     * nok_phone_num fields may be sent empty.
     */
    private EditText first_name, last_name, passport_number, place_of_diagnosis, phone_number, nok_phone_num, email_address, physical_address, comorbidity, drugs, nok;
    private TextView date_of_birth, date_of_contact;
    /**
     * Set only by the date-of-birth picker, in yyyy-MM-dd form. checkNulls does not require it, so
     * an empty string can be sent as dob.
     */
    private String DOB = "";
    /**
     * Empty until the date-of-contact picker sets it; checkNulls rejects the form while it is
     * still empty.
     */
    private String DOC = "";
    private Button btn_signup;

    private CountryCodePicker ccp;
    /**
     * Name of the chosen country, sent as origin_country. It is empty until the country list
     * loads, and then holds the placeholder text until a real pick.
     */
    private String origin_country = "";
    private Spinner languageSpinner;
    /**
     * Sent as communication_language_id. It stays 1 unless the language spinner picks Kiswahili
     * (2) or French (3); picking English sets it back to 1.
     */
    private int language = 1;
    /**
     * A value of 0 fails checkNulls, and the country placeholder also carries id 0, so submitting
     * needs a real country pick.
     */
    private int countryID = 0;
    /**
     * These three ids start at 2620, which passes the county, sub county and ward checks when a
     * country other than KENYA is chosen. Picking KENYA sets all three to 0, and each must then be
     * replaced by a real pick.
     */
    private int countyID = 2620;
    private int subCountyID = 2620;
    private int wardID = 2620;
    /**
     * checkNulls compares the text itself, so this string must match the placeholder added in
     * getNationalities exactly.
     */
    private String nationality = "--select nationality--";
    /**
     * Made visible by the submit button and hidden again by both doRegister listeners.
     */
    private LinearLayout lyt_progress;
    private EditText age;
    private SearchableSpinner nationalitySpinner;
    ArrayList<Country> nationalities;
    ArrayList<String> nationalityList;
    /**
     * Read from Stash once in onCreate. doRegister takes the hcw_id and the bearer token from it.
     */
    private User loggedInUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every view is bound before any listener is attached, because the listeners read these
        // fields. The two list loads start last; their replies arrive later on the main thread, so
        // the spinners stay empty until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_homecare);
        this.loggedInUser = (User) Stash.getObject(Constants.LOGGED_IN_USER, User.class);
        this.countrySpinner = this.findViewById(R.id.countrySpinner);
        this.countySpinner = this.findViewById(R.id.countySpinner);
        this.subCountySpinner = this.findViewById(R.id.subCountySpinner);
        this.wardSpinner = this.findViewById(R.id.wardSpinner);
        this.nationalitySpinner = this.findViewById(R.id.nationalitySpinner);
        this.first_name = this.findViewById(R.id.first_name);
        this.last_name = this.findViewById(R.id.last_name);
        this.passport_number = this.findViewById(R.id.passport_number);
        this.date_of_birth = this.findViewById(R.id.date_of_birth);
        this.phone_number = this.findViewById(R.id.phone_number);
        this.place_of_diagnosis = this.findViewById(R.id.place_of_diagnosis);
        this.date_of_contact = this.findViewById(R.id.date_of_contact);
        this.btn_signup = this.findViewById(R.id.btn_signup);
        this.ccp = this.findViewById(R.id.ccp);
        this.genderSpinner = this.findViewById(R.id.genderSpinner);
        this.languageSpinner = this.findViewById(R.id.languageSpinner);
        this.email_address = this.findViewById(R.id.email_address);
        this.physical_address = this.findViewById(R.id.physical_address);
        this.comorbidity = this.findViewById(R.id.comorbidity);
        this.drugs = this.findViewById(R.id.drugs);
        this.nok = this.findViewById(R.id.nok);
        this.nok_phone_num = this.findViewById(R.id.nok_phone_num);
        this.lyt_progress = this.findViewById(R.id.lyt_progress);
        this.age = this.findViewById(R.id.age);
        // The date labels are TextViews, so a date can only come from getDOB or getDOC.
        this.date_of_birth.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                HCWEnrollHomecareActivity.this.getDOB();
            }
        });
        this.date_of_contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                HCWEnrollHomecareActivity.this.getDOC();
            }
        });
        this.phone_number.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }
            
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The country code is prepended separately, so a leading 0 is rejected
                if (s.length() == 1 && s.toString().equals("0")) {
                    // Clearing the text calls onTextChanged again with an empty string, and its
                    // length 0 skips this branch. Only a lone first character is checked, so
                    // pasting "0712" (length 4) is kept.
                    HCWEnrollHomecareActivity.this.phone_number.getText().clear();
                    Toast.makeText(HCWEnrollHomecareActivity.this, "Please don't start with 0", Toast.LENGTH_LONG).show();
                }
            }
            
            public void afterTextChanged(final Editable editable) {
            }
        });
        this.btn_signup.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // A failed check shows its own message and returns false, so the progress layout
                // stays hidden and nothing is sent.
                if (HCWEnrollHomecareActivity.this.checkNulls()) {
                    // doRegister hides it again in both of its listeners.
                    HCWEnrollHomecareActivity.this.lyt_progress.setVisibility(View.VISIBLE);
                    HCWEnrollHomecareActivity.this.doRegister();
                }
            }
        });
        // Maps the visible language name to the id sent with the form. Any other item text leaves
        // the previous value in place.
        this.languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                switch (HCWEnrollHomecareActivity.this.languageSpinner.getSelectedItem().toString()) {
                    case "Kiswahili": {
                        HCWEnrollHomecareActivity.this.language = 2;
                        break;
                    }
                    case "French": {
                        HCWEnrollHomecareActivity.this.language = 3;
                        break;
                    }
                    case "English": {
                        HCWEnrollHomecareActivity.this.language = 1;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });
        // Both loads call the same countries endpoint and run independently, so either one may
        // finish first.
        this.getCountries();
        this.getNationalities();
    }
    
    /**
     * Fetches the country list for the nationality spinner and appends the placeholder as the last
     * entry. It preselects the placeholder, so nationality holds the placeholder text and
     * checkNulls rejects the form until a real pick. On a network error the Snackbar's Retry
     * action calls this method again; a JSON error only shows its message.
     */
    private void getNationalities() {
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Constants.END_POINT + Constants.COUNTRIES, null, new Response.Listener<JSONArray>() {
            public void onResponse(final JSONArray jsonArray) {
                try {
                    HCWEnrollHomecareActivity.this.nationalities = new ArrayList<Country>();
                    HCWEnrollHomecareActivity.this.nationalityList = new ArrayList<String>();
                    HCWEnrollHomecareActivity.this.nationalities.clear();
                    HCWEnrollHomecareActivity.this.nationalityList.clear();
                    // An item without id or name gets 0 or an empty name instead of stopping the
                    // parse.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                        final int id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
                        final String name = jsonObject.has("name") ? jsonObject.getString("name") : "";
                        final Country country = new Country(id, name);
                        HCWEnrollHomecareActivity.this.nationalities.add(country);
                        HCWEnrollHomecareActivity.this.nationalityList.add(country.getName());
                    }
                    // Placeholder entry at the end, selected by default
                    HCWEnrollHomecareActivity.this.nationalities.add(new Country(0, "--select nationality--"));
                    HCWEnrollHomecareActivity.this.nationalityList.add("--select nationality--");
                    // The adapter wraps nationalityList itself, and simple_spinner_dropdown_item
                    // serves both the closed view and the dropdown.
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(HCWEnrollHomecareActivity.this, android.R.layout.simple_spinner_dropdown_item, HCWEnrollHomecareActivity.this.nationalityList) {
                        public int getCount() {
                            return super.getCount();
                        }
                    };
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    HCWEnrollHomecareActivity.this.nationalitySpinner.setAdapter(arrayAdapter);
                    // With n countries the adapter holds n + 1 items, so index n is the
                    // placeholder. For n = 3, setSelection(3) shows the placeholder.
                    HCWEnrollHomecareActivity.this.nationalitySpinner.setSelection(arrayAdapter.getCount() - 1);
                    // Set directly rather than through the listener, which is only attached on the
                    // next statement.
                    HCWEnrollHomecareActivity.this.nationality = HCWEnrollHomecareActivity.this.nationalities.get(arrayAdapter.getCount() - 1).getName();
                    HCWEnrollHomecareActivity.this.nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                            // position maps into nationalities because nationalityList was
                            // built in the same order.
                            HCWEnrollHomecareActivity.this.nationality = HCWEnrollHomecareActivity.this.nationalities.get(position).getName();
                        }
                        
                        public void onNothingSelected(final AdapterView<?> adapterView) {
                        }
                    });
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                    // The Snackbar shows the JSONException's message, for example when an item's
                    // id is not a number.
                    Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), ex.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(final VolleyError volleyError) {
                VolleyLog.e("Volley===> ", "Error: " + volleyError.getMessage());
                // VolleyErrors turns the error into text for the user, and the Retry action
                // repeats the whole load.
                final Snackbar snackbar = Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), VolleyErrors.getVolleyErrorMessages(volleyError, HCWEnrollHomecareActivity.this), Snackbar.LENGTH_LONG);
                snackbar.setAction("Retry", new View.OnClickListener() {
                    public void onClick(final View view) {
                        snackbar.dismiss();
                        HCWEnrollHomecareActivity.this.getNationalities();
                    }
                }).show();
            }
        }) {
            // Only JSON content headers; this list request carries no Authorization header.
            public Map<String, String> getHeaders() {
                final HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // The first argument is the initial timeout in milliseconds, here 0, and the others are
        // Volley's default retry count and backoff multiplier. Every request in this class uses
        // the same policy.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide queue. Volley delivers the reply on the main thread, so the
        // listeners can update views directly.
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }
    
    /**
     * Builds the enrolment body from the current field and view values and POSTs it with the
     * user's bearer token. On success it shows the server message, opens MainActivity and finishes
     * this screen. A reply whose success is false or missing shows the server message in an
     * InfoMessage dialog and keeps the form for another try.
     */
    private void doRegister() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("first_name", this.first_name.getText().toString());
            jsonObject.put("last_name", this.last_name.getText().toString());
            jsonObject.put("sex", this.genderSpinner.getSelectedItem().toString());
            jsonObject.put("dob", this.DOB);
            jsonObject.put("age", this.age.getText().toString());
            jsonObject.put("passport_number", this.passport_number.getText().toString());
            // The picker's code with its plus sign is joined to the typed digits. If the picker
            // shows +254 and the field holds 712345678, phone_number is sent as "+254712345678".
            jsonObject.put("phone_number", this.ccp.getSelectedCountryCodeWithPlus() + this.phone_number.getText().toString());
            jsonObject.put("email_address", this.email_address.getText().toString());
            jsonObject.put("origin_country", this.origin_country);
            jsonObject.put("place_of_diagnosis", this.place_of_diagnosis.getText().toString());
            jsonObject.put("date_of_contact", this.DOC);
            // For countries other than KENYA these are the 2620 defaults. For KENYA they are the
            // ids of the real picks, which are non-zero once checkNulls has passed.
            jsonObject.put("county_id", this.countyID);
            jsonObject.put("subcounty_id", this.subCountyID);
            jsonObject.put("ward_id", this.wardID);
            // Nationality is sent as its name text, not as an id like the location fields.
            jsonObject.put("nationality", this.nationality);
            jsonObject.put("cormobidity", this.comorbidity.getText().toString());
            jsonObject.put("drugs", this.drugs.getText().toString());
            jsonObject.put("nok", this.nok.getText().toString());
            jsonObject.put("nok_phone_num", this.nok_phone_num.getText().toString());
            jsonObject.put("physical_address", this.physical_address.getText().toString());
            jsonObject.put("communication_language_id", this.language);
            // Links the record to the logged-in worker through the stored user's client id.
            jsonObject.put("hcw_id", this.loggedInUser.getClient_id());
        }
        catch (JSONException ex) {
            // A JSONException here is only printed. The request below is still built and sent with
            // the keys that were put before it.
            ex.printStackTrace();
        }
        // Only the field names: the values are personal details.
        Log.e("SENDING PAYLOAD", String.valueOf(jsonObject.names()));
        Log.e("SENDING TO", Constants.END_POINT + Constants.ENROLL_TO_HOMECARE);
        // POST, with the JSON object as the body.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.END_POINT + Constants.ENROLL_TO_HOMECARE, jsonObject, new Response.Listener<JSONObject>() {
            public void onResponse(final JSONObject response) {
                Log.e(AppController.TAG, response.toString());
                // The progress layout is hidden before parsing, so it never stays up after a reply.
                HCWEnrollHomecareActivity.this.lyt_progress.setVisibility(View.GONE);
                try {
                    // A reply without success counts as a failure, and a reply without message
                    // gives empty text.
                    final boolean success = response.has("success") && response.getBoolean("success");
                    final String message = response.has("message") ? response.getString("message") : "";
                    if (success) {
                        Toast.makeText(HCWEnrollHomecareActivity.this, message, Toast.LENGTH_LONG).show();
                        // Calling finish after startActivity removes the form from the back stack,
                        // so Back does not return to a form that was already submitted.
                        HCWEnrollHomecareActivity.this.startActivity(new Intent(HCWEnrollHomecareActivity.this, MainActivity.class));
                        HCWEnrollHomecareActivity.this.finish();
                    }
                    else {
                        // The dialog shows the server's message and leaves every input filled, so
                        // the user can correct it and press the button again.
                        final InfoMessage infoMessage = InfoMessage.newInstance("Failed", message, HCWEnrollHomecareActivity.this);
                        infoMessage.show(HCWEnrollHomecareActivity.this.getSupportFragmentManager(), infoMessage.getTag());
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                    // Objects.requireNonNull throws NullPointerException when the JSONException
                    // has no message.
                    Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), Objects.requireNonNull(ex.getMessage()), Snackbar.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(final VolleyError volleyError) {
                // No Retry action here, so a failed enrolment is only resent from the button.
                HCWEnrollHomecareActivity.this.lyt_progress.setVisibility(View.GONE);
                VolleyLog.e(AppController.TAG, "Error: " + volleyError.getMessage());
                Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), VolleyErrors.getVolleyErrorMessages(volleyError, HCWEnrollHomecareActivity.this), Snackbar.LENGTH_LONG).show();
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                final HashMap<String, String> headers = new HashMap<String, String>();
                // Unlike the list loads, this request sends the stored user's token as a Bearer
                // Authorization header.
                headers.put("Authorization", "Bearer " + HCWEnrollHomecareActivity.this.loggedInUser.getToken());
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
    
    /**
     * Loads the country list for the country-of-origin spinner in the same way as
     * getNationalities. Its selection listener also switches the location part of the form. KENYA
     * shows the county, sub county and ward spinners and starts the county load; any other country
     * hides them and restores the 2620 defaults.
     */
    private void getCountries() {
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Constants.END_POINT + Constants.COUNTRIES, null, new Response.Listener<JSONArray>() {
            public void onResponse(final JSONArray jsonArray) {
                try {
                    HCWEnrollHomecareActivity.this.countries = new ArrayList<Country>();
                    HCWEnrollHomecareActivity.this.countriesList = new ArrayList<String>();
                    HCWEnrollHomecareActivity.this.countries.clear();
                    HCWEnrollHomecareActivity.this.countriesList.clear();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                        final int id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
                        final String name = jsonObject.has("name") ? jsonObject.getString("name") : "";
                        final Country country = new Country(id, name);
                        HCWEnrollHomecareActivity.this.countries.add(country);
                        HCWEnrollHomecareActivity.this.countriesList.add(country.getName());
                    }
                    // Placeholder entry at the end, selected by default
                    HCWEnrollHomecareActivity.this.countries.add(new Country(0, "--select your country--"));
                    HCWEnrollHomecareActivity.this.countriesList.add("--select your country--");
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(HCWEnrollHomecareActivity.this, android.R.layout.simple_spinner_dropdown_item, HCWEnrollHomecareActivity.this.countriesList) {
                        public int getCount() {
                            return super.getCount();
                        }
                    };
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    HCWEnrollHomecareActivity.this.countrySpinner.setAdapter(arrayAdapter);
                    HCWEnrollHomecareActivity.this.countrySpinner.setSelection(arrayAdapter.getCount() - 1);
                    // The placeholder's id 0 leaves countryID at 0, so checkNulls reports a
                    // missing country until a real pick.
                    HCWEnrollHomecareActivity.this.countryID = HCWEnrollHomecareActivity.this.countries.get(arrayAdapter.getCount() - 1).getId();
                    HCWEnrollHomecareActivity.this.origin_country = HCWEnrollHomecareActivity.this.countries.get(arrayAdapter.getCount() - 1).getName();
                    HCWEnrollHomecareActivity.this.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                            // position indexes countries and countriesList alike. They are filled
                            // in lockstep with the placeholder last, so a screen position is always
                            // the same Country model. Any new entry must be added to both lists.
                            HCWEnrollHomecareActivity.this.countryID = HCWEnrollHomecareActivity.this.countries.get(position).getId();
                            HCWEnrollHomecareActivity.this.origin_country = HCWEnrollHomecareActivity.this.countries.get(position).getName();
                            // County, sub county and ward only apply to Kenya
                            if (HCWEnrollHomecareActivity.this.countries.get(position).getName().equals("KENYA")) {
                                // The three ids are 0 until real choices are made, even if the
                                // county list never arrives, which forces a county choice.
                                HCWEnrollHomecareActivity.this.countyID = 0;
                                HCWEnrollHomecareActivity.this.subCountyID = 0;
                                HCWEnrollHomecareActivity.this.wardID = 0;
                                // Runs on every KENYA pick, so picking KENYA again reloads the
                                // counties and resets their spinner to the placeholder.
                                HCWEnrollHomecareActivity.this.getCounties();
                                HCWEnrollHomecareActivity.this.countySpinner.setVisibility(View.VISIBLE);
                                HCWEnrollHomecareActivity.this.subCountySpinner.setVisibility(View.VISIBLE);
                                HCWEnrollHomecareActivity.this.wardSpinner.setVisibility(View.VISIBLE);
                            }
                            else {
                                // Restoring the defaults lets checkNulls pass the county, sub
                                // county and ward checks for other countries. The hidden spinners
                                // keep their last lists.
                                HCWEnrollHomecareActivity.this.countyID = 2620;
                                HCWEnrollHomecareActivity.this.subCountyID = 2620;
                                HCWEnrollHomecareActivity.this.wardID = 2620;
                                HCWEnrollHomecareActivity.this.countySpinner.setVisibility(View.GONE);
                                HCWEnrollHomecareActivity.this.subCountySpinner.setVisibility(View.GONE);
                                HCWEnrollHomecareActivity.this.wardSpinner.setVisibility(View.GONE);
                            }
                        }
                        
                        public void onNothingSelected(final AdapterView<?> adapterView) {
                        }
                    });
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                    Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), ex.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(final VolleyError volleyError) {
                VolleyLog.e("Volley===> ", "Error: " + volleyError.getMessage());
                final Snackbar snackbar = Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), VolleyErrors.getVolleyErrorMessages(volleyError, HCWEnrollHomecareActivity.this), Snackbar.LENGTH_LONG);
                snackbar.setAction("Retry", new View.OnClickListener() {
                    public void onClick(final View view) {
                        snackbar.dismiss();
                        // The retry reloads the whole country list and rebuilds the spinner, so
                        // the placeholder is preselected again.
                        HCWEnrollHomecareActivity.this.getCountries();
                    }
                }).show();
            }
        }) {
            public Map<String, String> getHeaders() {
                final HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }
    
    /**
     * Fetches the counties with GET and fills countySpinner, keeping each county's
     * organisationunitid for the sub county request. The preselected placeholder has id 0, so
     * countyID stays 0 until a real pick.
     */
    private void getCounties() {
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Constants.END_POINT + Constants.COUNTIES, null, new Response.Listener<JSONArray>() {
            public void onResponse(final JSONArray jsonArray) {
                try {
                    HCWEnrollHomecareActivity.this.counties = new ArrayList<County>();
                    HCWEnrollHomecareActivity.this.countiesList = new ArrayList<String>();
                    HCWEnrollHomecareActivity.this.counties.clear();
                    HCWEnrollHomecareActivity.this.countiesList.clear();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                        final int id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
                        String organisationUnitId = "";
                        final String name = jsonObject.has("name") ? jsonObject.getString("name") : "";
                        // organisationunitid is read as a string. When the key is missing the id
                        // stays empty, and that empty id is what getSubCounties receives if the
                        // county is picked.
                        if (jsonObject.has("organisationunitid")) {
                            organisationUnitId = jsonObject.getString("organisationunitid");
                        }
                        final County county = new County(id, name, organisationUnitId);
                        HCWEnrollHomecareActivity.this.counties.add(county);
                        HCWEnrollHomecareActivity.this.countiesList.add(county.getName());
                    }
                    // The placeholder carries org unit "2620", and that value is sent to the sub
                    // county endpoint if the placeholder is picked.
                    HCWEnrollHomecareActivity.this.counties.add(new County(0, "--select your county--", "2620"));
                    HCWEnrollHomecareActivity.this.countiesList.add("--select your county--");
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(HCWEnrollHomecareActivity.this, android.R.layout.simple_spinner_dropdown_item, HCWEnrollHomecareActivity.this.countiesList) {
                        public int getCount() {
                            return super.getCount();
                        }
                    };
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    HCWEnrollHomecareActivity.this.countySpinner.setAdapter(arrayAdapter);
                    HCWEnrollHomecareActivity.this.countySpinner.setSelection(arrayAdapter.getCount() - 1);
                    // countyID becomes 0 here, before any pick, so a fresh county list always
                    // blocks submission until a county is chosen.
                    HCWEnrollHomecareActivity.this.countyID = HCWEnrollHomecareActivity.this.counties.get(arrayAdapter.getCount() - 1).getId();
                    HCWEnrollHomecareActivity.this.countySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                            HCWEnrollHomecareActivity.this.countyID = HCWEnrollHomecareActivity.this.counties.get(position).getId();
                            // Each county choice reloads the sub counties. subCountyID and wardID
                            // are 0 until new ones are picked, even if that load fails.
                            HCWEnrollHomecareActivity.this.subCountyID = 0;
                            HCWEnrollHomecareActivity.this.wardID = 0;
                            HCWEnrollHomecareActivity.this.getSubCounties(HCWEnrollHomecareActivity.this.counties.get(position).getOrganisationunitid());
                        }
                        
                        public void onNothingSelected(final AdapterView<?> adapterView) {
                        }
                    });
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                    Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), ex.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(final VolleyError volleyError) {
                VolleyLog.e("Volley===> ", "Error: " + volleyError.getMessage());
                final Snackbar snackbar = Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), VolleyErrors.getVolleyErrorMessages(volleyError, HCWEnrollHomecareActivity.this), Snackbar.LENGTH_LONG);
                snackbar.setAction("Retry", new View.OnClickListener() {
                    public void onClick(final View view) {
                        snackbar.dismiss();
                        // The retry repeats the county load only; the chosen country is not read
                        // again.
                        HCWEnrollHomecareActivity.this.getCounties();
                    }
                }).show();
            }
        }) {
            public Map<String, String> getHeaders() {
                final HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }
    
    /**
     * Fills subCountySpinner with the sub counties of the county whose org unit id is passed, and
     * lets each sub county pick reload the wards through getWards. As in the county load, the
     * placeholder is preselected with id 0, so subCountyID stays 0 until a real pick.
     */
    private void getSubCounties(final String countyUnitId) {
        // POST. The org unit id goes as a form parameter from getParams. The body is parsed as a
        // JSON array by hand because this is a StringRequest. A body that is not a JSON array
        // lands in the JSONException branch.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.END_POINT + Constants.SUB_COUNTIES, new Response.Listener<String>() {
            public void onResponse(final String response) {
                try {
                    // Parsing happens before the lists are replaced, so a body that fails here
                    // leaves the previous lists and adapter in place.
                    final JSONArray jsonArray = new JSONArray(response);
                    HCWEnrollHomecareActivity.this.subCounties = new ArrayList<SubCounty>();
                    HCWEnrollHomecareActivity.this.subCountiesList = new ArrayList<String>();
                    HCWEnrollHomecareActivity.this.subCounties.clear();
                    HCWEnrollHomecareActivity.this.subCountiesList.clear();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                        final int id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
                        String organisationUnitId = "";
                        final String name = jsonObject.has("name") ? jsonObject.getString("name") : "";
                        if (jsonObject.has("organisationunitid")) {
                            organisationUnitId = jsonObject.getString("organisationunitid");
                        }
                        final SubCounty subCounty = new SubCounty(id, name, organisationUnitId);
                        HCWEnrollHomecareActivity.this.subCounties.add(subCounty);
                        HCWEnrollHomecareActivity.this.subCountiesList.add(subCounty.getName());
                    }
                    // The placeholder carries org unit "2620", which getWards receives if the
                    // placeholder is picked.
                    HCWEnrollHomecareActivity.this.subCounties.add(new SubCounty(0, "--select your sub county--", "2620"));
                    HCWEnrollHomecareActivity.this.subCountiesList.add("--select your sub county--");
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(HCWEnrollHomecareActivity.this, android.R.layout.simple_spinner_dropdown_item, HCWEnrollHomecareActivity.this.subCountiesList) {
                        public int getCount() {
                            return super.getCount();
                        }
                    };
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    HCWEnrollHomecareActivity.this.subCountySpinner.setAdapter(arrayAdapter);
                    HCWEnrollHomecareActivity.this.subCountySpinner.setSelection(arrayAdapter.getCount() - 1);
                    // Taken from the placeholder, so subCountyID is 0 right after each load.
                    HCWEnrollHomecareActivity.this.subCountyID = HCWEnrollHomecareActivity.this.subCounties.get(arrayAdapter.getCount() - 1).getId();
                    HCWEnrollHomecareActivity.this.subCountySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                            HCWEnrollHomecareActivity.this.subCountyID = HCWEnrollHomecareActivity.this.subCounties.get(position).getId();
                            // Each sub county choice reloads the wards in the same way, and
                            // wardID is 0 until a ward is picked.
                            HCWEnrollHomecareActivity.this.wardID = 0;
                            HCWEnrollHomecareActivity.this.getWards(HCWEnrollHomecareActivity.this.subCounties.get(position).getOrganisationunitid());
                        }
                        
                        public void onNothingSelected(final AdapterView<?> adapterView) {
                        }
                    });
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                    Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), ex.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(final VolleyError volleyError) {
                VolleyLog.e("Volley===> ", "Error: " + volleyError.getMessage());
                final Snackbar snackbar = Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), VolleyErrors.getVolleyErrorMessages(volleyError, HCWEnrollHomecareActivity.this), Snackbar.LENGTH_LONG);
                snackbar.setAction("Retry", new View.OnClickListener() {
                    public void onClick(final View view) {
                        snackbar.dismiss();
                        // The retry resends the request with the same org unit id.
                        getSubCounties(countyUnitId);
                    }
                }).show();
            }
        }) {
            // Volley form-encodes these params into the POST body, under the single key
            // org_unit_id.
            protected Map<String, String> getParams() {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("org_unit_id", countyUnitId);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    
    /**
     * Fetches the wards of one sub county by POSTing its org unit id, and fills wardSpinner with
     * the placeholder last. wardID stays 0 until a ward is picked. Unlike the other loads, a
     * network error offers only an Ok action, so a retry means picking the sub county again.
     */
    private void getWards(final String subCountyUnitId) {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.END_POINT + Constants.WARDS, new Response.Listener<String>() {
            public void onResponse(final String response) {
                try {
                    HCWEnrollHomecareActivity.this.wards = new ArrayList<Ward>();
                    HCWEnrollHomecareActivity.this.wardsList = new ArrayList<String>();
                    HCWEnrollHomecareActivity.this.wards.clear();
                    HCWEnrollHomecareActivity.this.wardsList.clear();
                    final JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // Each item is read as in getSubCounties: a missing id gives 0, and a
                        // missing name or organisationunitid gives an empty string.
                        final JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                        final int id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
                        String organisationUnitId = "";
                        final String name = jsonObject.has("name") ? jsonObject.getString("name") : "";
                        if (jsonObject.has("organisationunitid")) {
                            organisationUnitId = jsonObject.getString("organisationunitid");
                        }
                        final Ward ward = new Ward(id, name, organisationUnitId);
                        HCWEnrollHomecareActivity.this.wards.add(ward);
                        HCWEnrollHomecareActivity.this.wardsList.add(ward.getName());
                    }
                    HCWEnrollHomecareActivity.this.wards.add(new Ward(0, "--select your ward--", "2620"));
                    HCWEnrollHomecareActivity.this.wardsList.add("--select your ward--");
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(HCWEnrollHomecareActivity.this, android.R.layout.simple_spinner_dropdown_item, HCWEnrollHomecareActivity.this.wardsList) {
                        public int getCount() {
                            return super.getCount();
                        }
                    };
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    HCWEnrollHomecareActivity.this.wardSpinner.setAdapter(arrayAdapter);
                    HCWEnrollHomecareActivity.this.wardSpinner.setSelection(arrayAdapter.getCount() - 1);
                    // The placeholder gives wardID 0, which checkNulls rejects with its ward
                    // message.
                    HCWEnrollHomecareActivity.this.wardID = HCWEnrollHomecareActivity.this.wards.get(arrayAdapter.getCount() - 1).getId();
                    HCWEnrollHomecareActivity.this.wardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                            // A ward pick starts no further load; it only records the id sent as
                            // ward_id.
                            HCWEnrollHomecareActivity.this.wardID = HCWEnrollHomecareActivity.this.wards.get(position).getId();
                        }
                        
                        public void onNothingSelected(final AdapterView<?> adapterView) {
                        }
                    });
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                    Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), ex.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(final VolleyError volleyError) {
                VolleyLog.e("Volley===> ", "Error: " + volleyError.getMessage());
                final Snackbar snackbar = Snackbar.make(HCWEnrollHomecareActivity.this.findViewById(R.id.activity_sign_up), VolleyErrors.getVolleyErrorMessages(volleyError, HCWEnrollHomecareActivity.this), Snackbar.LENGTH_LONG);
                // Dismisses the Snackbar only; nothing is reloaded.
                snackbar.setAction("Ok", new View.OnClickListener() {
                    public void onClick(final View view) {
                        snackbar.dismiss();
                    }
                }).show();
            }
        }) {
            protected Map<String, String> getParams() {
                final HashMap<String, String> params = new HashMap<String, String>();
                // The sub county's org unit id, sent as the form parameter org_unit_id.
                params.put("org_unit_id", subCountyUnitId);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    
    /**
     * Opens a date picker that starts on today and is capped at the current time. It stores the
     * picked date in DOB and in the visible label.
     */
    private void getDOB() {
        final Calendar today = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
                final Calendar chosen = Calendar.getInstance();
                // The picker's month is 0-based like Calendar's, so picking 5 March 1990 passes
                // month = 2 and formats as "1990-03-05". The time of day stays at now, but the
                // format drops it.
                chosen.set(Calendar.YEAR, year);
                chosen.set(Calendar.MONTH, month);
                chosen.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                final long timeInMillis = chosen.getTimeInMillis();
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The same formatted string goes to DOB and, with a prefix, to the label, so the
                // screen shows exactly what is sent.
                HCWEnrollHomecareActivity.this.DOB = simpleDateFormat.format(timeInMillis);
                HCWEnrollHomecareActivity.this.date_of_birth.setText("Date of birth: " + simpleDateFormat.format(timeInMillis));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // setMaxDate blocks any day after now, so no future date of birth can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
    
    /**
     * Same flow as getDOB for the date of contact, writing DOC, which checkNulls requires.
     */
    private void getDOC() {
        final Calendar today = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
                final Calendar chosen = Calendar.getInstance();
                chosen.set(Calendar.YEAR, year);
                // The month handling matches getDOB: the 0-based picker month goes straight into
                // Calendar.MONTH.
                chosen.set(Calendar.MONTH, month);
                chosen.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                final long timeInMillis = chosen.getTimeInMillis();
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                HCWEnrollHomecareActivity.this.DOC = simpleDateFormat.format(timeInMillis);
                HCWEnrollHomecareActivity.this.date_of_contact.setText("Date of contact: " + simpleDateFormat.format(timeInMillis));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // As with the date of birth, no day after now can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
    
    /**
     * Runs the checks in a fixed order and stops at the first failure, so each tap shows one
     * message. Spinner choices are checked first and reported in a Snackbar; the text fields then
     * get an inline error through setError. Age, email, date of birth and the nok fields are not
     * checked.
     */
    private boolean checkNulls() {
        if (this.countryID == 0) {
            Snackbar.make(this.findViewById(R.id.activity_sign_up), "Please select country of origin", Snackbar.LENGTH_LONG).show();
            return false;
        }
        // These three checks pass for countries other than KENYA because of the 2620 defaults. For
        // KENYA each one fails until its spinner has a real pick, since every placeholder has id
        // 0.
        if (this.countyID == 0) {
            Snackbar.make(this.findViewById(R.id.activity_sign_up), "Please select your county", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (this.subCountyID == 0) {
            Snackbar.make(this.findViewById(R.id.activity_sign_up), "Please select your sub county", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (this.wardID == 0) {
            Snackbar.make(this.findViewById(R.id.activity_sign_up), "Please select your ward", Snackbar.LENGTH_LONG).show();
            return false;
        }
        // Compared by text with the placeholder name, because nationality is a name and has no id.
        if (this.nationality.equals("--select nationality--")) {
            Snackbar.make(this.findViewById(R.id.activity_sign_up), "Please select your nationality", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(this.physical_address.getText().toString())) {
            this.physical_address.setError("Physical address is required");
            return false;
        }
        if (TextUtils.isEmpty(this.first_name.getText().toString())) {
            this.first_name.setError("First name is required");
            return false;
        }
        if (TextUtils.isEmpty(this.last_name.getText().toString())) {
            this.last_name.setError("Last name is required");
            return false;
        }
        if (TextUtils.isEmpty(this.passport_number.getText().toString())) {
            this.passport_number.setError("ID/Passport No. is required");
            return false;
        }
        // Only emptiness is checked, so a phone number of any length passes; the country code is
        // added in doRegister.
        if (TextUtils.isEmpty(this.phone_number.getText().toString())) {
            this.phone_number.setError("Phone No. is required");
            return false;
        }
        if (TextUtils.isEmpty(this.place_of_diagnosis.getText().toString())) {
            this.place_of_diagnosis.setError("Place of diagnosis is required");
            return false;
        }
        // Reported in a Snackbar because the date comes from the picker, not from an editable
        // field.
        if (this.DOC.equals("")) {
            Snackbar.make(this.findViewById(R.id.activity_sign_up), "Date of contact is required", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
